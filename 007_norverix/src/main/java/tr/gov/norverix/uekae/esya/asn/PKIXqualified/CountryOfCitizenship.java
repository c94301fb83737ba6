/*
 * Restricts a PrintableString value to exactly two characters. The length is checked after every
 * decode and before every encode. Any other length raises Asn1ConsVioException carrying the actual
 * length; the superclass does the BER reading and writing.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1PrintableString;

import java.io.IOException;

public class CountryOfCitizenship extends Asn1PrintableString {

	private static final long serialVersionUID = 55L;

	public CountryOfCitizenship() {
		super();
	}

	public CountryOfCitizenship(String value) {
		super(value);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer b, boolean explicit, int elemLen) throws Asn1Exception, IOException {
		try {
			super.decode(b, explicit, elemLen);
			// The check runs after super.decode, so the element's bytes are already consumed when
			// it fails; "TR" passes, while "TUR" fails and reports length 3.
			if (getLength() != 2)
			throw new Asn1ConsVioException(messages[1], getLength());
		}
		catch (Asn1Exception ex) {
			throw ex;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer b, boolean explicit) throws Asn1Exception {
		try {
			// Checking first means a wrong-length value writes nothing to the buffer; an empty
			// value fails here with length 0.
			if (getLength() != 2)
			throw new Asn1ConsVioException(messages[0], getLength());
		}
		catch (Asn1Exception ex) {
			throw ex;
		}
		return super.encode(b, explicit);
	}

	private static final String[] messages;

	static {
		String[] encoded = { "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decodeString(encoded[i]);
		}
		messages = decoded;
		setKey(RuntimeKey.KEY);
	}

	// Reverses the per-character XOR applied to the stored strings.
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		// Position i takes the mask for i % 5, so the mask sequence repeats every five characters
		// and a pass with the same masks restores the input.
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 59;
					break;
				case 1:
					mask = 72;
					break;
				case 2:
					mask = 96;
					break;
				case 3:
					mask = 43;
					break;
				default:
					mask = 56;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
