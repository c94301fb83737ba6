/*
 * Holds a four-field record (version, two algorithm identifiers and an encrypted key) and converts
 * it to and from BER. decode reads the elements in a fixed order: version, an optional [0]-tagged
 * key derivation algorithm, the key encryption algorithm, then the encrypted key. A required
 * element that is absent makes it throw. encode writes the fields from last to first and adds a
 * SEQUENCE header when asked, and print writes an indented dump of the fields that are set. Every
 * header and error text comes from fieldLabels, which the static initializer fills once at class
 * load.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class PasswordRecipientInfo extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    /**
     * Required; read from a universal INTEGER element and placed first in the encoded sequence.
     */
    public CMSVersion version;
    /**
     * Optional; carried under a context-specific constructed [0] tag that takes the place of the
     * identifier's own SEQUENCE tag, and left null when absent.
     */
    public AlgorithmIdentifier keyDerivationAlgorithm;
    public AlgorithmIdentifier keyEncryptionAlgorithm;
    public Asn1OctetString encryptedKey;

    public PasswordRecipientInfo()
    {
        init();
    }

    public PasswordRecipientInfo ( CMSVersion version_value, AlgorithmIdentifier keyDerivationAlgorithm_value, AlgorithmIdentifier keyEncryptionAlgorithm_value, Asn1OctetString encryptedKey_value )
    {
        version = version_value;
        keyDerivationAlgorithm = keyDerivationAlgorithm_value;
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_value;
        encryptedKey = encryptedKey_value;
    }

    /**
     * Leaves keyDerivationAlgorithm null, so encode leaves out the optional [0] element.
     */
    public PasswordRecipientInfo ( CMSVersion version_value, AlgorithmIdentifier keyEncryptionAlgorithm_value, Asn1OctetString encryptedKey_value )
    {
        version = version_value;
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_value;
        encryptedKey = encryptedKey_value;
    }

    /**
     * Wraps the raw number and bytes in CMSVersion and Asn1OctetString objects.
     */
    public PasswordRecipientInfo ( long version_value, AlgorithmIdentifier keyDerivationAlgorithm_value, AlgorithmIdentifier keyEncryptionAlgorithm_value, byte [] encryptedKey_value )
    {
        version = new CMSVersion ( version_value );
        keyDerivationAlgorithm = keyDerivationAlgorithm_value;
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_value;
        encryptedKey = new Asn1OctetString ( encryptedKey_value );
    }

    public PasswordRecipientInfo ( long version_value, AlgorithmIdentifier keyEncryptionAlgorithm_value, byte [] encryptedKey_value )
    {
        version = new CMSVersion ( version_value );
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_value;
        encryptedKey = new Asn1OctetString ( encryptedKey_value );
    }

    /**
     * decode calls this before reading, so a field missing from the input, such as the optional
     * keyDerivationAlgorithm, never keeps a value from an earlier decode.
     */
    public void init()
    {
        version = null;
        keyDerivationAlgorithm = null;
        keyEncryptionAlgorithm = null;
        encryptedKey = null;
    }

    public void decode ( Asn1BerDecodeBuffer buffer, boolean explicit, int num_expl )
    throws Asn1Exception, IOException
    {
        Asn1Tag type = null;
        Asn1BerDecodeContext context;
        int decodeLength;
        IntHolder elemLength;

        // With explicit set, the outer SEQUENCE tag is read here and its length bounds the
        // context; otherwise the caller has already read the tag and passes the content length in
        // num_expl.
        if (explicit)
        {
            try
            {
                decodeLength = matchTag(buffer, Asn1Tag.SEQUENCE);
            }
            catch (Asn1Exception ex)
            {
                throw ex;
            }
        }
        else
            decodeLength = num_expl;
        init();
        context = new Asn1BerDecodeContext(buffer, decodeLength);
        elemLength = new IntHolder();

        {
            // Class 0, form 0, number 2 is the universal primitive INTEGER. The fields must come
            // in this order, and each required one that does not match throws.
            if (context.matchElemTag((short)0, (short)0, 2, elemLength, false))
            {
                version = new CMSVersion();
                version.decode(buffer, true, elemLength.value);
            }
            else
            {
                throw new Asn1MissingRequiredException(buffer,
                    fieldLabels[5]);
            }
        }

        {
            // The final true marks this element optional, so a mismatch leaves the field null and
            // moves on. Its contents are decoded with explicit false because the [0] tag already
            // stood in for the SEQUENCE tag.
            if (context.matchElemTag((short)0x80, (short)0x20, 0, elemLength, true))
            {
                keyDerivationAlgorithm =
                    new AlgorithmIdentifier ();

                keyDerivationAlgorithm.decode( buffer, false, elemLength.value);
                // A length of -9999 is followed by consuming an end-of-contents tag, which closes
                // an element whose length was not given in its header.
                if (elemLength.value == -9999)
                {
                    try
                    {
                        matchTag(buffer, Asn1Tag.EOC);
                    }
                    catch (Asn1Exception ex)
                    {
                        throw ex;
                    }
                }
            }
        }

        {
            // Universal constructed tag 16 is SEQUENCE.
            if (context.matchElemTag((short)0, (short)0x20, 16, elemLength, false))
            {
                keyEncryptionAlgorithm =
                	new AlgorithmIdentifier ();

                keyEncryptionAlgorithm.decode(buffer, true, elemLength.value);
            }
            else
            {
                throw new Asn1MissingRequiredException(buffer,
                    fieldLabels[3]);
            }
        }

        {
            // Universal primitive tag 4 is OCTET STRING.
            if (context.matchElemTag((short)0, (short)0, 4, elemLength, false))
            {
                encryptedKey = new Asn1OctetString();
                encryptedKey.decode(buffer, true, elemLength.value);
            }
            else
            {
                throw new Asn1MissingRequiredException(buffer,
                    fieldLabels[4]);
            }
        }

        // Bytes left in the sequence must not carry the tag of a field already read. A second
        // INTEGER, [0], SEQUENCE or OCTET STRING here means a repeated or out-of-order field, and
        // it throws.
        if (!context.expired())
        {
            type = buffer.peekTag();

            if (type.equals((short)0, (short)0, 2))
            {
                throw new Asn1SeqOrderException();
            }

            if (type.equals((short)0x80, (short)0x20, 0))
            {
                throw new Asn1SeqOrderException();
            }

            if (type.equals((short)0, (short)0x20, 16))
            {
                throw new Asn1SeqOrderException();
            }

            if (type.equals((short)0, (short)0, 4))
            {
                throw new Asn1SeqOrderException();
            }
        }

        // Only an explicit sequence that came back with the -9999 length has its own
        // end-of-contents tag left to consume.
        if ((!explicit) || (decodeLength != -9999))
            return;

        try
        {
            matchTag(buffer, Asn1Tag.EOC);
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }
    }

    /**
     * Returns the number of bytes written. Fields go in from last to first, and the size each
     * encode call returns is added to total_length.
     */
    public int encode ( Asn1BerEncodeBuffer buffer, boolean explicit )
        throws Asn1Exception
    {
        int total_length = 0;

        if (encryptedKey != null)
        {
        	total_length = total_length + encryptedKey.encode(buffer, true);
        }
        else
            throw new Asn1MissingRequiredException(
                fieldLabels[2]);

        if (keyEncryptionAlgorithm != null)
        {
            total_length = total_length + keyEncryptionAlgorithm.encode(buffer, true);
        }
        else
            throw new Asn1MissingRequiredException(
                fieldLabels[0]);

        // Encoded without its own SEQUENCE tag and then given the [0] constructed tag and length.
        // With 12 content bytes and a 2-byte header, for example, total_length grows by 14.
        if (keyDerivationAlgorithm != null)
        {
        	int total_length2 = keyDerivationAlgorithm.encode(buffer, false);
        	total_length = total_length + total_length2 + buffer.encodeTagAndLength((short)0x80, (short)0x20, 0, total_length2);
        }

        if (version != null)
        {
            total_length = total_length + version.encode(buffer, true);
        }
        else
            throw new Asn1MissingRequiredException(
                fieldLabels[1]);

        // The SEQUENCE tag and length are written after the contents and cover all of them.
        if (explicit)
            total_length += buffer.encodeTagAndLength(
                Asn1Tag.SEQUENCE, total_length);
        return total_length;
    }

    @Override
    public void print(java.io.PrintStream _outputStream, String varName, int level)
    {
        try
        {
            indent(_outputStream, level);
            _outputStream.println(varName + fieldLabels[9]);

            if (version != null)
            {
            	version.print(_outputStream, fieldLabels[6], level + 1);
            }
        }
        catch (Asn1MissingRequiredException ex)
        {
        	throw ex;
        }

        try
        {
            if (keyDerivationAlgorithm != null)
                keyDerivationAlgorithm.print(_outputStream, fieldLabels[8], level + 1);
        }
        catch (Asn1MissingRequiredException ex)
        {
        	throw ex;
        }
        try
        {
            if (keyEncryptionAlgorithm != null)
                keyEncryptionAlgorithm.print(_outputStream, fieldLabels[10], level + 1);
        }
        catch (Asn1MissingRequiredException ex)
        {
        	throw ex;
        }
        try
        {
            if (encryptedKey != null)
                encryptedKey.print(_outputStream, fieldLabels[7], level + 1);
        }
        catch (Asn1MissingRequiredException ex)
        {
        	throw ex;
        }

        indent(_outputStream, level);
        _outputStream.println("");
    }

	/**
	 * Filled once by the static initializer; decode, encode and print index it at fixed positions
	 * 0 to 10.
	 */
	private final static String[] fieldLabels;

	static	{
		// Runs as a small state machine. Each pass turns _buffer into a String by XOR-ing every
		// character with a key value picked by its position modulo 5, stores the result at _idx,
		// and then moves on to the next state and index. The first pass, in state -1, fills index
		// 0, states 0 to 8 fill indexes 1 to 9, and state 9 fills index 10 and leaves the loop.
		String[] tmpFieldLabels = new String[11];
		{

			int _idx = 0;
			String _buffer = "";
			int _state = -1;
DECRYPT_LOOP:
			while (true)
			{
				int _oldState = _state;
				char[] _chars = _buffer.toCharArray();
				// every character is XOR-ed with a five-value key cycled by its position
				for (int _ix = 0; _ix < _chars.length; ++_ix) {
					int xorValue = 0;
					switch (_ix % 5) {
						case 0:
							xorValue = 6;
							break;
						case 1:
							xorValue = 75;
							break;
						case 2:
							xorValue = 67;
							break;
						case 3:
							xorValue = 119;
							break;
						default:
							xorValue = 3;
							break;
					}
					_chars[_ix] = (char) (_chars[_ix] ^ xorValue);
				}

				String s = new String(_chars).intern();
				switch (_oldState) {
					case 0: {
						tmpFieldLabels[_idx] = s;
						_state = 1;
						_idx = 2;
						_buffer = "";
						break;
					}
					case 1: {
						tmpFieldLabels[_idx] = s;
						_state = 2;
						_idx = 3;
						_buffer = "";
						break;
					}
					case 2: {
						tmpFieldLabels[_idx] = s;
						_state = 3;
						_idx = 4;
						_buffer = "";
						break;
					}
					case 3: {
						tmpFieldLabels[_idx] = s;
						_state = 4;
						_idx = 5;
						_buffer = "";
						break;
					}
					case 4: {
						tmpFieldLabels[_idx] = s;
						_state = 5;
						_idx = 6;
						_buffer = "";
						break;
					}
					case 5: {
						tmpFieldLabels[_idx] = s;
						_state = 6;
						_idx = 7;
						_buffer = "";
						break;
					}
					case 6: {
						tmpFieldLabels[_idx] = s;
						_state = 7;
						_idx = 8;
						_buffer = "";
						break;
					}
					case 7: {
						tmpFieldLabels[_idx] = s;
						_state = 8;
						_idx = 9;
						_buffer = "";
						break;
					}
					case 8: {
						tmpFieldLabels[_idx] = s;
						_state = 9;
						_idx = 10;
						_buffer = "";
						break;
					}
					case 9: {
						tmpFieldLabels[_idx] = s;
						// The array is published only here, after index 10 is written, so
						// fieldLabels never refers to a partly filled array.
						fieldLabels = tmpFieldLabels;
						setKey(CipherKeys.KEY);
						break DECRYPT_LOOP;
					}
					default: {
						tmpFieldLabels[_idx] = s;
						_state = 0;
						_idx = 1;
						_buffer = "";
						break;
					}
				}
			}
		}
	}
}
