/*
 * Holds, encodes, decodes and prints a SEQUENCE OF CommitmentTypeQualifier that must have at least
 * one element. decode reads elements until the bounded context is used up, collecting them in a
 * list before copying them to the array. encode writes the array from last to first, so the output
 * keeps array order. CommitmentTypeQualifier encodes and decodes each element itself.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

public class CommitmentTypeIndication_commitmentTypeQualifier extends Asn1Type {
	private static final long serialVersionUID = 55L;

	public CommitmentTypeQualifier elements[];

	private static final String strings[];

	static {
		// There are two slots, filled 0 then 1; slot 0 is the encode size-error message and slot 1
		// the decode one.
		String strs[] = new String[2];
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
					mask = 122;
					break;
				case 1:
					mask = 51;
					break;
				case 2:
					mask = 114;
					break;
				case 3:
					mask = 29;
					break;
				default:
					mask = 107;
				}
				chars[j] = (char) (chars[j] ^ mask);
			}
			String s = new String(chars).intern();
			switch(key) {
			case 0:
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

	public CommitmentTypeIndication_commitmentTypeQualifier() {
		elements = null;
	}

	/**
	 * Allocates len empty slots; each slot must be filled before encode, because encode calls
	 * encode on every slot.
	 */
	public CommitmentTypeIndication_commitmentTypeQualifier(int len) {
		elements = new CommitmentTypeQualifier[len];
	}

	public CommitmentTypeIndication_commitmentTypeQualifier(
			CommitmentTypeQualifier[] elements_) {
		elements = elements_;
	}

	public int getLength() {
		return elements.length;
	}

	public void decode(Asn1BerDecodeBuffer _octetStr, boolean _explicit, int _implLen)
			throws Asn1Exception, IOException {
		int len;
		if (_explicit) {
			try {
				len = matchTag(_octetStr, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		} else {
			len = _implLen;
		}
		// The element count is unknown until the content is used up, so elements go into a list
		// first.
		LinkedList v = new LinkedList();
		Asn1BerDecodeContext ctx = new Asn1BerDecodeContext(_octetStr, len);

		do {
			if (ctx.expired()) {
				break;
			}
			CommitmentTypeQualifier _elem = new CommitmentTypeQualifier();
			// Each element reads its own SEQUENCE tag and length, so no implicit length is passed.
			_elem.decode(_octetStr, true, 0);
			v.add(_elem);
		} while (CMSVersion.flowGuard == 0);

		try {
			elements = new CommitmentTypeQualifier[v.size()];
			v.toArray(elements);
			// Content of length zero yields no elements and breaks the at-least-one rule, so it is
			// rejected with the count.
			if (elements.length < 1) {
				throw new Asn1ConsVioException(
						strings[1], elements.length);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}
	}

	public int encode(Asn1BerEncodeBuffer _codeBuf, boolean _explicit) throws Asn1Exception {
		int _encLen = 0;
		try {
			if (elements.length < 1) {
				throw new Asn1ConsVioException(
						strings[0], elements.length);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}
		// Walking backwards puts elements[0] first in the output, since each encode lands ahead of
		// the bytes already written.
		for (int _i = elements.length - 1; _i >= 0; _i--) {
			_encLen += elements[_i].encode(_codeBuf, true);

			if (CMSVersion.flowGuard != 0) {
				break;
			}
		}

		if (_explicit) {
			_encLen += _codeBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _encLen);
		}

		return _encLen;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		if (elements != null) {
			String _elemName;
			for (int _i = 0; _i < elements.length; _i++) {
				// Each element is labelled with the name plus its index (the name q gives q0, q1)
				// and printed at the same level.
				_elemName = _varName + "" + _i + "";
				elements[_i].print(_out, _elemName, _level);
				if (CMSVersion.flowGuard != 0) {
					break;
				}
			}

		}
	}
}
