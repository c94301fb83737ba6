/*
 * Holds a six-byte octet string carried under primitive application tag 36. decode matches that
 * tag regardless of _explicit, lets the base octet-string decoder read the content, and throws a
 * constraint-violation exception carrying the actual length for any other size. encode applies the
 * same check before writing; the base class then writes the content, and the tag and length go in
 * front of it because the buffer fills from the end.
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

public class Cxd extends Asn1OctetString
{
    private static final long serialVersionUID = 55L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.PRIM, 0x24/*UID 36*/);
    
    public Cxd() {}
	public Cxd(byte[] data) { super(data); }
	public Cxd(byte[] data, int start, int len) { super(data, start, len); }
	public Cxd(String value) throws Asn1ValueParseException { super(value); }

    public void decode(Asn1BerDecodeBuffer _in, boolean _explicit, int _len) 
	     throws Asn1Exception, IOException 
	{
		int _tmplen = matchTag(_in, (short)64, (short)0, 36);
		try {
			super.decode (_in, false, _tmplen);
			if(getLength() != 6)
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
			// Checking before super.encode means a wrong-sized value throws before any byte
			// reaches the buffer.
			if(getLength() != 6)
				throw new Asn1ConsVioException(errorMessages[1], getLength());
		}
		catch(Asn1Exception ae) {
			throw ae;
		}
		int _len = super.encode(_out, false);
		_bytesEncoded += _len;
		// Six content bytes, two tag bytes for tag number 36 and one length byte give a return
		// value of 9.
		_bytesEncoded += _out.encodeTagAndLength((short)64, (short)0, 36, _len);
	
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
				case 0: key = 116; break;
				case 1: key = 33; break;
				case 2: key = 51; break;
				case 3: key = 116; break;
				default: key = 75; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
