/*
 * Restricts an ASN.1 INTEGER to the single version value 1 used by ECPrivateKey. The inherited
 * integer coding does the work. decode checks the value after reading and encode checks it before
 * writing, and each throws a constraint-violation exception otherwise. print writes the name, a
 * label and the value on one line. Labels and error texts come from a masked table filled at class
 * load.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;

public class ECPrivateKey_version extends Asn1Integer
{
	private static final long serialVersionUID = 0x37;

	/**
	 * Named form of the only value that decode and encode accept.
	 */
	public static final int ecPrivkeyVer1 = 1;

	/**
	 * Until decode or a caller sets value to 1, encode throws.
	 */
	public ECPrivateKey_version(){}

	public ECPrivateKey_version(long _value) {
		super(_value);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer _b,boolean explictTagging,int _len)
			throws Asn1Exception, java.io.IOException
	{
		try{
			super.decode(_b, explictTagging, _len);
			// Checked after the bytes are consumed, so on failure the buffer has already moved
			// past the integer.
			if(value != 1) {
				throw new Asn1ConsVioException(messages[1], value);
			}
		} catch(Asn1Exception _e) {
			throw _e;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer _b,boolean explicitTagging)
			throws Asn1Exception
	{
		try{
			// Checked before writing, so a rejected value adds nothing to the buffer.
			if(value != 1) {
				throw new Asn1ConsVioException(messages[2], value);
			}
		} catch(Asn1Exception _e) {
			throw _e;
		}
		return super.encode(_b, explicitTagging);
	}

	@Override
	public void print(java.io.PrintStream _out,String _varName,int _level)
	{
		indent(_out,_level);_out.println(_varName + messages[0] + toString());
	}

	// Strings are stored XOR-masked with a repeating five-value cycle.
	private static String unmask(String s)
	{
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k;
			switch (i % 5) {
				case 0: k = 7; break;
				case 1: k = 102; break;
				case 2: k = 51; break;
				case 3: k = 22; break;
				default: k = 38; break;
			}
			// XOR is its own inverse, so applying the same cycle again gives back the stored text.
			cs[i] = (char) (cs[i] ^ k);
		}
		return new String(cs).intern();
	}

	private static final String[] messages = new String[3];
	static{
		String m0="";String m1="";String m2=
		"";
		// Index 0 is the print label; 1 and 2 are the decode and encode error texts.
		messages[0]=unmask(m0);messages[1]=unmask(m1);messages[2]=unmask(m2);
		setKey(RuntimeKey.KEY);
	}

}
