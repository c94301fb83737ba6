/*
 * Maps the two-INTEGER RSA public key SEQUENCE to and from BER through the ASN.1 runtime's
 * Asn1Type methods. decode reads an optional SEQUENCE header and then requires modulus and
 * publicExponent in that order. encode writes the fields in reverse and adds the header last.
 * print and the exceptions take their text from the messages table built in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <PRE>
 * RSAPublicKey ::= SEQUENCE {
 *	modulus INTEGER,	-- n
 *	publicExponent INTEGER }	-- e
 * </PRE>
 */
public class RSAPublicKey extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Both components are mandatory: decode throws when either INTEGER is absent, and encode
	 * throws when either field is null.
	 */
	public Asn1BigInteger modulus;
	public Asn1BigInteger publicExponent;

	public RSAPublicKey() {
		init();
	}

	public RSAPublicKey(
		Asn1BigInteger modulus_,
		Asn1BigInteger publicExponent_) {

		modulus = modulus_;
		publicExponent = publicExponent_;
	}

	public void init() {
		modulus = null;
		publicExponent = null;
	}

	public void decode(
		Asn1BerDecodeBuffer buffer,
		boolean explicit,
		int lenImplicit)
		throws Asn1Exception, IOException {
		int content_length;

		// When explicit is true, the SEQUENCE tag is matched here and its length is read.
		// Otherwise the caller has already consumed the tag and passes the content length in
		// lenImplicit.
		if (explicit) {
			try {
				content_length = matchTag(buffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception _e) {
				throw _e;
			}
		} else {
			content_length = lenImplicit;
		}

		// Clears both fields first, so a decode that throws part way never leaves values from an
		// earlier decode.
		init();

		Asn1BerDecodeContext _ctxt = new Asn1BerDecodeContext(buffer, content_length);
		IntHolder _il = new IntHolder();

		// Class 0, form 0, tag number 2 is the universal primitive INTEGER, so the first element
		// inside the SEQUENCE must be an INTEGER to become modulus.
		if (_ctxt.matchElemTag(
			(short) 0,
			(short) 0,
			2,
			_il, false)) {
			modulus = new Asn1BigInteger();
			modulus.decode(buffer, true, _il.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, messages[3]);
		}

		if (_ctxt.matchElemTag(
			(short) 0,
			(short) 0,
			2,
			_il, false)) {
			publicExponent = new Asn1BigInteger();
			publicExponent.decode(buffer, true, _il.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, messages[2]);
		}
		// If content bytes remain and the next tag is another INTEGER, the input holds a third
		// INTEGER, which is reported as a sequence-order error. A trailing element with any other
		// tag is not rejected here.
		if (!_ctxt.expired()) {
			Asn1Tag _t = buffer.peekTag();

			if (_t.equals((short) 0, (short) 0, 2)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {
		int size = 0;

		// Components go in from last to first, publicExponent before modulus. Each returned byte
		// count adds to size so that the SEQUENCE header can state the content length.
		if (publicExponent != null) {
			size += publicExponent.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(messages[0]);
		}

		if (modulus != null) {
			size += modulus.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(messages[1]);
		}

		if (explicit) {
			size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
		}
		return size;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + messages[6]);

		if (modulus != null) {
			modulus.print(_out, messages[4], _level + 1);
		}

		if (publicExponent != null) {
			publicExponent.print(_out, messages[5], _level + 1);
		}
		indent(_out, _level);
		_out.println("");
	}

	/**
	 * Seven entries: slots 0 to 3 are exception messages and slots 4 to 6 are print labels.
	 */
	private static final String[] messages;

	static {
		String[] array = new String[7];

		int currentIndex = 0;
		String currentString = "";
		// state starts at -1, whose default branch fills slot 0. Each later state fills the next
		// slot, so states 0 through 5 fill slots 1 through 6, and state 5 leaves the loop.
		int state = -1;
		decoding:
		while (true) {
			char[] currentChars = currentString.toCharArray();
			int currentLength = currentChars.length;
			int currentOffset = 0;
			// a one-character string is decoded before the length check
			boolean decodeFirst = (currentLength == 1);
			while (decodeFirst || currentOffset < currentLength) {
				decodeFirst = false;
				char ch = currentChars[currentOffset];

				// The key character for each position is chosen by its offset modulo 5, so the
				// five-character key repeats along the string.
				switch (currentOffset % 5) {
				case 0:
					ch ^= '?';
					break;

				case 1:
					ch ^= 'J';
					break;

				case 2:
					ch ^= 's';
					break;

				case 3:
					ch ^= ']';
					break;

				default:
					ch ^= 'Q';
					break;
				}

				currentChars[currentOffset] = ch;
				currentOffset++;
			}
			String interned = new String(currentChars).intern();
			switch (state) {
			case 0:
				array[currentIndex] = interned;
				currentIndex = 2;
				currentString = "";
				state = 1;
				break;

			case 1:
				array[currentIndex] = interned;
				currentIndex = 3;
				currentString = "";
				state = 2;
				break;

			case 2:
				array[currentIndex] = interned;
				currentIndex = 4;
				currentString = "";
				state = 3;
				break;

			case 3:
				array[currentIndex] = interned;
				currentIndex = 5;
				currentString = "";
				state = 4;
				break;

			case 4:
				array[currentIndex] = interned;
				currentIndex = 6;
				currentString = "";
				state = 5;
				break;

			case 5:
				array[currentIndex] = interned;
				break decoding;

			default:
				array[currentIndex] = interned;
				currentIndex = 1;
				currentString = "";
				state = 0;
				break;
			}
		}
		messages = array;
		setKey(KeyHolder.CvcKeyConstants);
	}
}
