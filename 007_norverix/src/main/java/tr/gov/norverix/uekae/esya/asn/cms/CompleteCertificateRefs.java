/*
 * Holds a list of OtherCertID values as a BER SEQUENCE OF and converts it to and from bytes with
 * the asn1j runtime. decode fills elements from a buffer, encode writes them back, and print dumps
 * each one. All three read CMSVersion.opaqueFlag, and when it is nonzero each handles only one
 * element.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class CompleteCertificateRefs extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * This is null after the no-arg constructor, so getLength and encode throw
	 * NullPointerException until it is set. The int constructor leaves every slot null.
	 */
	public OtherCertID[] elements; // of type OtherCertID


	/** 0-arg constructor */
	public CompleteCertificateRefs() {

		elements = null;
	}

	/** sequence constructor */
	public CompleteCertificateRefs(int numRecords) {
		elements = new OtherCertID[numRecords];
	}

	static {

		setKey(ListTypeKey.KEY);

	}

	public CompleteCertificateRefs(OtherCertID[] elements_) {
		elements = elements_;
	}

	public int getLength() { return elements.length; }

	public void decode(Asn1BerDecodeBuffer _decodeBuf,
			boolean explicit, int implicitLength)
					throws Asn1Exception, IOException {

		int opaqueFlag = CMSVersion.opaqueFlag;
		int _seqLen;

		try {
			_seqLen = explicit ? matchTag (_decodeBuf, Asn1Tag.SEQUENCE) : implicitLength;
		} catch (Asn1Exception e) {
			throw e;
		}

		LinkedList _list = new LinkedList();
		Asn1BerDecodeContext _context;
		_context = new Asn1BerDecodeContext (_decodeBuf, _seqLen);

		// The context reports expired once _seqLen bytes past its start are consumed, so an empty
		// sequence yields a zero-length array, not null.
		while (!_context.expired()) {
			OtherCertID _tmpElem = new OtherCertID ();

			_tmpElem.decode(_decodeBuf, true, 0);

			_list.add(_tmpElem);

			// a set flag stops the loop after one element
			if (opaqueFlag != 0) {
				break ;
			}
		}

		elements = new OtherCertID[_list.size()];
		_list.toArray(elements);

	}

	public int encode(Asn1BerEncodeBuffer _encodeBuf,
			boolean explicit)
					throws Asn1Exception {

		int opaqueFlag = CMSVersion.opaqueFlag;
		int _bytesEncoded = 0;

		for (int i=elements.length - 1; i >= 0; --i) {
			_bytesEncoded += ((elements[i].encode(_encodeBuf, true)));

			if (opaqueFlag != 0) {
				break ;
			}

		} // end for


		// The tag and length count toward the result. For example, two elements of 10 and 12 bytes
		// give 22, and the one-byte tag plus a one-byte short-form length make 24.
		if ( explicit) {
			_bytesEncoded += _encodeBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
		}

		return _bytesEncoded;


	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {

		int opaqueFlag = CMSVersion.opaqueFlag;
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				String _element_varname = _varName + "[" + i + "]";
				elements[i].print(_out, _element_varname, _level );

				if (opaqueFlag != 0) {
					break ;
				}
			}
		}

	}

}
