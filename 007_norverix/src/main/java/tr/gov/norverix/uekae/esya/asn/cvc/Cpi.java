/*
 * Holds a one-byte octet string carried under primitive application tag 41. decode matches that
 * tag regardless of _explicit, lets the base octet-string decoder read the content, and throws a
 * constraint-violation exception carrying the actual length when the value is not exactly one
 * byte. encode runs the same check before anything is written; the base class then writes the
 * content, and the tag and length are placed in front of it.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1ValueParseException;

import java.io.IOException;

public class Cpi extends Asn1OctetString
{
    private static final long serialVersionUID = 55L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.PRIM, 0x29/*UID 41*/);
    
    public Cpi() {}
	public Cpi(byte[] data) { super(data); }
	public Cpi(byte[] data, int start, int len) { super(data, start, len); }
	public Cpi(String value) throws Asn1ValueParseException { super(value); }

    public void decode(Asn1BerDecodeBuffer _in, boolean _explicit, int _len) 
	     throws Asn1Exception, IOException 
	{
		int _tmplen = matchTag(_in, (short)64, (short)0, 41);
		try {
			super.decode (_in, false, _tmplen);
			// The check follows the read, so an oversized value has already been consumed from the
			// buffer when the exception is raised.
			if(getLength() != 1)
				throw new Asn1ConsVioException(errorMessages[0], getLength());
		}
		catch(Asn1Exception ae) {
			throw ae;
		}
	}

    
	public int encode(Asn1BerEncodeBuffer _out, boolean _explicit)
	     throws Asn1Exception
	{
		int _bytesEncoded = 0;
		try {
			if(getLength() != 1)
				throw new Asn1ConsVioException(errorMessages[1], getLength());
		}
		catch(Asn1Exception ae) {
			throw ae;
		}
		int _len = super.encode(_out, false);
		_bytesEncoded += _len;
		// One content byte, two tag bytes for tag number 41 and one length byte give a return
		// value of 4.
		_bytesEncoded += _out.encodeTagAndLength((short)64, (short)0, 41, _len);
	
		return _bytesEncoded;	                
	}

    private static final String[] errorMessages = {
		unmask(""),
		unmask(""),
		};

    static {
		setKey(KeyHolder.KEY);
	}

    // Reverses the per-position XOR masking of the string table.
    private static String unmask(String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Keys cycle with period five, so positions 0, 5, 10 and so on share the first key.
			switch (i % 5) {
				case 0: key = 90; break;
				case 1: key = 48; break;
				case 2: key = 77; break;
				case 3: key = 10; break;
				default: key = 22; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
