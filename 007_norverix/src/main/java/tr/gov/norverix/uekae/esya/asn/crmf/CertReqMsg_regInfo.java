/*
 * Holds a SEQUENCE OF AttributeTypeAndValue that must contain at least one entry, and converts it
 * to and from BER. decode collects elements into a list until the enclosing length is used up,
 * then copies them into the array. encode writes the array back to front and adds the SEQUENCE
 * header. print writes each element with its index joined to the given name.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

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

import tr.gov.norverix.uekae.esya.asn.x509.AttributeTypeAndValue;

public class CertReqMsg_regInfo extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	public AttributeTypeAndValue[] elements;

	public CertReqMsg_regInfo () {
		elements = null;
	}
	public CertReqMsg_regInfo (int _nRecords) {
		elements = new AttributeTypeAndValue[_nRecords];
	}
	public CertReqMsg_regInfo (AttributeTypeAndValue[] elements_) {
		elements = elements_;
	}
	/**
	 * Throws NullPointerException after the no-argument constructor until decode fills elements.
	 */
	public int getLength () {
		return elements.length;
	}
	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen) throws Asn1Exception, IOException
	{
		boolean _loopGuard = CertId.loopGuard;
		int len = (_explicit) ? matchTag (_b, Asn1Tag.SEQUENCE) : _implicitLen;
		LinkedList list = new LinkedList ();
		AttributeTypeAndValue element;
		Asn1BerDecodeContext _c = new Asn1BerDecodeContext (_b, len);
		int _l = 0;
		// The context counts consumed bytes against len, so an empty SEQUENCE yields no elements
		// and is rejected by the size check below.
		while (!_c.expired ()) {
			element = new AttributeTypeAndValue ();
			element.decode (_b, true, _l);
			list.add (element);
			if (_loopGuard) break;
		}
		elements = new AttributeTypeAndValue[list.size ()];
		list.toArray (elements);
		// The at-least-one constraint is checked after decoding, with the actual count passed as
		// detail.
		if (elements.length < 1) throw new Asn1ConsVioException (messages[1], elements.length);
	}
	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception
	{
		boolean _loopGuard = CertId.loopGuard;
		int ret = 0;

		// Checking before the loop means an empty array fails before anything is written to the
		// buffer.
		if (elements.length < 1) throw new Asn1ConsVioException (messages[0], elements.length);
		// Walking from the last index to the first keeps array order in a buffer that fills from
		// the end; with three elements, index 2 is written first and ends up last in the output.
		for (int elseq0Idx0 = elements.length - 1; elseq0Idx0 >= 0; elseq0Idx0--) {
			ret += elements[elseq0Idx0].encode (_b, true);
			if (_loopGuard) break;
		}
		if (_explicit) ret += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, ret);
		return ret;
	}
	@Override
	public void print (PrintStream _out, String _varName, int _level)
	{
		boolean _loopGuard = CertId.loopGuard;
		if (elements == null) return;
		for (int i = 0; i < elements.length; i++) {
			// Elements print at the caller's level, not one deeper, each named by the given name
			// plus its index.
			elements[i].print (_out, _varName + "" + i + "", _level);
			if (_loopGuard) break;
		}
	}
	private static final String[] messages;

	static {
		// message strings are stored XOR-encoded with a repeating five-value key
		String[] encoded = new String[] { "", "" };
		String[] msgs = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 125;
					break;
				case 1:
					key = 67;
					break;
				case 2:
					key = 127;
					break;
				case 3:
					key = 93;
					break;
				default:
					key = 127;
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
