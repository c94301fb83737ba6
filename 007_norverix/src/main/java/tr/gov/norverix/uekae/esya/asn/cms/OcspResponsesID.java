/*
 * Represents a BER SEQUENCE of a required OcspIdentifier followed by an optional OtherHash, and
 * converts it to and from bytes through the ASN.1 runtime. decode reads the identifier, then reads
 * the hash only if content remains and the next tag is an OCTET STRING or a SEQUENCE. encode
 * writes the hash before the identifier and writes the outer header last, because the buffer fills
 * from its end. A null identifier makes encode throw, while a null hash is simply left out. The
 * messages table supplies the print labels and the error text.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OcspResponsesID extends Asn1Type {
	private static final long serialVersionUID = 55L;

	public OcspIdentifier 	ocspIdentifier;
	public OtherHash 		ocspRepHash;

	public OcspResponsesID() {
		init();
	}

	public OcspResponsesID(OcspIdentifier _ocspIdentifier, OtherHash _ocspRepHash) {
		ocspIdentifier = _ocspIdentifier;
		ocspRepHash = _ocspRepHash;
	}

	/**
	 * Leaves ocspRepHash null, so encode omits the optional hash.
	 */
	public OcspResponsesID(OcspIdentifier _ocspIdentifier) {
		ocspIdentifier = _ocspIdentifier;
	}

	public void init() {
		ocspIdentifier = null;
		ocspRepHash = null;
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
		Asn1Tag _t;
		// With explicit false, implicitLen must already hold the content length read by the
		// caller.
		int _l = explicit ? matchTag (_b, Asn1Tag.SEQUENCE) : implicitLen;


		init ();
		Asn1BerDecodeContext _c	= new Asn1BerDecodeContext (_b, _l);
		IntHolder _ah	= new IntHolder ();

		if (_c.matchElemTag ((short)0, (short)32, 16, _ah, false)) {
			ocspIdentifier	= new OcspIdentifier();
			ocspIdentifier.decode(_b, true, _ah.value);
		} else
			throw new Asn1MissingRequiredException (_b, messages[3]);

		// A sequence that contains only the identifier ends here, with ocspRepHash still null.
		if (_c.expired ()) {
			return;
		}

		// Decode the optional ocspRepHash element.

		_t = _b.peekTag();
		// Tag 0/0/4 is a primitive universal OCTET STRING and 0/32/16 a SEQUENCE. Any other tag
		// leaves the hash unset and falls through to the checks below.
		if (_t.equals ((short)0, (short)0, 4) || _t.equals ((short)0, (short)32, 16)) {
			ocspRepHash	= new OtherHash();
			ocspRepHash.decode(_b, true, _ah.value);
		}

		if (_c.expired ()) {
			return;
		}

		// Make sure that the next element is not the same choice.

		_t = _b.peekTag();
		// A SEQUENCE remaining after both components is an extra element, so decoding stops with
		// an order error.
		if (_t.equals ((short)0, (short)32, 16)) {
			throw new Asn1SeqOrderException ();
		}

	} // decode

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
		int _lenbytes;
		int _size = 0;


		// Written first because the buffer fills from its end, so in the output the hash ends up
		// after the identifier, matching decode order.
		if (ocspRepHash != null) {
			_size	+= ocspRepHash.encode(_b, true);
		}

		// The identifier is required; a missing identifier is reported with messages[4].
		if (ocspIdentifier != null) {
			_size	+= ocspIdentifier.encode(_b, true);
		} else
			throw new Asn1MissingRequiredException (messages[4]);


		// For example, a 30-byte identifier plus a 22-byte hash gives 52 content bytes; a one-byte
		// tag and one-byte length make 54.
		if (explicit) {
			_lenbytes = _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _size);
			_size	+= _lenbytes;
		}

		return _size;
	} // encode

	/*
	 * Print method
	 */
	@Override
	public void print (PrintStream _out, String _vname, int _level) {
		indent (_out, _level);
		_out.println (_vname + messages[2]);


		// Each component is printed one level deeper than the header line and only when it is
		// present.
		if (ocspIdentifier != null) {
			ocspIdentifier.print (_out, messages[0], _level+1);
		}



		if (ocspRepHash != null) {
			ocspRepHash.print (_out, messages[1], _level+1);
		}



		indent (_out, _level);
		_out.println ("");
	}

	/** Internal constants */
		private static final String[] messages;
		static {
		// Same construction as in the sibling types, but the switch has a case 3, so entries 0 to
		// 4 are filled before the loop breaks.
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
		xorVal = 21;
		break;
		case 1:
		xorVal = 80;
		break;
		case 2:
		xorVal = 80;
		break;
		case 3:
		xorVal = 49;
		break;
		default:
		xorVal = 56;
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
		setKey(HashValueKeys.KEY);
		}


}
