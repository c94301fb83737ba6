/*
 * Holds a list of DirectoryString values, encoded as a BER sequence of one to six entries. decode
 * collects entries until the enclosing length is used up and checks the count afterwards. encode
 * checks the count first, then writes the entries from last to first and adds the optional
 * SEQUENCE header. Error texts come from messages, which the static initializer fills once.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;

import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;

public class PostalAddress extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    /**
     * Null after the no-argument constructor; it must be set before getLength or encode, which
     * read its length directly, while print skips a null array.
     */
    public DirectoryString elements[];

    public PostalAddress()
    {
        elements = null;
    }

    /**
     * Creates num empty slots; each one must be filled before encode, which calls encode on every
     * entry.
     */
    public PostalAddress(int num)
    {
        elements = new DirectoryString[num];
    }

    public PostalAddress(DirectoryString value[])
    {
        elements = value;
    }

    public int getLength()
    {
        return elements.length;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int num_expl)
    throws Asn1Exception, IOException
    {
        int decodeLength;
        java.util.List elemList;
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

        elemList = new java.util.LinkedList();
        // Each entry is decoded with its own tag (explicit true, length 0) until the content
        // length, taken from the header or from num_expl, is used up.
        final Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, decodeLength);
        while (!context.expired())
        {
            DirectoryString temp_element = new DirectoryString();
            temp_element.decode(buffer, true, 0);
            elemList.add(temp_element);
        }

        try
        {
            // The size limit is checked only after every entry is read. Seven entries decode fully
            // and then throw with count 7, and an empty sequence throws with count 0.
            elements = new DirectoryString[elemList.size()];
            elemList.toArray(elements);
            if (elements.length < 1 || elements.length > 6)
                throw new Asn1ConsVioException(messages[1], elements.length);
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
    {
        int total_length = 0;
        try
        {
            if (elements.length < 1 || elements.length > 6)
                throw new Asn1ConsVioException(messages[0], elements.length);
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }

        // Entries are written last to first, the same reverse order PasswordRecipientInfo.encode
        // uses, and the SEQUENCE header follows them.
        for (int i = elements.length - 1; i >= 0; i--)
            total_length = total_length + elements[i].encode(buffer, true);

        if (explicit)
            total_length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total_length);
        return total_length;
    }

    @Override
    public void print(java.io.PrintStream _outputStream, String varName, int level)
    {
        if (elements != null)
        {
            int elements_count = elements.length;
            for (int i = 0; i < elements_count; i++)
                elements[i].print(_outputStream, varName + "" + i + "", level);

        }
    }
	
	private final static String[] messages;
	
	static	{
		// Same state machine as in PasswordRecipientInfo but with two slots. The first pass fills
		// index 0, and state 0 fills index 1, publishes the array and calls setKey with
		// CertIdKeyConstants.KEY.
		String[] tmpMsgs = new String[2];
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
								xorValue = 96;
								break;
							case 1:
								xorValue = 61;
								break;
							case 2:
								xorValue = 57;
								break;
							case 3:
								xorValue = 107;
								break;
							default:
								xorValue = 19;
								break;
						}
						_chars[_ix] = (char) (_chars[_ix] ^ xorValue);
					}
	
					String s = new String(_chars).intern();
					switch (_oldState) {
						case 0: {
							tmpMsgs[_idx] = s;
							messages = tmpMsgs;
							setKey(CertIdKeyConstants.KEY);
							break DECRYPT_LOOP;
						}
						default: {
							tmpMsgs[_idx] = s;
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
