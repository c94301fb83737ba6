/*
 * Reads and writes a BER-encoded SEQUENCE of an INTEGER version, an AlgorithmIdentifier, an OCTET
 * STRING private key and an optional context-specific [0] attribute set, and prints it as an
 * indented tree. decode matches the components in that order and checks the attribute length
 * against its [0] header. encode writes them in reverse, optional attributes first, and then puts
 * the SEQUENCE header in front. The public static guard flag is read by both coding methods here
 * and in EncryptedPrivateKeyInfo. Component names in messages come from the static decodedStrings
 * array.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.pkcs10.Attributes;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

public class PrivateKeyInfo
   extends Asn1Type
{
    /**
     * Required; encode throws Asn1MissingRequiredException while this, privateKeyAlgorithm or
     * privateKey is null.
     */
    public Version version;

    public AlgorithmIdentifier privateKeyAlgorithm;

    public Asn1OctetString privateKey;

    /**
     * Optional; when null, encode writes no [0] element.
     */
    public Attributes attributes;


    public PrivateKeyInfo ()
    {
        init ();
    }

    /**
     * Keeps all four references as passed, with no copying or checking.
     */
    public PrivateKeyInfo (Version version_, AlgorithmIdentifier privateKeyAlgorithm_,
    Asn1OctetString privateKey_, Attributes attributes_)
    {
        version = version_;
        privateKeyAlgorithm = privateKeyAlgorithm_;
        privateKey = privateKey_;
        attributes = attributes_;
    }

    /**
     * Leaves attributes null, so the encoding carries no [0] element.
     */
    public PrivateKeyInfo (Version version_, AlgorithmIdentifier privateKeyAlgorithm_,
    Asn1OctetString privateKey_)
    {
        version = version_;
        privateKeyAlgorithm = privateKeyAlgorithm_;
        privateKey = privateKey_;
    }

    /**
     * Builds the Version from the number and wraps the key bytes in a new Asn1OctetString.
     */
    public PrivateKeyInfo (long version_, AlgorithmIdentifier privateKeyAlgorithm_,
    byte[] privateKey_, Attributes attributes_)
    {
        version = new Version(version_);
        privateKeyAlgorithm = privateKeyAlgorithm_;
        privateKey = new Asn1OctetString(privateKey_);
        attributes = attributes_;
    }

    /**
     * Same conversions as the four-argument form, with attributes left null.
     */
    public PrivateKeyInfo (long version_, AlgorithmIdentifier privateKeyAlgorithm_,
    byte[] privateKey_)
    {
        version = new Version(version_);
        privateKeyAlgorithm = privateKeyAlgorithm_;
        privateKey = new Asn1OctetString(privateKey_);
    }

    /**
     * Clears all four fields; decode calls it first, so an absent optional attribute set ends up
     * null rather than keeping an earlier value.
     */
    public void init ()
    {
        version = null;
        privateKeyAlgorithm = null;
        privateKey = null;
        attributes = null;

    }

    public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int implLength)
        throws Asn1Exception, IOException
    {
        // With explicit set, the outer SEQUENCE tag is consumed here and its content length is
        // used; otherwise the caller's length is used.
        implLength = explicit ? matchTag (buffer, Asn1Tag.SEQUENCE) : implLength;
 
        init ();
        Asn1BerDecodeContext context = 
            new Asn1BerDecodeContext (buffer, implLength);
        IntHolder lenHolder = new IntHolder();

        // Tag (0, 0, 2) is universal, primitive INTEGER; the Version reads its own tag and length
        // because explicit is true.
        if (context.matchElemTag ((short)0, (short)0, 2, lenHolder, false)) 
        {
            version = new Version ();
            version.decode (buffer, true, lenHolder.value);
            if (guard)
                throw new Asn1MissingRequiredException (buffer, decodedStrings[9]);
        }
        else 
        {
            throw new Asn1MissingRequiredException (buffer, decodedStrings[9]);
        }

        // Universal constructed SEQUENCE, the algorithm identifier; it must follow the version.
        if (context.matchElemTag ((short)0, (short)32, 16, lenHolder, false)) 
        {
            privateKeyAlgorithm = new AlgorithmIdentifier ();
            privateKeyAlgorithm.decode (buffer, true, lenHolder.value);
            if (guard)
                throw new Asn1MissingRequiredException (buffer, decodedStrings[10]);
        }
        else 
        {
            throw new Asn1MissingRequiredException (buffer, decodedStrings[10]);
        }

        // Universal primitive OCTET STRING holding the key bytes.
        if (context.matchElemTag ((short)0, (short)0, 4, lenHolder, false)) 
        {
            privateKey = new Asn1OctetString ();
            privateKey.decode (buffer, true, lenHolder.value);
            if (guard)
                throw new Asn1MissingRequiredException (buffer, decodedStrings[8]);
        }
        else 
        {
            throw new Asn1MissingRequiredException (buffer, decodedStrings[8]);
        }

        // Tag (128, 32, 0) is context-specific, constructed [0]; the true argument takes this as
        // the attribute header, so Attributes is decoded with explicit false and the length from
        // that header.
        if (context.matchElemTag ((short)128, (short)32, 0, lenHolder, true)) 
        {
            // The bytes consumed are measured around the call. If the header says 20 but
            // Attributes reads 18, Asn1InvalidLengthException is thrown unless the length holder
            // reads -9999.
            int startCount = buffer.getByteCount ();
            attributes = new Attributes ();
            attributes.decode (buffer, false, lenHolder.value);
            int bytesDecoded = buffer.getByteCount () - startCount;
            if ((bytesDecoded != lenHolder.value) && (lenHolder.value != -9999))
                throw new Asn1InvalidLengthException ();
        }

        // If content remains and its tag belongs to any of the four components, the element is
        // repeated or out of order; other trailing tags are not rejected here.
        if (!context.expired()) 
        {
            Asn1Tag tag = buffer.peekTag ();
            if (tag.equals ((short)0, (short)32, 16)
                 || tag.equals ((short)0, (short)0, 4)
                 || tag.equals ((short)0, (short)0, 2)
                 || tag.equals ((short)128, (short)32, 0))
            {
                throw new Asn1SeqOrderException ();
            }
        }
    }


    public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        int totalCount=0;

        // The attributes come last in the sequence, so they are written first. Their content is
        // coded without its own tag and then wrapped in the [0] header: 20 content bytes plus a
        // 2-byte header add 22.
        if (attributes != null)
	    {
		    int explicitLength = 0;
		    explicitLength = attributes.encode (buffer, false);
		    explicitLength += buffer.encodeTagAndLength ((short)128, (short)32, 0, explicitLength);
            totalCount += explicitLength;
	    }

        if (privateKey != null)
        {
            totalCount += privateKey.encode (buffer, true);
            if (guard)
                throw new Asn1MissingRequiredException (decodedStrings[1]);
        }
        else
            throw new Asn1MissingRequiredException (decodedStrings[1]);

        if (privateKeyAlgorithm != null)
        {
            totalCount += privateKeyAlgorithm.encode (buffer, true);
            if (guard)
                throw new Asn1MissingRequiredException (decodedStrings[2]);
        }
        else
            throw new Asn1MissingRequiredException (decodedStrings[2]);

        if (version != null)
        {
            totalCount += version.encode (buffer, true);
            if (guard)
                throw new Asn1MissingRequiredException (decodedStrings[0]);
        }
        else
            throw new Asn1MissingRequiredException (decodedStrings[0]);

        // The SEQUENCE header covers the total of all components written above.
        if (explicit)
		    totalCount += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, totalCount);

		return totalCount;
    }


    /**
     * Prints the components in sequence order, skipping any null field, each nested one indent
     * level deeper.
     */
    @Override
    public void print (PrintStream _out, String _varName, int _level)
    {
        indent (_out, _level);
        _out.println (_varName + decodedStrings[6]);

        if (version != null)
            version.print (_out, decodedStrings[3], _level + 1);

        if (privateKeyAlgorithm != null)
            privateKeyAlgorithm.print (_out, decodedStrings[5], _level + 1);

        if (privateKey != null)
            privateKey.print (_out, decodedStrings[4], _level + 1);

        if (attributes != null)
            attributes.print (_out, decodedStrings[7], _level + 1);

        indent (_out, _level);
               _out.println ("");
    }

    private static final long serialVersionUID = 55;

    // When set, encoding and decoding report the required components as missing.
    static public boolean guard = false;


    /**
     * Indices 0 to 2 name components in encode errors, 3 to 7 are used by print, and 8 to 10 name
     * components in decode errors.
     */
    static private final String[] decodedStrings;

    // Decodes the component names used in error and print messages.
    static
    {
        String[] s = { "", "", "", "", "", "", "", "", "", "", "" };

        for (int i = 0; i < s.length; ++i)
        {
            char[] chars = s[i].toCharArray();
            for (int j = 0; j < chars.length; ++j)
            {
                int k;
                switch (j % 5)
                {
                case 0:
                    k = 58;
                    break;

                case 1:
                    k = 6;
                    break;

                case 2:
                    k = 59;
                    break;

                case 3:
                    k = 114;
                    break;

                default:
                    k = 31;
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
