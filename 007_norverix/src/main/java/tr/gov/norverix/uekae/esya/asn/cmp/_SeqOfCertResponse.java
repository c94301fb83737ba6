/*
 * Holds a BER SEQUENCE OF CertResponse as an array and converts it to and from bytes. With
 * explicit set, decode matches the SEQUENCE tag to get the content length; otherwise it uses
 * _implLen. It then decodes responses until that length expires. encode emits the responses and,
 * if explicit, the header, while print names each entry by its index. All loops halt early when
 * PKIStatusInfo.breakFlag is nonzero.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class _SeqOfCertResponse extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	public CertResponse[] elements;
	static {
		setKey(KeyHolder.KeyConstants);
	}
	
	public _SeqOfCertResponse()
	{
		this.elements = null;
	}

	public _SeqOfCertResponse(int ellen)
	{
		elements = new CertResponse[ellen];
	}

	public _SeqOfCertResponse(CertResponse[] elements)
	{
		this.elements = elements;
	}

	/**
	 * Throws if elements is still null from the no-arg constructor.
	 */
	public int getLength()
	{
		return elements.length;
	}

	public void decode(Asn1BerDecodeBuffer _dec,
				boolean _explicit, int _implLen)
		throws Asn1Exception, IOException
	{
		int _bytesDecoded = 0;
		int _seqLen = 0;
		if (_explicit) {
			try {
				_seqLen = matchTag(_dec, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception _ae) {
				throw _ae;
			}
		}
		else _seqLen = _implLen;
		LinkedList _list = new LinkedList();
		Asn1BerDecodeContext _decCtxt = new Asn1BerDecodeContext(_dec, _seqLen);
		while (!_decCtxt.expired())
		{
			CertResponse element = new CertResponse();
			element.decode(_dec, true, _bytesDecoded);
			_list.add(element);
			if (PKIStatusInfo.breakFlag != 0)
				break;
		}
		elements = new CertResponse[_list.size()];
		_list.toArray(elements);
	}

	public int encode(Asn1BerEncodeBuffer _enc,
				boolean _explicit)
		throws Asn1Exception
	{
		int _encLen = 0;
		// Runs in reverse order because the buffer is written from its end, so the responses come
		// out in array order.
		for (int elem1 = (elements.length-1); elem1 >=0 ; elem1--)
		{
			_encLen += elements[elem1].encode(_enc, true);
			if (PKIStatusInfo.breakFlag !=0)
				break;
		}
		if (_explicit) {
			_encLen += _enc.encodeTagAndLength(Asn1Tag.SEQUENCE, _encLen);
		}
		// When not explicit, this is the content length alone, which lets an enclosing type add
		// its own tag.
		return _encLen;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level )
	{
		// A null array prints nothing, and each entry prints at the caller's level.
		if (elements != null)
		for (int _i=0; _i<elements.length; _i++)
		{
			elements[_i].print(_out, _varName + "[" + _i + "]", _level);
			if (PKIStatusInfo.breakFlag != 0)
				break;
		}
	}

}
