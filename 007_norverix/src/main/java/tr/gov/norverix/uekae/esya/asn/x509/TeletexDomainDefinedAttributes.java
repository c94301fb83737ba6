/*
 * Holds an ASN.1 SEQUENCE OF TeletexDomainDefinedAttribute with 1 to 4 entries, passing each entry
 * to that class to encode or decode it. encode checks the count, writes entries last to first so
 * they come out in array order, then optionally adds the SEQUENCE header. decode gathers entries
 * in a list until the enclosing length is used up, copies them into the array and checks the count
 * only after that. The public array is stored as given by the array constructor, so callers and
 * this object share it.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class TeletexDomainDefinedAttributes extends Asn1Type {

	public TeletexDomainDefinedAttribute[] elements;

	private static final long serialVersionUID = 55L;

	public TeletexDomainDefinedAttributes() {
		elements = null;
	}

	/**
	 * Slots start null; each one must be filled before encode, which calls encode on every entry.
	 */
	public TeletexDomainDefinedAttributes(int numRecords) {
		elements = new TeletexDomainDefinedAttribute[numRecords];
	}

	public TeletexDomainDefinedAttributes(TeletexDomainDefinedAttribute[] yyy_elements) {
		elements = yyy_elements;
	}

	public int getLength() {
		return elements.length;
	}

	/**
	 * Null slots are skipped, so [a, null] and [a] both hash to 31 + h(a); equals still tells them
	 * apart by length.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				if (elements[i] != null) {
					result = PRIME * result + elements[i].hashCode();
				}
			}
		}
		return result;
	}

	public boolean equals(Object _that) {
		if (this == _that) {
			return true;
		}

		if (!(_that instanceof TeletexDomainDefinedAttributes)) {
			return false;
		}

		final TeletexDomainDefinedAttributes that = (TeletexDomainDefinedAttributes) _that;
		if (elements == null && that.elements != null) {
			return false;
		}
		if (elements != null && that.elements == null) {
			return false;
		}
		// Two absent arrays are equal; after this line both arrays are known to be non-null.
		if (elements == null && that.elements == null) {
			return true;
		}

		if (elements.length != that.elements.length) {
			return false;
		}
		for (int i = 0; i < elements.length; i++) {
			if (elements[i] == null && that.elements[i] != null) {
				return false;
			}
			if (elements[i] != null && that.elements[i] == null) {
				return false;
			}
			// Reached only when both slots are null or both are set; two nulls count as equal and
			// skip the element comparison.
			if (that.elements[i] != null || elements[i] != null) {
				if (!elements[i].equals(that.elements[i])) {
					return false;
				}
			}
		}
		return true;
	}

	public int encode(Asn1BerEncodeBuffer asnBuf, boolean explicit) throws Asn1Exception {
		int size = 0;
		// The count is checked before anything is written, so five entries throw with the buffer
		// untouched.
		if (elements.length < 1 || elements.length > 4) {
			throw new Asn1ConsVioException(texts[0], elements.length);
		}
		for (int i = elements.length - 1; i >= 0; i--) {
			size += elements[i].encode(asnBuf, true);
		}
		if (explicit) {
			size += asnBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
		}
		return size;
	}

	public void decode(Asn1BerDecodeBuffer asnBuf, boolean explicit, int implicitLen)
		throws Asn1Exception, IOException {
		int setCount = explicit ? matchTag(asnBuf, Asn1Tag.SEQUENCE) : implicitLen;
		LinkedList l = new LinkedList();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(asnBuf, setCount);
		// Each pass decodes one full element, and the context expires once the bytes read reach
		// setCount.
		while (!context.expired()) {
			TeletexDomainDefinedAttribute val = new TeletexDomainDefinedAttribute();
			// With explicit true, the element reads its own SEQUENCE header, so the 0 passed as
			// the length is not used.
			val.decode(asnBuf, true, 0);
			l.add(val);
		}

		elements = new TeletexDomainDefinedAttribute[l.size()];
		l.toArray(elements);
		// A sequence with no entries gives length 0 and throws, while five entries are all decoded
		// before the count is rejected.
		if (elements.length < 1 || elements.length > 4) {
			throw new Asn1ConsVioException(texts[1], elements.length);
		}
	}

	public void print(PrintStream ps, String name, int level) {
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				// Each entry is printed at the caller's level under a label made from name and its
				// index.
				java.lang.String itemName = name + "" + i + "";
				elements[i].print(ps, itemName, level);
			}
		}
	}

	/////////////////////////////////////////////////////////////////
	// Strings

	private static final String[] texts;

	static {
		texts = new String[] {
			decode(""),
			decode("")
		};

		setKey(KeyHolder.key);
	}

	// XORs each character with a repeating five-value mask
	private static String decode(String key) {
		char[] keyChars = key.toCharArray();
		for (int j = 0; j < keyChars.length; j++) {
			keyChars[j] ^= (j % 5 == 0 ? 43 : j % 5 == 1 ? 5 : j % 5 == 2 ? 67 : j % 5 == 3 ? 115 : 90);
		}
		return new String(keyChars).intern();
	}
}
