/*
 * Holds one certificate request message as a BER SEQUENCE of a required certReq, an optional pop
 * and an optional regInfo, and converts it to and from BER. decode clears the fields, then matches
 * each element in order against the enclosing length, throwing if certReq is absent. encode writes
 * the same fields in reverse into a buffer that fills from the end, then adds the SEQUENCE tag.
 * print writes a labelled tree, one level deeper for each nested field.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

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

public class CertReqMsg extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	public CertRequest certReq;
	public ProofOfPossession pop;
	public CertReqMsg_regInfo regInfo;

	public CertReqMsg () {
		init ();
	}
	public CertReqMsg (CertRequest certReq_, ProofOfPossession pop_, CertReqMsg_regInfo regInfo_) {
		certReq = certReq_;
		pop = pop_;
		regInfo = regInfo_;
	}
	public CertReqMsg (CertRequest certReq_) {
		certReq = certReq_;
	}
	public void init () {
		certReq = null;
		pop = null;
		regInfo = null;
	}
	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen) throws Asn1Exception, IOException
	{
		// With _explicit the outer SEQUENCE tag is matched here and its length read; otherwise the
		// caller has already consumed the tag and passes the content length.
		int len = (_explicit) ? matchTag (_b, Asn1Tag.SEQUENCE) : _implicitLen;
		// Clearing first keeps an absent optional field null instead of holding a value from an
		// earlier decode on the same object.
		init ();
		Asn1BerDecodeContext _c = new Asn1BerDecodeContext (_b, len);
		Asn1Tag _t;
		IntHolder _l = new IntHolder ();
		// Universal class, constructed, tag 16 is SEQUENCE; certReq must come first, so any other
		// first tag fails as a missing field.
		if (_c.matchElemTag ((short)0, (short)32, 16, _l, false)) {
			certReq = new CertRequest ();
			certReq.decode (_b, true, _l.value);
			if (CertId.loopGuard) throw new Asn1MissingRequiredException (_b, messages[0]);
		}
		else throw new Asn1MissingRequiredException (_b, messages[0]);
		if (!_c.expired ()) {
			_t = _b.peekTag ();
			// pop is recognised only by the context-specific constructed tags [0] to [3]; any
			// other tag leaves pop null and moves on to regInfo.
			if (_t.equals ((short)128, (short)32, 0) || _t.equals ((short)128, (short)32, 1) || _t.equals ((short)128, (short)32, 2) || _t.equals ((short)128, (short)32, 3)) {
				pop = new ProofOfPossession ();
				pop.decode (_b, true, _l.value);
			}
		}
		if (_c.matchElemTag ((short)0, (short)32, 16, _l, false)) {
			regInfo = new CertReqMsg_regInfo ();
			regInfo.decode (_b, true, _l.value);
		}
		if (_c.expired ()) return;
		_t = _b.peekTag ();
		// A SEQUENCE tag left here means an element out of place, such as a second regInfo; any
		// other leftover tag returns without error.
		if (_t.equals ((short)0, (short)32, 16)) throw new Asn1SeqOrderException ();
	}
	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception
	{
		int ret = 0;

		// Fields go last to first because each tag and length is written after its content, so the
		// buffer fills from the end; ret sums the bytes so the outer length covers all fields.
		if (regInfo != null) ret += regInfo.encode (_b, true);
		if (pop != null) ret += pop.encode (_b, true);
		if (certReq != null) ret += certReq.encode (_b, true);
		else throw new Asn1MissingRequiredException (messages[1]);
		if (CertId.loopGuard) throw new Asn1MissingRequiredException (messages[1]);
		if (_explicit) ret += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, ret);
		return ret;
	}
	@Override
	public void print (PrintStream _out, String _varName, int _level)
	{
		indent (_out, _level);
		_out.println (_varName + messages[4]);
		try {
			if (certReq != null) certReq.print (_out, messages[5], _level + 1);
		} catch (Asn1MissingRequiredException mre) {
			throw mre;
		}
		try {
			if (pop != null) pop.print (_out, messages[3], _level + 1);
		} catch (Asn1MissingRequiredException mre) {
			throw mre;
		}
		try {
			if (regInfo != null) regInfo.print (_out, messages[2], _level + 1);
		} catch (Asn1MissingRequiredException mre) {
			throw mre;
		}
		indent (_out, _level);
		_out.println ("");
	}

	/**
	 * Labels and error texts, used by index in the methods above.
	 */
	private static final String[] messages;

	static {
		// message strings are stored XOR-encoded with a repeating five-value key
		String[] encoded = new String[] { "", "", "", "", "", "" };
		String[] msgs = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 43;
					break;
				case 1:
					key = 74;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 12;
					break;
				default:
					key = 110;
					break;
				}
				chars[pos] ^= key;
			}
			msgs[n] = new String(chars).intern();
		}
		messages = msgs;
		setKey(KeyHolder.CvcKeyConstants);
	}

}
