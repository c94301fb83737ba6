/*
 * Maps the TSP Accuracy SEQUENCE, whose three INTEGER components are all optional, to and from BER
 * through the ASN.1 runtime. decode reads seconds as a universal INTEGER, and millis and micros
 * under the implicit context tags [0] and [1], checking each against 1..999 after reading it.
 * encode runs the same range checks before writing each field, emits the components from last to
 * first, and then adds the SEQUENCE header. A static block fills the messages table used for
 * range-error text and print labels.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <PRE>
 * Accuracy ::= SEQUENCE { 	
 * 	seconds INTEGER OPTIONAL, 	
 * 	millis  [0] INTEGER (1..999) OPTIONAL, 	
 *  micros [1] INTEGER (1..999) OPTIONAL }
 * </PRE>
 */
public class Accuracy extends Asn1Type {

	private static final long serialVersionUID = 55L;
	public Asn1Integer seconds;
	public Asn1Integer millis;
	public Asn1Integer micros;

	public Accuracy() {
		init();
	}

	public Accuracy(
		Asn1Integer seconds_,
		Asn1Integer millis_,
		Asn1Integer micros_) {

		seconds = seconds_;
		millis = millis_;
		micros = micros_;
	}

	/**
	 * Wraps all three longs, so every field is non-null. Passing 0 for millis or micros, as in new
	 * Accuracy(1, 0, 0), makes encode throw, because 0 is outside 1..999.
	 */
	public Accuracy(
		long seconds_,
		long millis_,
		long micros_) {

		seconds = new Asn1Integer(seconds_);
		millis = new Asn1Integer(millis_);
		micros = new Asn1Integer(micros_);
	}

	public void init() {
		seconds = null;
		millis = null;
		micros = null;
	}

	public void decode(
		Asn1BerDecodeBuffer buffer,
		boolean explicit,
		int lenImplicit)
		throws Asn1Exception, IOException {
		int content_length;

		if (explicit) {
			try {
				content_length = matchTag(buffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception _e) {
				throw _e;
			}
		} else {
			content_length = lenImplicit;
		}

		// Resets every field to null, so a component that is absent from the input stays null
		// after decoding.
		init();

		Asn1BerDecodeContext _ctxt = new Asn1BerDecodeContext(buffer, content_length);
		IntHolder _il = new IntHolder();
		int _save;

		if (_ctxt.matchElemTag(
			(short) 0,
			(short) 0,
			2,
			_il, false)) {
			seconds = new Asn1Integer();
			seconds.decode(buffer, true, _il.value);
		}

		// Class 128 is context-specific. [0] is decoded with explicit set to false because the tag
		// is implicit: the INTEGER content follows the [0] header directly.
		if (_ctxt.matchElemTag(
			(short) 128,
			(short) 0,
			0,
			_il,
			true)) {
			// Byte count before decoding, used below to check that the INTEGER consumed exactly
			// the length that the [0] header declared.
			_save = buffer.getByteCount();
			millis = new Asn1Integer();
			millis.decode(buffer, false, _il.value);

			// A value of 0 or 1000 throws with messages[1], while 1 and 999 pass.
			if (millis.value < 1L) {
				throw new Asn1ConsVioException(messages[1], millis.value);
			}
			if (millis.value > 999L) {
				throw new Asn1ConsVioException(messages[1], millis.value);
			}

			// A mismatch between the consumed and declared lengths fails, except when the declared
			// length is -9999, in which case the comparison is skipped.
			if (((buffer.getByteCount() - _save) != _il.value) &&
				(_il.value != -9999)) {
				throw new Asn1InvalidLengthException();
			}
		}

		if (_ctxt.matchElemTag(
			(short) 128,
			(short) 0,
			1,
			_il,
			true)) {
			_save = buffer.getByteCount();
			micros = new Asn1Integer();
			micros.decode(buffer, false, _il.value);

			// Same 1..999 bounds as millis, reported with messages[0].
			if (micros.value < 1L) {
				throw new Asn1ConsVioException(messages[0], micros.value);
			}
			if (micros.value > 999L) {
				throw new Asn1ConsVioException(messages[0], micros.value);
			}

			if (((buffer.getByteCount() - _save) != _il.value) &&
				(_il.value != -9999)) {
				throw new Asn1InvalidLengthException();
			}
		}
		// Leftover bytes that start with any of the three component tags mean an element came out
		// of order or twice. For example, a [0] arriving after micros has been read is rejected.
		if (!_ctxt.expired()) {
			Asn1Tag _t = buffer.peekTag();

			if (_t.equals((short) 0, (short) 0, 2)) {
				throw new Asn1SeqOrderException();
			} else if (_t.equals((short) 128, (short) 0, 0)) {
				throw new Asn1SeqOrderException();
			} else if (_t.equals((short) 128, (short) 0, 1)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {
		int size = 0;
		int content_length;

		// Encode from component last to first
		if ((micros != null) && ((micros.value < 1) || (micros.value > 999))) {
			throw new Asn1ConsVioException(messages[2], micros.value);
		} else if (micros != null) {
			// The INTEGER content is written without its universal tag, and the [1] header then
			// wraps it. For micros 500, the two content bytes 0x01 0xF4 get a one-byte tag and a
			// one-byte length, adding 4 to size.
			content_length = micros.encode(buffer, false);
			size += content_length;
			size += buffer.encodeTagAndLength((short) 128, (short) 0, 1, content_length);
		}

		if ((millis != null) && ((millis.value < 1) || (millis.value > 999))) {
			throw new Asn1ConsVioException(messages[3], millis.value);
		} else if (millis != null) {
			content_length = millis.encode(buffer, false);
			size += content_length;
			size += buffer.encodeTagAndLength((short) 128, (short) 0, 0, content_length);
		}

		// seconds keeps its universal INTEGER tag because it is encoded with explicit set to true.
		if (seconds != null) {
			size += seconds.encode(buffer, true);
		}

		if (explicit) {
			size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
		}
		return size;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + messages[5]);

		if (seconds != null) {
			seconds.print(_out, messages[4], _level + 1);
		}

		if (millis != null) {
			millis.print(_out, messages[6], _level + 1);
		}

		if (micros != null) {
			micros.print(_out, messages[7], _level + 1);
		}
		indent(_out, _level);
		_out.println("");
	}

	private static final String[] messages;

	static {
		// Eight slots: states -1 through 6 fill slots 0 through 7 in order, and the loop ends
		// after slot 7.
		String[] array = new String[8];

		int currentIndex = 0;
		String currentString = "";
		int state = -1;
		decoding:
		while (true) {
			char[] chars = currentString.toCharArray();
			int count = chars.length;
			int i = 0;
			// a string of one character is decoded before the length check
			boolean decodeFirst = (count == 1);

			while (decodeFirst || i < count) {
				decodeFirst = false;
				char ch = chars[i];

				switch (i % 5) { // each char is xored with the key
					case 0:
						ch ^= 0x18;
						break;
					case 1:
						ch ^= (char) 0x4e;
						break;
					case 2:
						ch ^= 0x3d;
						break;
					case 3:
						ch ^= 0x32;
						break;
					default:
						ch ^= 0x48;
						break;
				}

				chars[i] = ch;
				i++;
			}

			String interned = new String(chars).intern();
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
					currentIndex = 7;
					currentString = "";
					state = 6;
					break;
				case 6:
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
