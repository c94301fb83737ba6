/*
 * Models a BER CHOICE among three alternatives: an IssuerAndSerialNumber, an octet string under
 * context tag [0], or an OriginatorPublicKey under context tag [1]. decode reads one tag and
 * length, picks the alternative from that tag, decodes it, and compares the bytes consumed with
 * the stated length. encode dispatches on choiceID. For the two tagged alternatives it writes the
 * contents first and then the context tag and length. The constants, setters, getElemName and
 * print all key off the same choiceID, so a new alternative needs a case in each.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class OriginatorIdentifierOrKey extends Asn1Choice {
	private static final long serialVersionUID = 55L;

	/* Choice IDs */
	public static final byte _ISSUERANDSERIALNUMBER = 1;
	public static final byte _SUBJECTKEYIDENTIFIER = 2;
	public static final byte _ORIGINATORKEY = 3;


	public OriginatorIdentifierOrKey() {
		super();
	}

	/**
	 * choiceId should be one of the three constants, because encode and getElemName only recognise
	 * those.
	 */
	public OriginatorIdentifierOrKey(
			byte choiceId, Asn1Type element) {
		setElement (choiceId, element);
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
		Asn1Tag _t = new Asn1Tag ();
		int explicitLen = 0;
		int _bytesDecoded = 0;

		// Select correct element

		_b.mark(8);
		explicitLen = _b.decodeTagAndLength (_t);
		// The tagged alternatives are implicitly tagged, so the length just read becomes the
		// content length passed to them.
		implicitLen = explicitLen;

		// Taken after the tag and length, so the later difference counts only the bytes read past
		// the header.
		_bytesDecoded = _b.getByteCount ();

		// A universal SEQUENCE selects the untagged IssuerAndSerialNumber alternative.
		if (_t.equals ((short)0, (short)32, 16)) {
			_b.reset();

			IssuerAndSerialNumber _val1 = new IssuerAndSerialNumber();
			_val1.decode(_b, true, implicitLen);
			setElement (1, _val1);
		} else if (_t.equals ((short)128, (short)0, 0)) {

			Asn1OctetString _val2 = new Asn1OctetString();
			_val2.decode(_b, false, implicitLen);
			setElement (2, _val2);
		} else if (_t.equals ((short)128, (short)32, 1)) {
			// [1] constructed carries an OriginatorPublicKey with its own SEQUENCE tag replaced.
			// With an indefinite length, the end-of-contents marker must also be consumed.
			OriginatorPublicKey _val3 = new OriginatorPublicKey();
			_val3.decode(_b, false, implicitLen);
			setElement(3, _val3);
			// -9999 marks an indefinite length
			if (implicitLen == -9999)
				matchTag(_b, Asn1Tag.EOC);
		} else
			throw new Asn1InvalidChoiceOptionException (_b, _t);

		_bytesDecoded = _b.getByteCount () - _bytesDecoded;
		// An indefinite length states no size, so it skips the check. Otherwise, for example, a
		// stated 20 with only 18 bytes consumed throws.
		if (explicitLen != -9999 && explicitLen != _bytesDecoded)
			throw new Asn1InvalidLengthException ();

	} // decode()

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
		int _size = 0;

		// choiceID comes from setElement; an object with no choice set reaches default and throws.
		switch (choiceID) {
			case _ISSUERANDSERIALNUMBER:
				_size += ((IssuerAndSerialNumber)(getElement())).encode(_b, true);
				break;
			case _SUBJECTKEYIDENTIFIER:
				// The contents are encoded without their own tag, and their length sizes the [0]
				// header written next; a 20-byte identifier gives 20 + 2 = 22.
				int subjectKeyIdLen = ((Asn1OctetString)(getElement())).encode(_b,false);
				_size += subjectKeyIdLen;
				_size	+= _b.encodeTagAndLength ((short)128, (short)0, 0, subjectKeyIdLen);
				break;
			case _ORIGINATORKEY:
				int originatorKeyLen = ((OriginatorPublicKey)(getElement())).encode(_b,false);
				_size += originatorKeyLen;
				// Same pattern as above, with a constructed [1] header in place of the SEQUENCE
				// tag.
				_size	+= _b.encodeTagAndLength ((short)128, (short)32, 1, originatorKeyLen);
				break;
		default:
			throw new Asn1InvalidChoiceOptionException();
		}



		return _size;
	} // encode()

	public String getElemName () {
		String theName;

		// An unrecognised choiceID falls back to messages[2], so print still has a label.
		switch (choiceID) {
		case _ISSUERANDSERIALNUMBER:
			theName = messages[1];
			break;
		case _SUBJECTKEYIDENTIFIER:
			theName = messages[3];
			break;
		case _ORIGINATORKEY:
			theName = messages[0];
			break;
		default:
			theName = messages[2];
		} // switch

		return theName;
	}
	public void set_issuerAndSerialNumber(IssuerAndSerialNumber _val) {
		setElement (_ISSUERANDSERIALNUMBER, _val);
	}
	public void set_subjectKeyIdentifier(Asn1OctetString _val) {
		setElement (_SUBJECTKEYIDENTIFIER, _val);
	}
	public void set_originatorKey(OriginatorPublicKey _val) {
		setElement (_ORIGINATORKEY, _val);
	}

	/*
	 * Print
	 */
	@Override
	public void print(PrintStream _out, String _vname, int _level) {
		indent (_out, _level);
		_out.println (_vname + messages[4]);

		// element stays null until a choice is set; then only the header and the closing blank
		// line are printed.
		if (element != null) {
			element.print(_out, getElemName(), _level+1);
		}

		indent (_out, _level);
		_out.println ("");
	}

	/** Internal constants */
		private static final String[] messages;
		static {
		// Five entries are built, indices 0 to 4, by the same one-entry-per-pass loop used in the
		// other types.
		String[] table = new String[5];
		String[] tmpTable = table;
		int entryIndex = 0;
		StringBuffer str = new StringBuffer();
		int xoroff = -1;
		char[] trans;
		do {
		xoroff++;
		trans = str.toString().toCharArray();
		// XOR each character with a rotating five-value key
		int i = 0;
		if (trans.length > 0) do {
		int xorVal;
		switch (i % 5) {
		case 0:
		xorVal = 112;
		break;
		case 1:
		xorVal = 66;
		break;
		case 2:
		xorVal = 89;
		break;
		case 3:
		xorVal = 65;
		break;
		default:
		xorVal = 43;
		}
		trans[i] ^= xorVal;
		i++;
		} while (i < trans.length);
		tmpTable[entryIndex] = new String(trans).intern();
		switch (xoroff) {
		case 0:
		tmpTable = table;
		entryIndex = 1;
		str.setLength(0);
		xoroff = 0;
		continue;
		case 1:
		tmpTable = table;
		entryIndex = 2;
		str.setLength(0);
		xoroff = 1;
		continue;
		case 2:
		tmpTable = table;
		entryIndex = 3;
		str.setLength(0);
		xoroff = 2;
		continue;
		case 3:
		tmpTable = table;
		entryIndex = 4;
		str.setLength(0);
		xoroff = 3;
		continue;
		}
		break;
		} while(true);
		messages = table;
		setKey(KeyHolder.KeyConstants);
		}

}
