/*
 * Holds a table indexed by Signature_Status ordinal that gives VALID, INVALID and INCOMPLETE the
 * case numbers 1, 2 and 3; any other ordinal stays 0.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

class SignatureStatusMap
{
    static final int[] signatureStatusOrdinals = new int[Signature_Status.values().length];

    static
    {
        // Separate try blocks let a NoSuchFieldError for one constant missing at run time skip
        // just that entry.
        try
        {
            signatureStatusOrdinals[Signature_Status.VALID.ordinal()] = 1;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
        try
        {
            signatureStatusOrdinals[Signature_Status.INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
        try
        {
            signatureStatusOrdinals[Signature_Status.INCOMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
    }
}
