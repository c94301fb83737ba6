/*
 * Models an ASN.1 SEQUENCE that pairs an object identifier (accessMethod) with a GeneralName
 * (accessLocation), using the asn1j runtime's Asn1Type. Decoding reads the identifier first, then
 * a location whose tag must be one of nine context-specific choices, and finally rejects a further
 * identifier tag. Encoding writes the fields in reverse order because the BER encode buffer fills
 * from its end. Both directions throw Asn1MissingRequiredException when a field is absent. Error
 * messages and print labels come from a string table built once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AccessDescription extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier accessMethod;
    public GeneralName accessLocation;

    /**
     * Filled once in the static initializer; decode, encode and print index into it for error
     * messages and labels.
     */
    private static final String[] stringTable;

    static
    {
        String[] encoded = { "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            decoded[i] = decodeString(encoded[i]);
        stringTable = decoded;
        setKey(CryptoKeyHolder.key);
    }

    // Each character is XORed with a repeating five-value key.
    private static String decodeString(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int k;
            // The key value depends on the character position modulo 5, so position 7 gives 7 % 5
            // = 2 and is XORed with 67.
            switch (i % 5)
            {
                case 0:
                    k = 57;
                    break;
                case 1:
                    k = 75;
                    break;
                case 2:
                    k = 67;
                    break;
                case 3:
                    k = 124;
                    break;
                default:
                    k = 32;
                    break;
            }
            // XOR is its own inverse, so running the same key over the result again restores the
            // input.
            chars[i] = (char) (chars[i] ^ k);
        }
        // Interning returns the pooled instance, so equal table entries share one String object.
        return new String(chars).intern();
    }

    /**
     * Leaves both fields null, so decode or the caller must fill them before encode succeeds.
     */
    public AccessDescription() {
        init();
    }

    public AccessDescription(Asn1ObjectIdentifier accessMethod,
                             GeneralName accessLocation) {

        this.accessMethod = accessMethod;
        this.accessLocation = accessLocation;
    }

    /**
     * Builds the identifier from its arc values given as an int array.
     */
    public AccessDescription(int [] accessMethod,
                             GeneralName accessLocation) {

        this.accessMethod =
            new Asn1ObjectIdentifier(accessMethod);
        this.accessLocation = accessLocation;
    }

    public void init() {

        accessMethod = null;
        accessLocation = null;
    }

    @Override
    public boolean equals (Object obj)
    {
        if (this == obj)
            return (true);
        if (!(obj instanceof AccessDescription))
            return (false);

        AccessDescription ref = (AccessDescription) obj;
        // The do/while(false) blocks let break mean "this field matches, go on". A field matches
        // when both sides are null or equals returns true; any other combination returns false at
        // once.
        do
        {
                do
                {
                        if (accessMethod == null)
                        {
                                if (ref.accessMethod == null)
                                        break;
                        return (false);
                    }
                        if (accessMethod.equals(ref.accessMethod))
                                break;
                return (false);
            }
                while (false);
                if (accessLocation == null)
                {
                        if (ref.accessLocation == null)
                        {
                                break;
                    }
                return (false);
            }
                if (accessLocation.equals(ref.accessLocation))
                {
                        break;
            }
                return (false);
        }
        while (false);
        return (true);

    }

    @Override
    public int hashCode() {
        // Null fields are skipped. For example, both null yields 1. Objects that equals treats as
        // equal have the same null pattern, so they hash alike.
        int result = 1;

        if (accessMethod != null)
            result = 31 * result + accessMethod.hashCode();
        if (accessLocation != null)
            result = 31 * result + accessLocation.hashCode();

        return result;
    }

    public void decode(Asn1BerDecodeBuffer   _octStr,
                     boolean _explicit,
                     int             _expLen)
    throws Asn1Exception, IOException
    {
        // When explicit, the outer SEQUENCE tag is consumed here and its length replaces _expLen.
        if (_explicit)
            _expLen = matchTag (_octStr, Asn1Tag.SEQUENCE);
        // Clears both fields, so a reused instance never keeps values from an earlier decode.
        init();
        Asn1BerDecodeContext _seqCtxt = new Asn1BerDecodeContext(_octStr, _expLen);

        IntHolder _seqTagId = new IntHolder();

        // Universal primitive tag 6 is OBJECT IDENTIFIER; the element is required, so a mismatch
        // throws.
        if (_seqCtxt.matchElemTag((short)0, (short)0, 6, _seqTagId, false)) {
            accessMethod = new Asn1ObjectIdentifier();
            accessMethod.decode (_octStr, true, _seqTagId.value);
        } else {
            throw new Asn1MissingRequiredException (_octStr, stringTable[2]);
        }

        if (!_seqCtxt.expired())
        {
            Asn1Tag _seqTag = _octStr.peekTag();
            // Accepts context-specific tags 0 to 8, constructed for 0, 3, 4 and 5 and primitive
            // for the rest, which are the GeneralName alternatives.
            if (_seqTag.equals ((short)128, (short)32, 0) ||_seqTag.equals ((short)128, (short)0, 1) || _seqTag.equals ((short)128, (short)0, 2) || _seqTag.equals ((short)128, (short)32, 3) ||_seqTag.equals ((short)128, (short)32, 4) ||_seqTag.equals ((short)128, (short)32, 5) ||_seqTag.equals ((short)128, (short)0, 6) || _seqTag.equals ((short)128, (short)0, 7) ||_seqTag.equals ((short)128, (short)0, 8))
            {
                accessLocation = new GeneralName();
                accessLocation.decode (_octStr, true, _seqTagId.value);
            }
            else
            {
                throw new Asn1MissingRequiredException (_octStr, stringTable[3]);
            }

            if (!_seqCtxt.expired())
            {
                _seqTag = _octStr.peekTag();

                // Another identifier tag after the location means elements arrived out of order.
                if (_seqTag.equals ((short)0, (short)0, 6))
                {
                    throw new Asn1SeqOrderException();
                }
            }
        }
        else
        {
            // Reached when the sequence ends right after the identifier, so the location is
            // missing.
            throw new Asn1MissingRequiredException (_octStr, stringTable[4]);
        }
    }

    public int encode (Asn1BerEncodeBuffer _b,
                         boolean             _explicit)
    throws Asn1Exception
    {
        int _totalLen = 0;

        // The buffer grows backwards, so the location is encoded first so that it lands after the
        // identifier; _totalLen sums each part's byte count.
        if (accessLocation != null)
            _totalLen += accessLocation.encode (_b, true);
        else
            throw new Asn1MissingRequiredException (stringTable[1]);

        if (accessMethod != null)
            _totalLen += accessMethod.encode (_b, true);
        else
            throw new Asn1MissingRequiredException (stringTable[0]);

        // Prefixes a SEQUENCE tag and a length covering both encoded fields, and that header's
        // size is added to the returned total.
        if (_explicit)
            _totalLen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _totalLen);


        return _totalLen;
    }



    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {
        indent(_out, _level);
        // Prints the variable name and label, then each non-null field one indent level deeper.
        _out.println(_varName + stringTable[6]);
        if (accessMethod != null)
            accessMethod.print (_out, stringTable[7], _level + 1);

        if (accessLocation != null)
            accessLocation.print (_out, stringTable[5], _level + 1);

        indent(_out, _level);
        _out.println("");
    }
}
