/*
 * Converts a BER SEQUENCE OF OCTET STRING to and from an array of Asn1OctetString using the asn1j
 * runtime buffers. decode fills elements, while encode and print walk the elements that a
 * constructor or decode has set. All three loops stop after the first element handled whenever
 * CMSVersion.flag is nonzero.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

/**
 * Sequence of octet strings
 *
 */
public class PartialHashtree extends Asn1Type {

	/**
	 * Null after the no-argument constructor, so getLength and encode throw NullPointerException
	 * until elements is set.
	 */
	public Asn1OctetString[]	elements;
	private static final long serialVersionUID = 55;

	public PartialHashtree()  {
		elements = null;
	}	

	public PartialHashtree(
			Asn1OctetString[] elements)  {
		this.elements = elements;
	}

	public PartialHashtree(int n)  {
		elements = new Asn1OctetString[n];
	}

	public int getLength()
	{
		return elements.length;
	}
	
	public void decode(
			Asn1BerDecodeBuffer _b, boolean _explicit, int _len)
	throws Asn1Exception, java.io.IOException {
		try {
			if (_explicit) {
				// For explicit tagging, matchTag consumes the SEQUENCE tag and its returned length
				// replaces the caller's _len.
				_len = matchTag(_b, Asn1Tag.SEQUENCE);
			}
		}
		catch (Asn1Exception _e) {
			throw _e;
		}

		java.util.LinkedList _dst = new java.util.LinkedList();

		Asn1BerDecodeContext c = new Asn1BerDecodeContext (_b, _len);
		
		// Each element is decoded with its own OCTET STRING tag until _len content bytes are
		// consumed.
		while (!c.expired()) {
			Asn1OctetString _val = new Asn1OctetString();
			_val.decode(_b, true, 0);
			_dst.add(_val);
			if (CMSVersion.flag != 0)
			{
				break;	
			}
		}
		// An indefinite-length sequence ends with an end-of-contents marker, which must be
		// consumed here.
		if (_explicit && _len == INDEFINITE_LENGTH) {
			matchTag(_b, Asn1Tag.EOC);
		}

		elements = new Asn1OctetString[_dst.size()];
		_dst.toArray(elements);
	}
	
	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
	throws Asn1Exception {
		int _totLen = 0;
		// Elements are written last to first and the header after them, matching the back-to-front
		// BER encode buffer. Two elements of 5 and 3 bytes give _totLen 8 before the header.
		for (int _i=elements.length -1; _i>=0; _i--) {
			_totLen += elements[_i].encode(_b, true);
			if (CMSVersion.flag != 0)
			{
				break;	
			}
		}

		if (_explicit) {
			_totLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);
		}

		return _totLen;
	}

	@Override
	public void print(
			java.io.PrintStream _out, String _varName, int _level) {
		if (elements != null) {
			for (int _i=0; _i<elements.length; _i++) {
				elements[_i].print(_out, _varName + "[" + _i + "]", _level);
				if (CMSVersion.flag != 0)
				{
					break;	
				}
			}
		}
	}	
	static 
	{
		setKey(CertKeys.keyValue);
	}
}
