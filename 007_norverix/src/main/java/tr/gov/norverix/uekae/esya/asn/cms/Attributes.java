/*
 * Represents a SET OF Attribute that must hold at least one element. decode reads elements until
 * the set's length is used up, collecting them in a list and then copying them into the elements
 * array. encode DER-encodes each element into a scratch buffer, sorts those encodings, and writes
 * them to the caller's buffer in sorted order. When CMSVersion.flag is nonzero, each loop stops
 * after its first element.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

public class Attributes extends Asn1Type {
    private static final long serialVersionUID = 55;

   	public Attribute[] elements;

	public Attributes() {
		elements = null;
	}

	public Attributes(int n) {
		elements = new Attribute[n];
	}

	public Attributes(Attribute[] elements) {
		this.elements = elements;
	}
	
	public void decode(Asn1BerDecodeBuffer __buf, boolean __explicit, int __tlvByteCount)
		throws Asn1Exception, IOException {
		// The flag is read once, so every loop in this call uses the same value.
		int compliance_enforced = CMSVersion.flag;

		int implicitLength = 0;
		int bytesDecoded = 0;
		LinkedList<Attribute> l;
		int for_limit = 0;

		if (__explicit) {
			bytesDecoded = matchTag(__buf, Asn1Tag.SET);
		}
		else {
			bytesDecoded = __tlvByteCount;
		}

		implicitLength = bytesDecoded;

		l = new LinkedList<Attribute>();

		// The loop below ends only when the context has consumed all implicitLength bytes of the
		// set.
		Asn1BerDecodeContext for_context = new Asn1BerDecodeContext(__buf, implicitLength);

		while (!for_context.expired()) {
			Attribute for_tmp = new Attribute();
			// for_limit stays 0. The element decodes with explicit true, so it reads its own tag
			// and length.
			for_tmp.decode(__buf, true, for_limit);
			l.add(for_tmp);
			if (compliance_enforced != 0) break;
		}
		// An indefinite-length set ends with an end-of-contents marker, which must be consumed so
		// the caller's position is correct.
		if (__explicit && implicitLength == INDEFINITE_LENGTH) {
			matchTag(__buf, Asn1Tag.EOC);
		}

		elements = new Attribute[l.size()];
		l.toArray(elements);

		// The check runs after decoding, so an empty SET is read completely and then rejected.
		if (this.elements.length < 1) {
			throw new Asn1ConsVioException(fieldNames[0], this.elements.length);
		}

	}


	public int encode(Asn1BerEncodeBuffer __buf, boolean __explicit) throws Asn1Exception {
		int compliance_enforced = CMSVersion.flag;

		int __length = 0;


		// An empty array is rejected before any bytes reach the caller's buffer.
		if (this.elements.length < 1) {
			throw new Asn1ConsVioException(fieldNames[1], this.elements.length);
		}

		int for_limit = 0;
		Asn1BerEncodeBuffer __initbuf = __buf;
		// A separate DER buffer lets each element's bytes be captured on their own, so they can be
		// sorted.
		__buf = new Asn1DerEncodeBuffer();

		Asn1OctetString[] sequenceOfElements = new Asn1OctetString[this.elements.length];

		for (for_limit = this.elements.length - 1; for_limit >= 0; --for_limit) {
			int enc_len = this.elements[for_limit].encode(__buf, true);
			__length += enc_len;
			// The copy is taken before reset(), which clears the scratch buffer so the next
			// element's encoding starts empty.
			sequenceOfElements[for_limit] = new Asn1OctetString(__buf.getMsgCopy());
			__buf.reset();
			if (compliance_enforced != 0) break;
		}

		// The caller's buffer is restored so the sorted bytes are written there.
		__buf = __initbuf;

		// DER requires SET OF elements in sorted order of their encodings
		Arrays.sort(sequenceOfElements);
		// The buffer is filled back to front, so walking the sorted array from its end puts the
		// smallest encoding first. For sorted [A, B, C], this writes C, then B, then A, and the
		// output reads A B C. Encoding with explicit false writes only the raw bytes, without an
		// OCTET STRING header.
		for (for_limit = this.elements.length - 1; for_limit >= 0; --for_limit) {
			sequenceOfElements[for_limit].encode(__buf, false);

			if (compliance_enforced != 0) break;
		}




		if (__explicit) {
			// __length already counts every element's bytes from the first loop, so the SET header
			// covers them all.
			__length += __buf.encodeTagAndLength(Asn1Tag.SET, __length);
		}

		return __length;
	}


	private static final String[] fieldNames = {
		/*     0 */	decode(""),
		/*     1 */	decode(""),
	};
	static {
		setKey(KeyHolder2.key);
	}

	// strings are stored XOR-masked with a repeating five-step mask
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 37;
					break;
				case 1:
					mask = 126;
					break;
				case 2:
					mask = 104;
					break;
				case 3:
					mask = 52;
					break;
				default:
					mask = 46;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {

		int compliance_enforced = CMSVersion.flag;

		String var_name = "";

				if (elements != null) {
					for (int for_limit = 0; ; ++for_limit) {
						if (for_limit >= elements.length) {
							break;
						}

						var_name = _varName+""+for_limit+"";
						elements[for_limit].print(_out, var_name, _level);
						if (compliance_enforced != 0)
							break;
					}
				}

	}


}
