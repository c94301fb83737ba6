/*
 * Builds a lookup table indexed by ESignatureType ordinal that gives ten signature types the fixed
 * case numbers 1 to 10, independent of their declaration order in the enum. Any ordinal not
 * assigned here stays 0, so a reader of the table can tell an unlisted type from a listed one.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESignatureType;

class SignatureTypeMap
{
    /**
     * The length follows the enum's value count when the class loads, so indexing by ordinal()
     * never goes out of range; for example TYPE_ESC's entry is 9 whether it is declared first or
     * last.
     */
    static final int[] signatureTypeOrdinals = new int[ESignatureType.values().length];

    static
    {
        // A NoSuchFieldError from a constant absent at run time is swallowed per entry, leaving
        // that slot 0 while the remaining entries still fill.
        try
        {
            signatureTypeOrdinals[ESignatureType.TYPE_BES.ordinal()] = 1;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
        try
        {
            signatureTypeOrdinals[ESignatureType.TYPE_EST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
        try
        {
            signatureTypeOrdinals[ESignatureType.TYPE_ESXLong.ordinal()] = 3;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;

        try
        {
            signatureTypeOrdinals[ESignatureType.TYPE_EPES.ordinal()] = 4;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;

        try
        {
            signatureTypeOrdinals[ESignatureType.TYPE_ESX_Type1.ordinal()] = 5;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;

        try
        {
            signatureTypeOrdinals[ESignatureType.TYPE_ESX_Type2.ordinal()] = 6;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
        try
        {
            signatureTypeOrdinals[ESignatureType.TYPE_ESXLong_Type1.ordinal()] = 7;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
        try
        {
            signatureTypeOrdinals[ESignatureType.TYPE_ESXLong_Type2.ordinal()] = 8;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
        try
        {
            signatureTypeOrdinals[ESignatureType.TYPE_ESC.ordinal()] = 9;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
        try
        {
            signatureTypeOrdinals[ESignatureType.TYPE_ESA.ordinal()] = 10;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
    }
}
