/*
 * Encodes, decodes and prints a two-field SEQUENCE: a required object identifier followed by a
 * required qualifier. The qualifier is held as an open type, so its bytes stay whole whatever its
 * tag. decode reads both fields in order from one context bounded by the sequence length. encode
 * writes them in reverse, qualifier first, because the encode buffer fills from its end.
 * CommitmentTypeIndication_commitmentTypeQualifier decodes and encodes a list of these, one per
 * element.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CommitmentTypeQualifier extends Asn1Type {
	private static final long serialVersionUID = 55L;

	public Asn1ObjectIdentifier commitmentTypeIdentifier;

	/**
	 * Carries one complete encoded element of any type; this class does not interpret its
	 * contents.
	 */
	public Asn1OpenType qualifier;

	/**
	 * Six slots, filled in order 0 to 5: slots 0 and 1 are the encode messages for a missing
	 * qualifier and a missing identifier, slot 2 is the decode message for a missing identifier,
	 * and slots 3 to 5 are print labels.
	 */
	private static final String strings[];

	static {
		String strs[] = new String[6];
		int string_i = 0;
		String buf = "";
		int key = -1;
		decoding: do {
			// each character is stored XOR-masked with a mask chosen by its position
			char chars[] = buf.toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 5) {
				case 0:
					mask = 126;
					break;
				case 1:
					mask = 123;
					break;
				case 2:
					mask = 94;
					break;
				case 3:
					mask = 109;
					break;
				default:
					mask = 110;
				}
				chars[j] = (char) (chars[j] ^ mask);
			}
			String s = new String(chars).intern();
			switch(key) {
			case 0:
				strs[string_i] = s;
				string_i = 2;
				buf = "";
				key = 1;
				break;
			case 1:
				strs[string_i] = s;
				string_i = 3;
				buf = "";
				key = 2;
				break;
			case 2:
				strs[string_i] = s;
				string_i = 4;
				buf = "";
				key = 3;
				break;
			case 3:
				strs[string_i] = s;
				string_i = 5;
				buf = "";
				key = 4;
				break;
			case 4:
				strs[string_i] = s;
				strings = strs;
				setKey(CertIdKeyConstants.key);
				break decoding;
			default:
				strs[string_i] = s;
				string_i = 1;
				buf = "";
				key = 0;
			}
		} while (true);
	}

	public CommitmentTypeQualifier() {
		init();
	}

	/**
	 * encode requires both fields; the caller supplies them already built.
	 */
	public CommitmentTypeQualifier(Asn1ObjectIdentifier commitmentTypeIdentifier_,
			Asn1OpenType qualifier_) {
		commitmentTypeIdentifier = commitmentTypeIdentifier_;
		qualifier = qualifier_;
	}

	/**
	 * Builds the identifier from its arcs, one int per arc.
	 */
	public CommitmentTypeQualifier(int[] commitmentTypeIdentifier_,
			Asn1OpenType qualifier_) {
		commitmentTypeIdentifier = new Asn1ObjectIdentifier(commitmentTypeIdentifier_);
		qualifier = qualifier_;
	}

	public void init() {
		commitmentTypeIdentifier = null;
		qualifier = null;
	}

	public void decode(Asn1BerDecodeBuffer _octetStr, boolean _explicit, int _implLen)
			throws Asn1Exception, IOException {
		int len;
		try {
			if (_explicit) {
				len = matchTag(_octetStr, Asn1Tag.SEQUENCE);
			} else {
				len = _implLen;
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}

		// Clearing first means no field keeps a value from an earlier decode.
		init();
		Asn1BerDecodeContext ctx = new Asn1BerDecodeContext(_octetStr, len);
		IntHolder elemLen = new IntHolder();

		try {
			// Universal primitive tag 6, OBJECT IDENTIFIER, must come first; anything else is
			// reported as the missing identifier.
			if (ctx.matchElemTag((short) 0, (short) 0, 6, elemLen, false)) {
				commitmentTypeIdentifier = new Asn1ObjectIdentifier();
				commitmentTypeIdentifier.decode(_octetStr, true, elemLen.value);
				if (CMSVersion.flowGuard != 0) {
					throw new Asn1MissingRequiredException(_octetStr, strings[2]);
				}
			} else {
				throw new Asn1MissingRequiredException(_octetStr, strings[2]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}
		try {
			// If no bytes are left after the identifier, the required qualifier is absent.
			if (ctx.expired()) {
				throw new Asn1MissingRequiredException(_octetStr);
			}
			qualifier = new Asn1OpenType();
			// The open type reads the next element whatever tag it carries, so any qualifier form
			// is accepted.
			qualifier.decode(_octetStr, true, 0);
			if (CMSVersion.flowGuard != 0) {
				throw new Asn1MissingRequiredException(_octetStr);
			}
			// Another OBJECT IDENTIFIER after the qualifier is treated as an out-of-order field;
			// other trailing tags are not checked.
			if (!ctx.expired()) {
				Asn1Tag tag = _octetStr.peekTag();
				try {
					if (tag.equals((short) 0, (short) 0, 6)) {
						throw new Asn1SeqOrderException();
					}
				} catch (Asn1Exception ex) {
					throw ex;
				}
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}
	}

	/**
	 * Returns the bytes written. For instance, a 4-byte qualifier and a 5-byte identifier give 9,
	 * and adding the 2-byte header when _explicit is true gives 11.
	 */
	public int encode(Asn1BerEncodeBuffer _codeBuf, boolean _explicit) throws Asn1Exception {
		int _encLen = 0;

		try {
			if (qualifier != null) {
				_encLen += qualifier.encode(_codeBuf, true);
				if (CMSVersion.flowGuard != 0) {
					throw new Asn1MissingRequiredException(strings[0]);
				}
			} else {
				throw new Asn1MissingRequiredException(strings[0]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}
		try {
			if (commitmentTypeIdentifier != null) {
				_encLen += commitmentTypeIdentifier.encode(_codeBuf, true);
				if (CMSVersion.flowGuard != 0) {
					throw new Asn1MissingRequiredException(strings[1]);
				}
			} else {
				throw new Asn1MissingRequiredException(strings[1]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}
		if (_explicit) {
			_encLen += _codeBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _encLen);
		}
		return _encLen;
	}

	/**
	 * Prints the name line, then each present field one level deeper, then a blank line; null
	 * fields are skipped, not reported.
	 */
	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		try {
			indent(_out, _level);
			_out.println(_varName + strings[5]);
			if (commitmentTypeIdentifier != null) {
				commitmentTypeIdentifier.print(_out, strings[3], _level + 1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (qualifier != null) {
				qualifier.print(_out, strings[4], _level + 1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		indent(_out, _level);
		_out.println("");
	}
}
