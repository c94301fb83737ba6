/*
 * Wraps an ASN.1 INTEGER that may only be 0 or 1, the values of the picture and
 * handwritten_signature constants below. The value is checked after the superclass decodes it and
 * before the superclass encodes it. A value such as 2 is therefore rejected in both directions
 * with a constraint-violation exception that carries that value. Messages come from a three-entry
 * static table.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;

import java.io.IOException;

/*
 * INTEGER restricted to picture (0) or handwritten_signature (1).
 */

public class PredefinedBiometricType extends com.objsys.asn1j.runtime.Asn1Integer {
	
	public PredefinedBiometricType() {
	}


	public PredefinedBiometricType(long value_) {
		super(value_);
	}


	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException {

		try {

			super.decode(buffer, explicit, implicitLength);

			// The empty branches accept the two allowed values. Any other value falls through to
			// the throw.
			if (value == 0) {
			} else if (value == 1) {
			} else { 
				throw new Asn1ConsVioException(errorMessages[1], value);
			}

		} catch (Asn1Exception ex) { throw ex; }
	}
	

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {

		try {

			// The value is validated before super.encode, so an invalid value writes no bytes.
			if (value == 0) {
			} else if (value == 1) {
			} else { 
				throw new Asn1ConsVioException(errorMessages[2], value);
			}

		} catch (Asn1Exception ex) { throw ex; }

		int size = super.encode(buffer, explicit);
		return size;
	}


	public void print(java.io.PrintStream _out, String _varName, int _level) {

		indent(_out, _level);
		// Prints one indented line: the variable name, the first table entry, then the integer's
		// text form.
		_out.println(_varName + errorMessages[0] + toString());
	}


	public static final int picture = 0;
	public static final int handwritten_signature = 1;

	private static final long serialVersionUID = 55L;

	private final static String [] errorMessages;

	static {
		String [] dsStrings = new String[3];
		dsStrings[0] = "";
		dsStrings[1] = "";
		dsStrings[2] = "";
		// XOR-decode each stored string with a five-value key
		{
			String [] x = dsStrings;
			char tempChar[];
			for (int i = 0, j = x.length; i < j; i++) {
				tempChar = x[i].toCharArray();
				for (int k = 0; k < tempChar.length; k++)
					tempChar[k] = (char) (tempChar[k] ^ ((k%5) == 0 ? 23 :
						(k%5) == 1 ? 2 :
						(k%5) == 2 ? 111 :
						(k%5) == 3 ? 58 : 88));
				x[i] = new String(tempChar).intern();
			}
		}
		errorMessages = dsStrings;
		setKey(KeyHolder.CvcKeyConstants);
	}
}
