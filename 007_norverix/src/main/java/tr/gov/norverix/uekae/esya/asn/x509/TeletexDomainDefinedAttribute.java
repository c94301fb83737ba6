/*
 * Models an ASN.1 SEQUENCE of two T61 strings, a type of 1 to 8 characters and a value of 1 to
 * 128, with BER encoding, decoding and printing. encode checks each field and writes value before
 * type so that type ends up first in the output, then optionally adds the SEQUENCE header. decode
 * reads type and then value in that order and checks the same length bounds. Both fields are null
 * after the no-argument constructor or init, and encode throws if either is still missing.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class TeletexDomainDefinedAttribute extends Asn1Type {

	public Asn1T61String type;
	public Asn1T61String value;

	private static final long serialVersionUID = 55L;

	public TeletexDomainDefinedAttribute() {
		init();
	}

	public TeletexDomainDefinedAttribute(String yyy_type, String yyy_value) {
		type = new Asn1T61String(yyy_type);
		value = new Asn1T61String(yyy_value);
	}

	public TeletexDomainDefinedAttribute(Asn1T61String yyy_type, Asn1T61String yyy_value) {
		type = yyy_type;
		value = yyy_value;
	}

	public void init() {
		type = null;
		value = null;
	}

	/**
	 * Starts at 1 and folds in each non-null field with 31, so only a type with hash h gives 31 +
	 * h; skipping nulls fits equals, where null matches only null.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		if (type != null) {
			result = PRIME * result + type.hashCode();
		}
		if (value != null) {
			result = PRIME * result + value.hashCode();
		}
		return result;
	}

	public boolean equals(Object _that) {
		if (this == _that) {
			return true;
		}

		if (!(_that instanceof TeletexDomainDefinedAttribute)) {
			return false;
		}

		final TeletexDomainDefinedAttribute that = (TeletexDomainDefinedAttribute) _that;
		if (type == null) {
			if (that.type != null) {
				return false;
			}
		}
		else if (!type.equals(that.type)) {
			return false;
		}
		if (value == null) {
			if (that.value != null) {
				return false;
			}
		}
		else if (!value.equals(that.value)) {
			return false;
		}
		return true;
	}

	public int encode(Asn1BerEncodeBuffer asnBuf, boolean explicit) throws Asn1Exception {
		int size = 0;
		// elements are written in reverse order
		if (value == null) {
			throw new Asn1MissingRequiredException(texts[1]);
		}
		if (value.getLength() < 1 || value.getLength() > 128) {
			throw new Asn1ConsVioException(texts[0], value.getLength());
		}
		size += value.encode(asnBuf, true);
		// value's bytes are already in the buffer when this throws, so a caller must discard the
		// buffer on failure.
		if (type == null) {
			throw new Asn1MissingRequiredException(texts[2]);
		}
		if (type.getLength() < 1 || type.getLength() > 8) {
			throw new Asn1ConsVioException(texts[3], type.getLength());
		}
		size += type.encode(asnBuf, true);
		// When implicit, the caller writes the outer tag, and the returned size covers only the
		// two strings.
		if (explicit) {
			size += asnBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
		}
		return size;
	}

	public void decode(Asn1BerDecodeBuffer asnBuf, boolean explicit, int implicitLen)
		throws Asn1Exception, IOException {
		// Explicit mode reads the SEQUENCE tag and takes its length as the content bound;
		// otherwise the caller passes that length in.
		int setCount = explicit ? matchTag(asnBuf, Asn1Tag.SEQUENCE) : implicitLen;
		// Clearing first keeps values from an earlier decode out of the result; if decoding throws
		// partway, type may be set while value stays null.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(asnBuf, setCount);
		IntHolder elemLen = new IntHolder();
		// Matches universal class, primitive, tag 20 (T61String); type is required, so any other
		// tag ends the decode with an exception.
		if (context.matchElemTag((short) 0, (short) 0, 20, elemLen, false)) {
			type = new Asn1T61String();
			type.decode(asnBuf, true, elemLen.value);
			if (type.getLength() < 1 || type.getLength() > 8) {
				throw new Asn1ConsVioException(texts[6], type.getLength());
			}
		}
		else {
			throw new Asn1MissingRequiredException(asnBuf, texts[5]);
		}
		if (context.matchElemTag((short) 0, (short) 0, 20, elemLen, false)) {
			value = new Asn1T61String();
			value.decode(asnBuf, true, elemLen.value);
			if (value.getLength() < 1 || value.getLength() > 128) {
				throw new Asn1ConsVioException(texts[7], value.getLength());
			}
		}
		else {
			throw new Asn1MissingRequiredException(asnBuf, texts[4]);
		}
		// Leftover content passes unless its next tag is another T61String, which counts as an
		// element out of order.
		if (!context.expired()) {
			Asn1Tag tag = asnBuf.peekTag();
			if (tag.equals((short) 0, (short) 0, 20)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	/**
	 * Prints the name line, then each non-null field one level deeper, then a blank line at the
	 * starting indent.
	 */
	public void print(PrintStream ps, String name, int level) {
		indent(ps, level);
		ps.println(name + texts[8]);
		if (type != null) {
			type.print(ps, texts[10], level + 1);
		}
		if (value != null) {
			value.print(ps, texts[9], level + 1);
		}

		indent(ps, level);
		ps.println("");
	}

	/////////////////////////////////////////////////////////////////
	// Strings

	private static final String[] texts;

	static {
		texts = new String[] {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
		};

		setKey(KeyHolder.key);
	}

	// XORs each character with a repeating five-value mask
	private static String decode(String key) {
		char[] keyChars = key.toCharArray();
		for (int j = 0; j < keyChars.length; j++) {
			keyChars[j] ^= (j % 5 == 0 ? 119 : j % 5 == 1 ? 104 : j % 5 == 2 ? 112 : j % 5 == 3 ? 22 : 59);
		}
		return new String(keyChars).intern();
	}
}
