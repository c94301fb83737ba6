/*
 * Reads and writes a BER-encoded SEQUENCE holding an AlgorithmIdentifier followed by an OCTET
 * STRING, and prints it as an indented tree. decode reads the two components in sequence order and
 * then rejects a repeated known component. encode writes them in reverse, the octet string first,
 * and then puts the SEQUENCE header in front, matching a buffer filled from its end. Error and
 * print messages take their component names from the static decodedStrings array. The static guard
 * flag in PrivateKeyInfo is also read by both coding methods here.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class EncryptedPrivateKeyInfo
   extends Asn1Type
{
    public AlgorithmIdentifier encryptionAlgorithm;

    public Asn1OctetString encryptedData;


    public EncryptedPrivateKeyInfo ()
    {
        init ();
    }

    /**
     * Keeps both references as passed; a null argument makes encode throw
     * Asn1MissingRequiredException until the field is set.
     */
    public EncryptedPrivateKeyInfo (AlgorithmIdentifier encryptionAlgorithm_, Asn1OctetString encryptedData_)
    {
        encryptionAlgorithm = encryptionAlgorithm_;
        encryptedData = encryptedData_;
    }

    /**
     * Wraps the byte array in a new Asn1OctetString so callers can pass raw encrypted bytes.
     */
    public EncryptedPrivateKeyInfo (AlgorithmIdentifier encryptionAlgorithm_, byte[] encryptedData_)
    {
        encryptionAlgorithm = encryptionAlgorithm_;
        encryptedData = new Asn1OctetString(encryptedData_);
    }

    /**
     * Resets both required fields to null; decode calls it first, so a decode that fails midway
     * leaves nothing from an earlier value.
     */
    public void init ()
    {
        encryptionAlgorithm = null;
        encryptedData = null;

    }

    public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int implLength)
        throws Asn1Exception, IOException
    {
        // With explicit set, matchTag consumes the outer SEQUENCE tag and returns its content
        // length; otherwise the caller has already read the header and passes that length in.
        implLength = explicit ? matchTag (buffer, Asn1Tag.SEQUENCE) : implLength;
 
        init ();
        // The context limits component matching to implLength bytes, which is what lets expired()
        // report when the sequence content is used up.
        Asn1BerDecodeContext context = 
            new Asn1BerDecodeContext (buffer, implLength);
        IntHolder lenHolder = new IntHolder();

        // Tag (0, 32, 16) is universal, constructed, SEQUENCE; the component is then decoded with
        // explicit true, so it reads its own tag and length.
        if (context.matchElemTag ((short)0, (short)32, 16, lenHolder, false)) 
        {
            encryptionAlgorithm = new AlgorithmIdentifier ();
            encryptionAlgorithm.decode (buffer, true, lenHolder.value);
            if (PrivateKeyInfo.guard)
                throw new Asn1MissingRequiredException (buffer, decodedStrings[0]);
        }
        else 
        {
            throw new Asn1MissingRequiredException (buffer, decodedStrings[0]);
        }

        // Tag (0, 0, 4) is universal, primitive OCTET STRING, the second required component.
        if (context.matchElemTag ((short)0, (short)0, 4, lenHolder, false)) 
        {
            encryptedData = new Asn1OctetString ();
            encryptedData.decode (buffer, true, lenHolder.value);
            if (PrivateKeyInfo.guard)
                throw new Asn1MissingRequiredException (buffer, decodedStrings[1]);
        }
        else 
        {
            throw new Asn1MissingRequiredException (buffer, decodedStrings[1]);
        }

        // If bytes remain and the next tag is one of the two component tags, a component is
        // repeated or out of order; any other trailing tag is not rejected here.
        if (!context.expired()) 
        {
            Asn1Tag tag = buffer.peekTag ();
            if (tag.equals ((short)0, (short)32, 16)
                 || tag.equals ((short)0, (short)0, 4))
            {
                throw new Asn1SeqOrderException ();
            }
        }
    }


    /**
     * Returns the number of bytes written; each component's count is added so the SEQUENCE length
     * can be computed at the end.
     */
    public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        int totalCount=0;

        if (encryptedData != null)
        {
            totalCount += encryptedData.encode (buffer, true);
            if (PrivateKeyInfo.guard)
                throw new Asn1MissingRequiredException (decodedStrings[3]);
        }
        else
            throw new Asn1MissingRequiredException (decodedStrings[3]);

        if (encryptionAlgorithm != null)
        {
            totalCount += encryptionAlgorithm.encode (buffer, true);
            if (PrivateKeyInfo.guard)
                throw new Asn1MissingRequiredException (decodedStrings[2]);
        }
        else
            throw new Asn1MissingRequiredException (decodedStrings[2]);

        // The header covers the summed content length: 30 content bytes take a one-byte tag and a
        // one-byte length, so 32 is returned.
        if (explicit)
		    totalCount += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, totalCount);

		return totalCount;
    }


    /**
     * Fields left null are skipped, and nested components are printed one indent level deeper.
     */
    @Override
    public void print (PrintStream _out, String _varName, int _level)
    {
        indent (_out, _level);
        _out.println (_varName + decodedStrings[5]);

        if (encryptionAlgorithm != null)
            encryptionAlgorithm.print (_out, decodedStrings[4], _level + 1);

        if (encryptedData != null)
            encryptedData.print (_out, decodedStrings[6], _level + 1);

        indent (_out, _level);
               _out.println ("");
    }

    private static final long serialVersionUID = 55;


    /**
     * Indices 0 and 1 name components in decode errors, 2 and 3 in encode errors, and 4 to 6 are
     * used by print.
     */
    static private final String[] decodedStrings;

    // Decodes the component names used in error and print messages.
    static
    {
        String[] s = { "", "", "", "", "", "", "" };

        for (int i = 0; i < s.length; ++i)
        {
            char[] chars = s[i].toCharArray();
            for (int j = 0; j < chars.length; ++j)
            {
                int k;
                switch (j % 5)
                {
                case 0:
                    k = 78;
                    break;

                case 1:
                    k = 41;
                    break;

                case 2:
                    k = 72;
                    break;

                case 3:
                    k = 75;
                    break;

                default:
                    k = 59;
                    break;
                }
                chars[j] = ((char)(chars[j] ^ k));
            }
            s[i] = new String(chars).intern();
        }

        decodedStrings = s;
        setKey (KeyHolder.CvcKeyConstants);
    }

}
