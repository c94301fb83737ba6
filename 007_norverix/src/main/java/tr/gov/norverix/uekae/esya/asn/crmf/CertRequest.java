/*
 * Holds a certificate request body: a required INTEGER certReqId, a required certTemplate SEQUENCE
 * and an optional controls SEQUENCE, with BER decode, encode and a labelled print. The
 * constructors that take a long wrap the id in an Asn1Integer. decode resets the fields, requires
 * the first two elements in order and takes controls only if another SEQUENCE follows. encode
 * writes controls, then the template, then the id into a buffer that fills from the end, and
 * finally the outer tag.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CertRequest extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	public Asn1Integer certReqId;
	public CertTemplate certTemplate;
	public Controls controls;

	public CertRequest () {
		init ();
	}
	public CertRequest (Asn1Integer certReqId_, CertTemplate certTemplate_, Controls controls_) {
		certReqId = certReqId_;
		certTemplate = certTemplate_;
		controls = controls_;
	}
	/**
	 * Leaves controls null, so encode omits it.
	 */
	public CertRequest (Asn1Integer certReqId_, CertTemplate certTemplate_) {
		certReqId = certReqId_;
		certTemplate = certTemplate_;
	}
	public CertRequest (long certReqId_, CertTemplate certTemplate_, Controls controls_) {
		certReqId = new Asn1Integer (certReqId_);
		certTemplate = certTemplate_;
		controls = controls_;
	}
	public CertRequest (long certReqId_, CertTemplate certTemplate_) {
		certReqId = new Asn1Integer (certReqId_);
		certTemplate = certTemplate_;
	}
	public void init () {
		certReqId = null;
		certTemplate = null;
		controls = null;
	}
	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen) throws Asn1Exception, IOException
	{
		boolean _loopGuard = CertId.loopGuard;
		int len = (_explicit) ? matchTag (_b, Asn1Tag.SEQUENCE) : _implicitLen;
		// Resetting first keeps controls null when the input has none, even if this object was
		// decoded before.
		init ();
		Asn1BerDecodeContext _c = new Asn1BerDecodeContext (_b, len);
		Asn1Tag _t;
		IntHolder _l = new IntHolder ();
		// Universal primitive tag 2 is INTEGER; if the first element is not one, decoding stops
		// with a missing-field error for the id.
		if (_c.matchElemTag ((short)0, (short)0, 2, _l, false)) {
			certReqId = new Asn1Integer ();
			certReqId.decode (_b, true, _l.value);
			if (_loopGuard) throw new Asn1MissingRequiredException (_b, messages[0]);
		}
		else throw new Asn1MissingRequiredException (_b, messages[0]);
		if (_c.matchElemTag ((short)0, (short)32, 16, _l, false)) {
			certTemplate = new CertTemplate ();
			certTemplate.decode (_b, true, _l.value);
			if (_loopGuard) throw new Asn1MissingRequiredException (_b, messages[1]);
		}
		else throw new Asn1MissingRequiredException (_b, messages[1]);
		// certTemplate and controls share the SEQUENCE tag, so position alone separates them: the
		// first SEQUENCE after the id is always the template, and only a second one becomes
		// controls.
		if (_c.matchElemTag ((short)0, (short)32, 16, _l, false)) {
			controls = new Controls ();
			controls.decode (_b, true, _l.value);
		}
		if (_c.expired ()) return;
		_t = _b.peekTag ();
		// A leftover INTEGER or SEQUENCE means a repeated or misplaced field and is an order
		// error; other tags return unread.
		if (_t.equals ((short)0, (short)0, 2) || _t.equals ((short)0, (short)32, 16)) throw new Asn1SeqOrderException ();
	}
	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception
	{
		boolean _loopGuard = CertId.loopGuard;
		int ret = 0;

		// The optional controls is written first so it ends up last, and is skipped when null.
		if (controls != null) ret += controls.encode (_b, true);
		if (certTemplate != null) ret += certTemplate.encode (_b, true);
		else throw new Asn1MissingRequiredException (messages[2]);
		if (_loopGuard) throw new Asn1MissingRequiredException (messages[2]);
		// The id is written last so it lands first in the output; a null id throws only after the
		// template and controls are already in the buffer.
		if (certReqId != null) ret += certReqId.encode (_b, true);
		else throw new Asn1MissingRequiredException (messages[3]);
		if (_loopGuard) throw new Asn1MissingRequiredException (messages[3]);
		// The outer length is ret, the sum of the bytes of every field written above.
		if (_explicit) ret += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, ret);
		return ret;
	}
	@Override
	public void print (PrintStream _out, String _varName, int _level)
	{
		indent (_out, _level);
		_out.println (_varName + messages[6]);
		try {
			if (certReqId != null) certReqId.print (_out, messages[7], _level + 1);
		} catch (Asn1MissingRequiredException mre) {
			throw mre;
		}
		try {
			if (certTemplate != null) certTemplate.print (_out, messages[4], _level + 1);
		} catch (Asn1MissingRequiredException mre) {
			throw mre;
		}
		try {
			if (controls != null) controls.print (_out, messages[5], _level + 1);
		} catch (Asn1MissingRequiredException mre) {
			throw mre;
		}
		indent (_out, _level);
		_out.println ("");
	}

	/**
	 * Print labels and missing-field texts, used by index in the methods above.
	 */
	private static final String[] messages;

	static {
		// message strings are stored XOR-encoded with a repeating five-value key
		String[] encoded = new String[] { "", "", "", "", "", "", "", "" };
		String[] msgs = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 42;
					break;
				case 1:
					key = 110;
					break;
				case 2:
					key = 104;
					break;
				case 3:
					key = 111;
					break;
				default:
					key = 50;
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
