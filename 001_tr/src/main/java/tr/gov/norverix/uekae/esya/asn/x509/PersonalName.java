/*
 * Holds a personal name of four PrintableString members and converts it to and from BER as a SET
 * whose members carry context-specific tags [0] to [3]. Only surname is required: decode and
 * encode both fail without it. decode reads members in any order, rejects duplicate or unknown
 * tags and checks each length bound. encode writes the members in reverse tag order and can add
 * the outer SET header. Error messages and print labels come from a static string table that the
 * static initializer builds and that decryptString decodes on demand.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1NotInSetException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1SetDuplicateException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Fields are public and may be set directly. Any field left null is left out of the encoding,
 * except surname, whose absence makes encode throw.
 */
public class PersonalName extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Required member under tag [0]; decode and encode accept only 1 to 40 characters.
	 */
	public Asn1PrintableString surname;
	/**
	 * Optional member under tag [1]; when present it must hold 1 to 16 characters.
	 */
	public Asn1PrintableString given_name;
	/**
	 * Optional member under tag [2]; when present it must hold 1 to 5 characters.
	 */
	public Asn1PrintableString initials;
	/**
	 * Optional member under tag [3]; when present it must hold 1 to 3 characters.
	 */
	public Asn1PrintableString generation_qualifier;
	/**
	 * Fourteen entries, filled once by the static initializer and read only through decryptString.
	 */
	private static final String[] encryptedStrings;
	/**
	 * Same size as encryptedStrings, and indexed the same way. A null slot means that entry has
	 * not been decoded yet.
	 */
	private static final String[] decryptedStrings;

	/**
	 * All four members start null, the same state decode sets before it reads.
	 */
	public PersonalName() {
		init();
	}

	/**
	 * Stores the references as given, with no length checks. Bounds are enforced only when encode
	 * or decode runs.
	 */
	public PersonalName(Asn1PrintableString surname_, Asn1PrintableString given_name_,
			Asn1PrintableString initials_, Asn1PrintableString generation_qualifier_) {
		surname = surname_;
		given_name = given_name_;
		initials = initials_;
		generation_qualifier = generation_qualifier_;
	}

	/**
	 * Sets only the required member, so the optional ones stay null and are left out of the
	 * encoding.
	 */
	public PersonalName(Asn1PrintableString surname_) {
		surname = surname_;
	}

	/**
	 * Wraps every argument, so all four members become non-null and encode will length-check each
	 * one. For example, a four-character generation qualifier makes encode throw a constraint
	 * violation.
	 */
	public PersonalName(String surname_, String given_name_, String initials_, String generation_qualifier_) {
		surname = new Asn1PrintableString(surname_);
		given_name = new Asn1PrintableString(given_name_);
		initials = new Asn1PrintableString(initials_);
		generation_qualifier = new Asn1PrintableString(generation_qualifier_);
	}

	/**
	 * Only surname is wrapped, so the other members are left out of the encoding.
	 */
	public PersonalName(String surname_) {
		surname = new Asn1PrintableString(surname_);
	}

	/**
	 * Clearing every member lets decode reuse an instance without keeping members from an earlier
	 * value.
	 */
	public void init() {
		surname = null;
		given_name = null;
		initials = null;
		generation_qualifier = null;
	}

	/**
	 * Compares members in declaration order. Two nulls match, null against non-null does not, and
	 * otherwise PrintableString equality decides.
	 */
	public boolean equals(Object _other) {
		if (this == _other)
			return true;
		if (!(_other instanceof PersonalName))
			return false;
		PersonalName _oth = (PersonalName) _other;
		if (surname == null) {
			if (_oth.surname != null)
				return false;
		}
		else if (!surname.equals(_oth.surname))
			return false;
		if (given_name == null) {
			if (_oth.given_name != null)
				return false;
		}
		else if (!given_name.equals(_oth.given_name))
			return false;
		if (initials == null) {
			if (_oth.initials != null)
				return false;
		}
		else if (!initials.equals(_oth.initials))
			return false;
		if (generation_qualifier == null) {
			if (_oth.generation_qualifier != null)
				return false;
		}
		else if (!generation_qualifier.equals(_oth.generation_qualifier))
			return false;
		return true;
	}

	/**
	 * Uses the 31-multiplier scheme but skips null members instead of adding zero. With only
	 * surname set, the result is 31 + surname.hashCode(). Equal objects have the same members
	 * null, so they still hash alike.
	 */
	public int hashCode() {
		int _result = 1;
		if (surname != null)
			_result = 31 * _result + surname.hashCode();
		if (given_name != null)
			_result = 31 * _result + given_name.hashCode();
		if (initials != null)
			_result = 31 * _result + initials.hashCode();
		if (generation_qualifier != null)
			_result = 31 * _result + generation_qualifier.hashCode();
		return _result;
	}

	/**
	 * With _explicit true, the SET tag is still in the buffer, and matchTag consumes it and
	 * returns the length of the contents. With false, the caller has already read the tag and
	 * passes that length in _len.
	 */
	public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int _len)
			throws Asn1Exception, IOException {
		boolean _enabled = AlgorithmIdentifier.isEnabled();
		int len;
		if (_explicit) {
			len = matchTag(_buf, Asn1Tag.SET);
		}
		else {
			len = _len;
		}
		// Reset first, so any optional member missing from the input ends up null.
		init();
		// The context limits the loop to len bytes of contents and records which member tags have
		// been seen.
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, len);
		Asn1Tag _tag = new Asn1Tag();
		int len_save;

		while (!_context.expired()) {
			_buf.mark(8);
			// Reads one member's header. len_save is that member's content length, which the
			// implicit decode below needs because the member carries a context tag instead of its
			// universal tag.
			len_save = _buf.decodeTagAndLength(_tag);
			// Class 128 with form 0 and number 0 is the primitive context tag [0]. Members of a
			// SET may come in any order, so every tag is tested on each pass.
			if (_tag.equals((short) 128, (short) 0, 0)) {
				// A second [0] is rejected instead of overwriting the surname already read. The
				// other three branches do the same.
				if (_context.hasDecoded(_tag))
					throw new Asn1SetDuplicateException(_buf, _tag);
				_context.addTag(_tag);
				surname = new Asn1PrintableString();
				surname.decode(_buf, false, len_save);
				// The bound is checked after the value is read. A 41-character surname throws a
				// constraint violation that carries the length 41.
				if (surname.getLength() < 1 || surname.getLength() > 40)
					throw new Asn1ConsVioException(decryptString(5282, -13268), surname.getLength());
			}
			else if (_tag.equals((short) 128, (short) 0, 1)) {
				if (_context.hasDecoded(_tag))
					throw new Asn1SetDuplicateException(_buf, _tag);
				_context.addTag(_tag);
				given_name = new Asn1PrintableString();
				given_name.decode(_buf, false, len_save);
				// Given names longer than 16 characters, or empty ones, are rejected the same way.
				if (given_name.getLength() < 1 || given_name.getLength() > 16)
					throw new Asn1ConsVioException(decryptString(5293, 31639), given_name.getLength());
			}
			else if (_tag.equals((short) 128, (short) 0, 2)) {
				if (_context.hasDecoded(_tag))
					throw new Asn1SetDuplicateException(_buf, _tag);
				_context.addTag(_tag);
				initials = new Asn1PrintableString();
				initials.decode(_buf, false, len_save);
				// Initials are limited to 1 to 5 characters.
				if (initials.getLength() < 1 || initials.getLength() > 5)
					throw new Asn1ConsVioException(decryptString(5285, 10039), initials.getLength());
			}
			else if (_tag.equals((short) 128, (short) 0, 3)) {
				if (_context.hasDecoded(_tag))
					throw new Asn1SetDuplicateException(_buf, _tag);
				_context.addTag(_tag);
				generation_qualifier = new Asn1PrintableString();
				generation_qualifier.decode(_buf, false, len_save);
				// The generation qualifier is limited to 1 to 3 characters.
				if (generation_qualifier.getLength() < 1 || generation_qualifier.getLength() > 3)
					throw new Asn1ConsVioException(decryptString(5289, -16759), generation_qualifier
							.getLength());
			}
			else
				throw new Asn1NotInSetException(_buf, _tag);
			if (!_enabled)
				break;
		}

		// The one required member. A SET holding only [1] to [3] decodes those members and then
		// fails here.
		if (surname == null)
			throw new Asn1MissingRequiredException(_buf);
	}

	/**
	 * Returns the total number of bytes written. Each member's content goes in before its tag and
	 * length, so the buffer grows toward the front. Writing [3] first and [0] last therefore
	 * leaves the bytes in the order [0], [1], [2], [3].
	 */
	public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit) throws Asn1Exception {
		boolean _enabled = AlgorithmIdentifier.isEnabled();
		int _bytesEncoded = 0;
		if (generation_qualifier != null) {
			if (generation_qualifier.getLength() < 1 || generation_qualifier.getLength() > 3)
				throw new Asn1ConsVioException(decryptString(5287, -27754), generation_qualifier
						.getLength());
			// Encoding with false leaves out the universal PrintableString tag, so the context tag
			// written next replaces it. _lenOffset is the content byte count.
			int _lenOffset = generation_qualifier.encode(_buf, false);
			// Counts content and header together. A two-character qualifier adds 2 content bytes
			// plus a one-byte tag and a one-byte length, 4 in all.
			_bytesEncoded += _lenOffset + _buf.encodeTagAndLength((short) 128, (short) 0,
					3, _lenOffset);
		}
		if (initials != null) {
			if (initials.getLength() < 1 || initials.getLength() > 5)
				throw new Asn1ConsVioException(decryptString(5286, 28816), initials.getLength());
			int _lenOffset = initials.encode(_buf, false);
			_bytesEncoded += _lenOffset + _buf.encodeTagAndLength((short) 128, (short) 0,
					2, _lenOffset);
		}
		if (given_name != null) {
			if (given_name.getLength() < 1 || given_name.getLength() > 16)
				throw new Asn1ConsVioException(decryptString(5284, -12388), given_name.getLength());
			int _lenOffset = given_name.encode(_buf, false);
			_bytesEncoded += _lenOffset + _buf.encodeTagAndLength((short) 128, (short) 0,
					1, _lenOffset);
		}
		// Written last so that it comes first in the output. If surname is null, the optional
		// members are already in the buffer when the exception is thrown.
		if (surname != null) {
			if (surname.getLength() < 1 || surname.getLength() > 40)
				throw new Asn1ConsVioException(decryptString(5283, -3466), surname.getLength());
			int _lenOffset = surname.encode(_buf, false);
			_bytesEncoded += _lenOffset + _buf.encodeTagAndLength((short) 128, (short) 0,
					0, _lenOffset);
			if (!_enabled)
				throw new Asn1MissingRequiredException(decryptString(5292, 31460));
		}
		else
			throw new Asn1MissingRequiredException(decryptString(5292, 31460));
		// The SET header's length covers every member byte counted so far. With false, the caller
		// writes its own tag around these bytes.
		if (_explicit)
			_bytesEncoded += _buf.encodeTagAndLength(Asn1Tag.SET, _bytesEncoded);
		return _bytesEncoded;
	}

	/**
	 * Prints the variable name, then each non-null member one indent level deeper, then an empty
	 * line at the outer level. Null members print nothing.
	 */
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + decryptString(5290, 27771));
		if (surname != null)
			surname.print(_out, decryptString(5291, 6355), _level + 1);
		if (given_name != null)
			given_name.print(_out, decryptString(5294, 24558), _level + 1);
		if (initials != null)
			initials.print(_out, decryptString(5288, 19905), _level + 1);
		if (generation_qualifier != null)
			generation_qualifier.print(_out, decryptString(5295, -8869), _level + 1);
		indent(_out, _level);
		_out.println("");
	}

	// Decodes an entry of the string table on first use and caches it
	private static String decryptString(int index, int seed)
	{
		// Maps the caller's code to a table slot with XOR. 5282 is 0x14a2, which gives slot 13,
		// and 5295 is 0x14af, which gives slot 0, so the codes used here cover all fourteen slots.
		index = (index ^ 0x14af) & 0xffff;
		// Each entry is decoded once. Later calls return the cached interned string.
		if(decryptedStrings[index] == null)
		{
			// The working copy is changed in place. The source entry stays untouched.
			char chars[] = encryptedStrings[index].toCharArray();
			int offset;
			// Only the low byte of the first character matters. Values 0 to 254 each have their
			// own offset, and 255 falls to the default.
			switch(chars[0] & 0xff)
			{
			case 0: // '\0'
				offset = 4;
				break;

			case 1: // '\001'
				offset = 117;
				break;

			case 2: // '\002'
				offset = 146;
				break;

			case 3: // '\003'
				offset = 186;
				break;

			case 4: // '\004'
				offset = 249;
				break;

			case 5: // '\005'
				offset = 232;
				break;

			case 6: // '\006'
				offset = 46;
				break;

			case 7: // '\007'
				offset = 128;
				break;

			case 8: // '\b'
				offset = 63;
				break;

			case 9: // '\t'
				offset = 69;
				break;

			case 10: // '\n'
				offset = 1;
				break;

			case 11: // '\013'
				offset = 240;
				break;

			case 12: // '\f'
				offset = 91;
				break;

			case 13: // '\r'
				offset = 131;
				break;

			case 14: // '\016'
				offset = 74;
				break;

			case 15: // '\017'
				offset = 71;
				break;

			case 16: // '\020'
				offset = 231;
				break;

			case 17: // '\021'
				offset = 147;
				break;

			case 18: // '\022'
				offset = 189;
				break;

			case 19: // '\023'
				offset = 248;
				break;

			case 20: // '\024'
				offset = 133;
				break;

			case 21: // '\025'
				offset = 200;
				break;

			case 22: // '\026'
				offset = 60;
				break;

			case 23: // '\027'
				offset = 211;
				break;

			case 24: // '\030'
				offset = 58;
				break;

			case 25: // '\031'
				offset = 245;
				break;

			case 26: // '\032'
				offset = 210;
				break;

			case 27: // '\033'
				offset = 15;
				break;

			case 28: // '\034'
				offset = 72;
				break;

			case 29: // '\035'
				offset = 191;
				break;

			case 30: // '\036'
				offset = 219;
				break;

			case 31: // '\037'
				offset = 104;
				break;

			case 32: // ' '
				offset = 170;
				break;

			case 33: // '!'
				offset = 95;
				break;

			case 34: // '"'
				offset = 182;
				break;

			case 35: // '#'
				offset = 126;
				break;

			case 36: // '$'
				offset = 31;
				break;

			case 37: // '%'
				offset = 30;
				break;

			case 38: // '&'
				offset = 142;
				break;

			case 39: // '\''
				offset = 174;
				break;

			case 40: // '('
				offset = 39;
				break;

			case 41: // ')'
				offset = 137;
				break;

			case 42: // '*'
				offset = 163;
				break;

			case 43: // '+'
				offset = 102;
				break;

			case 44: // ','
				offset = 25;
				break;

			case 45: // '-'
				offset = 151;
				break;

			case 46: // '.'
				offset = 253;
				break;

			case 47: // '/'
				offset = 54;
				break;

			case 48: // '0'
				offset = 208;
				break;

			case 49: // '1'
				offset = 255;
				break;

			case 50: // '2'
				offset = 226;
				break;

			case 51: // '3'
				offset = 124;
				break;

			case 52: // '4'
				offset = 68;
				break;

			case 53: // '5'
				offset = 33;
				break;

			case 54: // '6'
				offset = 205;
				break;

			case 55: // '7'
				offset = 223;
				break;

			case 56: // '8'
				offset = 36;
				break;

			case 57: // '9'
				offset = 203;
				break;

			case 58: // ':'
				offset = 166;
				break;

			case 59: // ';'
				offset = 64;
				break;

			case 60: // '<'
				offset = 224;
				break;

			case 61: // '='
				offset = 230;
				break;

			case 62: // '>'
				offset = 7;
				break;

			case 63: // '?'
				offset = 239;
				break;

			case 64: // '@'
				offset = 252;
				break;

			case 65: // 'A'
				offset = 40;
				break;

			case 66: // 'B'
				offset = 181;
				break;

			case 67: // 'C'
				offset = 202;
				break;

			case 68: // 'D'
				offset = 13;
				break;

			case 69: // 'E'
				offset = 218;
				break;

			case 70: // 'F'
				offset = 43;
				break;

			case 71: // 'G'
				offset = 93;
				break;

			case 72: // 'H'
				offset = 82;
				break;

			case 73: // 'I'
				offset = 212;
				break;

			case 74: // 'J'
				offset = 225;
				break;

			case 75: // 'K'
				offset = 51;
				break;

			case 76: // 'L'
				offset = 214;
				break;

			case 77: // 'M'
				offset = 179;
				break;

			case 78: // 'N'
				offset = 96;
				break;

			case 79: // 'O'
				offset = 77;
				break;

			case 80: // 'P'
				offset = 112;
				break;

			case 81: // 'Q'
				offset = 138;
				break;

			case 82: // 'R'
				offset = 246;
				break;

			case 83: // 'S'
				offset = 65;
				break;

			case 84: // 'T'
				offset = 132;
				break;

			case 85: // 'U'
				offset = 37;
				break;

			case 86: // 'V'
				offset = 118;
				break;

			case 87: // 'W'
				offset = 17;
				break;

			case 88: // 'X'
				offset = 217;
				break;

			case 89: // 'Y'
				offset = 113;
				break;

			case 90: // 'Z'
				offset = 20;
				break;

			case 91: // '['
				offset = 66;
				break;

			case 92: // '\\'
				offset = 9;
				break;

			case 93: // ']'
				offset = 242;
				break;

			case 94: // '^'
				offset = 59;
				break;

			case 95: // '_'
				offset = 78;
				break;

			case 96: // '`'
				offset = 209;
				break;

			case 97: // 'a'
				offset = 201;
				break;

			case 98: // 'b'
				offset = 233;
				break;

			case 99: // 'c'
				offset = 110;
				break;

			case 100: // 'd'
				offset = 228;
				break;

			case 101: // 'e'
				offset = 107;
				break;

			case 102: // 'f'
				offset = 193;
				break;

			case 103: // 'g'
				offset = 176;
				break;

			case 104: // 'h'
				offset = 190;
				break;

			case 105: // 'i'
				offset = 125;
				break;

			case 106: // 'j'
				offset = 97;
				break;

			case 107: // 'k'
				offset = 89;
				break;

			case 108: // 'l'
				offset = 28;
				break;

			case 109: // 'm'
				offset = 192;
				break;

			case 110: // 'n'
				offset = 61;
				break;

			case 111: // 'o'
				offset = 155;
				break;

			case 112: // 'p'
				offset = 172;
				break;

			case 113: // 'q'
				offset = 177;
				break;

			case 114: // 'r'
				offset = 185;
				break;

			case 115: // 's'
				offset = 84;
				break;

			case 116: // 't'
				offset = 153;
				break;

			case 117: // 'u'
				offset = 195;
				break;

			case 118: // 'v'
				offset = 32;
				break;

			case 119: // 'w'
				offset = 2;
				break;

			case 120: // 'x'
				offset = 251;
				break;

			case 121: // 'y'
				offset = 220;
				break;

			case 122: // 'z'
				offset = 187;
				break;

			case 123: // '{'
				offset = 48;
				break;

			case 124: // '|'
				offset = 196;
				break;

			case 125: // '}'
				offset = 122;
				break;

			case 126: // '~'
				offset = 183;
				break;

			case 127: // '\177'
				offset = 168;
				break;

			case 128: // '\200'
				offset = 135;
				break;

			case 129: // '\201'
				offset = 53;
				break;

			case 130: // '\202'
				offset = 129;
				break;

			case 131: // '\203'
				offset = 98;
				break;

			case 132: // '\204'
				offset = 11;
				break;

			case 133: // '\205'
				offset = 106;
				break;

			case 134: // '\206'
				offset = 241;
				break;

			case 135: // '\207'
				offset = 87;
				break;

			case 136: // '\210'
				offset = 90;
				break;

			case 137: // '\211'
				offset = 103;
				break;

			case 138: // '\212'
				offset = 12;
				break;

			case 139: // '\213'
				offset = 120;
				break;

			case 140: // '\214'
				offset = 171;
				break;

			case 141: // '\215'
				offset = 154;
				break;

			case 142: // '\216'
				offset = 114;
				break;

			case 143: // '\217'
				offset = 10;
				break;

			case 144: // '\220'
				offset = 198;
				break;

			case 145: // '\221'
				offset = 24;
				break;

			case 146: // '\222'
				offset = 167;
				break;

			case 147: // '\223'
				offset = 243;
				break;

			case 148: // '\224'
				offset = 85;
				break;

			case 149: // '\225'
				offset = 159;
				break;

			case 150: // '\226'
				offset = 206;
				break;

			case 151: // '\227'
				offset = 188;
				break;

			case 152: // '\230'
				offset = 247;
				break;

			case 153: // '\231'
				offset = 194;
				break;

			case 154: // '\232'
				offset = 215;
				break;

			case 155: // '\233'
				offset = 229;
				break;

			case 156: // '\234'
				offset = 94;
				break;

			case 157: // '\235'
				offset = 237;
				break;

			case 158: // '\236'
				offset = 75;
				break;

			case 159: // '\237'
				offset = 254;
				break;

			case 160: // '\240'
				offset = 81;
				break;

			case 161: // '\241'
				offset = 178;
				break;

			case 162: // '\242'
				offset = 136;
				break;

			case 163: // '\243'
				offset = 216;
				break;

			case 164: // '\244'
				offset = 207;
				break;

			case 165: // '\245'
				offset = 115;
				break;

			case 166: // '\246'
				offset = 62;
				break;

			case 167: // '\247'
				offset = 47;
				break;

			case 168: // '\250'
				offset = 70;
				break;

			case 169: // '\251'
				offset = 67;
				break;

			case 170: // '\252'
				offset = 156;
				break;

			case 171: // '\253'
				offset = 116;
				break;

			case 172: // '\254'
				offset = 57;
				break;

			case 173: // '\255'
				offset = 52;
				break;

			case 174: // '\256'
				offset = 140;
				break;

			case 175: // '\257'
				offset = 149;
				break;

			case 176: // '\260'
				offset = 134;
				break;

			case 177: // '\261'
				offset = 145;
				break;

			case 178: // '\262'
				offset = 221;
				break;

			case 179: // '\263'
				offset = 161;
				break;

			case 180: // '\264'
				offset = 88;
				break;

			case 181: // '\265'
				offset = 105;
				break;

			case 182: // '\266'
				offset = 79;
				break;

			case 183: // '\267'
				offset = 41;
				break;

			case 184: // '\270'
				offset = 101;
				break;

			case 185: // '\271'
				offset = 169;
				break;

			case 186: // '\272'
				offset = 158;
				break;

			case 187: // '\273'
				offset = 143;
				break;

			case 188: // '\274'
				offset = 184;
				break;

			case 189: // '\275'
				offset = 45;
				break;

			case 190: // '\276'
				offset = 0;
				break;

			case 191: // '\277'
				offset = 73;
				break;

			case 192: // '\300'
				offset = 22;
				break;

			case 193: // '\301'
				offset = 42;
				break;

			case 194: // '\302'
				offset = 148;
				break;

			case 195: // '\303'
				offset = 144;
				break;

			case 196: // '\304'
				offset = 5;
				break;

			case 197: // '\305'
				offset = 3;
				break;

			case 198: // '\306'
				offset = 76;
				break;

			case 199: // '\307'
				offset = 250;
				break;

			case 200: // '\310'
				offset = 141;
				break;

			case 201: // '\311'
				offset = 49;
				break;

			case 202: // '\312'
				offset = 162;
				break;

			case 203: // '\313'
				offset = 157;
				break;

			case 204: // '\314'
				offset = 108;
				break;

			case 205: // '\315'
				offset = 127;
				break;

			case 206: // '\316'
				offset = 23;
				break;

			case 207: // '\317'
				offset = 44;
				break;

			case 208: // '\320'
				offset = 56;
				break;

			case 209: // '\321'
				offset = 175;
				break;

			case 210: // '\322'
				offset = 86;
				break;

			case 211: // '\323'
				offset = 55;
				break;

			case 212: // '\324'
				offset = 213;
				break;

			case 213: // '\325'
				offset = 119;
				break;

			case 214: // '\326'
				offset = 204;
				break;

			case 215: // '\327'
				offset = 139;
				break;

			case 216: // '\330'
				offset = 99;
				break;

			case 217: // '\331'
				offset = 130;
				break;

			case 218: // '\332'
				offset = 236;
				break;

			case 219: // '\333'
				offset = 27;
				break;

			case 220: // '\334'
				offset = 80;
				break;

			case 221: // '\335'
				offset = 244;
				break;

			case 222: // '\336'
				offset = 8;
				break;

			case 223: // '\337'
				offset = 19;
				break;

			case 224: // '\340'
				offset = 109;
				break;

			case 225: // '\341'
				offset = 6;
				break;

			case 226: // '\342'
				offset = 16;
				break;

			case 227: // '\343'
				offset = 29;
				break;

			case 228: // '\344'
				offset = 152;
				break;

			case 229: // '\345'
				offset = 14;
				break;

			case 230: // '\346'
				offset = 34;
				break;

			case 231: // '\347'
				offset = 35;
				break;

			case 232: // '\350'
				offset = 238;
				break;

			case 233: // '\351'
				offset = 26;
				break;

			case 234: // '\352'
				offset = 235;
				break;

			case 235: // '\353'
				offset = 92;
				break;

			case 236: // '\354'
				offset = 227;
				break;

			case 237: // '\355'
				offset = 111;
				break;

			case 238: // '\356'
				offset = 123;
				break;

			case 239: // '\357'
				offset = 165;
				break;

			case 240: // '\360'
				offset = 180;
				break;

			case 241: // '\361'
				offset = 160;
				break;

			case 242: // '\362'
				offset = 199;
				break;

			case 243: // '\363'
				offset = 100;
				break;

			case 244: // '\364'
				offset = 234;
				break;

			case 245: // '\365'
				offset = 83;
				break;

			case 246: // '\366'
				offset = 121;
				break;

			case 247: // '\367'
				offset = 222;
				break;

			case 248: // '\370'
				offset = 173;
				break;

			case 249: // '\371'
				offset = 38;
				break;

			case 250: // '\372'
				offset = 164;
				break;

			case 251: // '\373'
				offset = 21;
				break;

			case 252: // '\374'
				offset = 150;
				break;

			case 253: // '\375'
				offset = 18;
				break;

			case 254: // '\376'
				offset = 197;
				break;

			default:
				offset = 50;
				break;
			}
			// The low and high bytes of seed are each reduced by the offset, modulo 256, to give
			// the starting keys for even and odd positions.
			byte lowByte = (byte)seed;
			byte highByte = (byte)(seed >>> 8);
			// For example, a low byte of 44 with offset 50 gives -6, which the next step wraps to
			// 250.
			int evenKey = (lowByte & 0xff) - offset;
			if(evenKey < 0)
				evenKey += 256;
			int oddKey = (highByte & 0xff) - offset;
			if(oddKey < 0)
				oddKey += 256;
			// Even and odd positions use separate running keys. After a character is XORed, its
			// key is rotated left by 5 within 8 bits and XORed with the new character. Each output
			// therefore depends on every earlier character at the same parity, so characters must
			// be processed in order from position 0.
			for(int pos = 0; pos < chars.length; pos++)
				switch(pos % 2)
				{
				case 1: // '\001'
					chars[pos] = (char)(chars[pos] ^ oddKey);
					// Masking with 0xff keeps the key in 0 to 255 even when the character has high
					// bits set.
					oddKey = ((oddKey << 5 | oddKey >>> 3) ^ chars[pos]) & 0xff;
					break;

				case 0: // '\0'
					chars[pos] = (char)(chars[pos] ^ evenKey);
					evenKey = ((evenKey << 5 | evenKey >>> 3) ^ chars[pos]) & 0xff;
					break;
				}

			// Interning means repeated lookups return the same String instance.
			decryptedStrings[index] = (new String(chars)).intern();
		}
		return decryptedStrings[index];
	}

	// Builds the encoded string table from two packed sources, each split into length-prefixed chunks
	static 
	{
		// Fourteen slots, the same count that decryptString's index mapping reaches.
		String strings[] = new String[14];
		int i = 0;
		String s = "";
		int j = s.length();
		// c is the length of the first chunk. k starts at -1 so that ++k inside substring makes
		// the first chunk begin at index 0. Each later chunk starts one past its length character.
		char c = '\024';
		int k = -1;
		// One key applies to a whole source. The second source switches to its own key below.
		int key = 117;
		boolean lastSource = false;
		while(true)
		{
			String chunk = s.substring(++k, k + c);
			char chars[] = chunk.toCharArray();
			int pos = 0;
			do
			{
				char ch = chars[pos];
				int mask;
				// The mask repeats every 7 positions within a chunk, and each character is XORed
				// with key ^ mask. At position 7 the mask for position 0 is used again.
				switch(pos % 7)
				{
				case 0: // '\0'
					mask = 73;
					break;

				case 1: // '\001'
					mask = 50;
					break;

				case 2: // '\002'
					mask = 108;
					break;

				case 3: // '\003'
					mask = 122;
					break;

				case 4: // '\004'
					mask = 116;
					break;

				case 5: // '\005'
					mask = 55;
					break;

				default:
					mask = 61;
					break;
				}
				// The post-increment advances pos after the store, so the do-while ends once the
				// whole chunk has been processed.
				chars[pos++] = (char)(ch ^ (key ^ mask));
			} while(pos < chars.length);

			// Slots fill in chunk order across both sources, the first source's chunks first.
			strings[i++] = (new String(chars)).intern();
			// If characters remain, the one at k holds the next chunk's length, and the ++k at the
			// top of the loop steps past it.
			if((k += c) < j)
			{
				c = s.charAt(k);
				continue;
			}
			// Both sources have been consumed, so the table is complete.
			if(lastSource)
				break;
			// Resets the cursor, the first chunk length and the key for the second source, then
			// marks it as the last one.
			s = "";
			j = s.length();
			c = '\023';
			k = -1;
			key = 74;
			lastSource = true;
		}
		// The tables are published only after every slot has been built. decryptString reads both
		// arrays.
		encryptedStrings = strings;
		decryptedStrings = new String[14];
		// Called last, after both string tables exist.
		setKey(KeyHolder.key);
	}
}
