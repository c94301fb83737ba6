/*
 * Holds a list of ESYAKartAnahtar values and converts it to and from BER as an ASN.1 SEQUENCE OF.
 * Decoding reads elements in order until the enclosing length is used up and replaces the elements
 * array. Encoding writes elements from last to first, then adds the SEQUENCE tag and length.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeContext;

/**
 * ESYAKartAnahtarlari is an ASN.1 class. It is representing List of ESYAKartAnahtar 
 * 
 */
 
public class ESYAKartAnahtarlari
	extends com.objsys.asn1j.runtime.Asn1Type
{
	static {
		setKey(KeyHolder.key);
	}

	/**
	 * Leaves elements null, so getLength and encode fail until decode or assignment fills it,
	 * while print skips a null array.
	 */
	public ESYAKartAnahtarlari() {
		this.elements = null;
	}

	public ESYAKartAnahtarlari(int numRecords) {
		this.elements = new ESYAKartAnahtar[numRecords];
	}

	public ESYAKartAnahtarlari(ESYAKartAnahtar[] elements_) {
		this.elements = elements_;
	}

	public int getLength() {
		return elements.length;
	}

	public void decode(
		com.objsys.asn1j.runtime.Asn1BerDecodeBuffer _b,
		boolean explicit,
		int implLen
	)
		throws com.objsys.asn1j.runtime.Asn1Exception,
		java.io.IOException
	{
		Asn1BerDecodeContext _c = null;
		
		if (explicit) {
			try {
				// With explicit tagging, the SEQUENCE length read here replaces implLen.
				implLen = matchTag(_b, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
			}
			catch (com.objsys.asn1j.runtime.Asn1Exception _ex) {
				throw _ex;
			}
		}

		java.util.LinkedList _list = new java.util.LinkedList();
		_c = new Asn1BerDecodeContext(_b,implLen);
		// Each element matches its own tag, and the loop stops once implLen bytes are consumed or
		// _esyaValues.halt is set.
		while (!_c.expired()) {
			ESYAKartAnahtar _elem = new ESYAKartAnahtar();
			_elem.decode(_b, true, 0);
			_list.add(_elem);
if(_esyaValues.halt)break;
		}
		elements = new ESYAKartAnahtar[_list.size()];
		_list.toArray(elements);
	}

	public int encode(
		com.objsys.asn1j.runtime.Asn1BerEncodeBuffer _b,
		boolean explicit
	)
		throws com.objsys.asn1j.runtime.Asn1Exception
	{
		int _bytesEncoded = 0;
		int _arrsize;
		_arrsize = elements.length-1;
		// With three elements, indexes 2, 1, 0 are encoded, and their byte total becomes the
		// SEQUENCE length.
		for (int _i=_arrsize; _i>=0; _i--) {
			_bytesEncoded += elements[_i].encode(_b, true);
if(_esyaValues.halt)break;
		}
			if (explicit) {
		_bytesEncoded += _b.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _bytesEncoded);
			}
		return _bytesEncoded;
	}

	@Override
	public void print(java.io.PrintStream _out, String _varName, int _level) {
		if (null != elements) {
			for (int _i = 0; _i < elements.length; _i++) {
				String elemName = _varName + "[" + _i + "]";
				elements[_i].print(_out, elemName, _level);
if(_esyaValues.halt)break;
			}
		}
	}

	public ESYAKartAnahtar elements[];

	private static final long serialVersionUID = 55L;
}
