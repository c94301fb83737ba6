/*
 * Carries the certification authority reference as raw octets under an application-class primitive
 * tag 2; the parent's octet-string coding handles the contents and this class adds the tag.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.io.IOException;

// Certification authority reference of a CV certificate, [APPLICATION 2].
public class Car extends Asn1OctetString
{
    private static final long serialVersionUID = 55L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.PRIM, 2);

    public Car() {}
	public Car(byte[] data) { super(data); }

    public void decode(Asn1BerDecodeBuffer _in, boolean _explicit, int _len)
	     throws Asn1Exception, IOException
	{
		// (short)64 and (short)0 give the same application class and primitive form as TAG; the
		// tag is read whatever _explicit says.
		int _tmplen = matchTag(_in, (short)64, (short)0, 2);
		super.decode (_in, false, _tmplen);
	}

	public int encode(Asn1BerEncodeBuffer _out, boolean _explicit)
	     throws Asn1Exception
	{
		int _bytesEncoded = 0;
		int _len = super.encode(_out, false);
		_bytesEncoded += _len;
		// Example: a 5-byte reference encodes as the identifier 42, the length 05 and the 5
		// octets, and 7 is returned.
		_bytesEncoded += _out.encodeTagAndLength((short)64, (short)0, 2, _len);

		return _bytesEncoded;
	}

    static {
		setKey(KeyHolder.KEY);
	}
}
