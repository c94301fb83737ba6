/*
 * Holds a PrintableString value and requires it to be exactly one character long. The length is
 * checked after BER decoding and before BER encoding, so a wrong length is rejected in both
 * directions. Each failure raises a constraint-violation exception built from a static message
 * table and the offending length.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;

import java.io.IOException;

/**
 * PrintableString restricted to exactly one character.
 */

public class Gender extends com.objsys.asn1j.runtime.Asn1PrintableString {

	public Gender() {
	}


	public Gender(String value_) {
		super(value_);
	}


	/**
	 * The superclass decodes first, so the length check sees the decoded text. "X" passes, while
	 * an empty string or "XY" throws with its actual length.
	 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException {

		try {

			super.decode(buffer, explicit, implicitLength);

			if (getLength() != 1) {
				throw new Asn1ConsVioException(errorMessages[0], getLength());
			}

		} catch (Asn1Exception ex) { throw ex; }
	}


	/**
	 * The check runs before the superclass call, so nothing is written to the buffer when the
	 * length is wrong.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {

		try {

			if (getLength() != 1) {
				throw new Asn1ConsVioException(errorMessages[1], getLength());
			}

		} catch (Asn1Exception ex) { throw ex; }

		int size = super.encode(buffer, explicit);
		return size;
	}


	private static final long serialVersionUID = 55L;

	/**
	 * Entry 0 is used for decode failures and entry 1 for encode failures.
	 */
	private final static String [] errorMessages;

	static {
		String [] dsStrings = new String[2];
		dsStrings[0] = "";
		dsStrings[1] = "";
		// XOR-decode each stored string with a five-value key
		{
			String [] x = dsStrings;
			char tempChar[];
			for (int i = 0, j = x.length; i < j; i++) {
				tempChar = x[i].toCharArray();
				for (int k = 0; k < tempChar.length; k++)
					tempChar[k] = (char) (tempChar[k] ^ ((k%5) == 0 ? 55 :
						(k%5) == 1 ? 117 :
						(k%5) == 2 ? 10 :
						(k%5) == 3 ? 24 : 22));
				x[i] = new String(tempChar).intern();
			}
		}
		errorMessages = dsStrings;
		setKey(KeyHolder.CvcKeyConstants);
	}

}
