/*
 * Holds an OCSP request: a required TBSRequest followed by an optional Signature under explicit
 * context tag [0], converted to and from BER. decode reads the untagged TBSRequest SEQUENCE first
 * and throws a missing-required error if it is absent. It then takes the signature if tag [0]
 * follows. encode writes the signature before the request, which reverses the output order, and
 * refuses a null tbsRequest. labels supplies both the printed names and the names carried by the
 * missing-required exceptions.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Class for "OCSPRequest" definition.
 */
public class OCSPRequest extends Asn1Type {


	/**
	 * This field is required: decode and encode both throw Asn1MissingRequiredException when it is
	 * absent or null.
	 */
	public TBSRequest tbsRequest;

	/**
	 * OPTIONAL
	 */
	public Signature optionalSignature;
	/**
	 * Constructor. Sets this element to its "null" state.
	 */
	public OCSPRequest () {
		init();
	}

	/**
	 * Parameterized constructor
	 */
	public OCSPRequest (
			TBSRequest tbsRequest_,
			Signature optionalSignature_) {

		tbsRequest = tbsRequest_;
		optionalSignature = optionalSignature_;
	}

	/**
	 * optionalSignature is left null, so the encoded request has no [0] element.
	 */
	public OCSPRequest (
			TBSRequest tbsRequest_) {

		tbsRequest = tbsRequest_;
	}

	/**
	 * Sets this element to its "null" state.
	 */
	public void init () {
		this.tbsRequest = null;
		this.optionalSignature = null;
	}

	public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen)
			throws Asn1Exception, IOException
	{
		int _totalLen = 0;
		
		if (_explicit)
		{
			try {
				_totalLen = matchTag (_b, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
			
		}
		else _totalLen = _implicitLen;
		
		// Resetting both fields means that reusing this object for a new decode cannot keep an old
		// signature when the new input has none.
		init();

		/* Content */
		Asn1BerDecodeContext _context = 
		new Asn1BerDecodeContext (_b, _totalLen);
		IntHolder _holder = new IntHolder();

		int _mark, _sqLen;



		// Universal class 0x00, constructed form 0x20 and number 16 make up the SEQUENCE tag. The
		// final false leaves that tag in place for TBSRequest.decode, which is told to read it
		// itself.
		if (_context.matchElemTag ((short)0x00, (short)0x20, 16, _holder, false)) {
			
			tbsRequest = new TBSRequest();
			tbsRequest.decode (_b, true, _holder.value);
			// Even after a successful decode, a nonzero _ocspValues.controlFlag raises the same
			// missing-required error.
			if (_ocspValues.controlFlag != 0)
				throw new Asn1MissingRequiredException(_b, labels[0]);
		}
		else {
			throw new Asn1MissingRequiredException(_b, labels[0]);
		}

		// The optional signature sits inside an explicit [0] wrapper. Its inner length must equal
		// the wrapper's length unless the holder holds -9999.
		if (_context.matchElemTag ((short)0x80, (short)0x20, 0, _holder, true)) {
			/* Start new definite length */
			_mark = _b.getByteCount();
			optionalSignature = new Signature();
			optionalSignature.decode (_b, true, _holder.value);
			_sqLen = _b.getByteCount() - _mark;
			if (!(_sqLen == _holder.value || _holder.value == -9999))
				throw new Asn1InvalidLengthException();
		}

		// A SEQUENCE or [0] tag still waiting after both fields means a repeated or out-of-order
		// element, which raises a sequence-order error.
		if (!_context.expired ()) {
			Asn1Tag _tag = _b.peekTag();
			if (_tag.equals ((short)0x00, (short)0x20, 16) ||
					_tag.equals ((short)0x80, (short)0x20, 0))
				throw new Asn1SeqOrderException();
		}
	}

	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit)
			throws Asn1Exception
	{
		int _totalLen = 0;
		/* Content */
		int _sqLen;
		
		// The signature is written first because output is assembled backward, so in the final
		// bytes it lands after the request.
		if (optionalSignature != null) {
			_sqLen = optionalSignature.encode (_b, true);
			_totalLen += _sqLen + _b.encodeTagAndLength ((short)0x80, (short)0x20, 0, _sqLen);
		}

		// No wrapper header is added because tbsRequest is untagged: its own encode already emits
		// the SEQUENCE tag and length.
		if (tbsRequest != null) {
			_sqLen = tbsRequest.encode (_b, true);
			_totalLen += _sqLen;
			if (_ocspValues.controlFlag != 0)
				throw new Asn1MissingRequiredException(labels[1]);
		} else {
			throw new Asn1MissingRequiredException(labels[1]);
		}

		if (_explicit)
			_totalLen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _totalLen);

		
		return _totalLen;
	}

	@Override
	public void print (PrintStream _out, String _varName, int _level)
	{
		try
		{
			indent(_out, _level);
			// The dump is headed by labels[2]. tbsRequest prints under labels[4] and the signature
			// under labels[3], each one level deeper.
			_out.println (_varName + labels[2]);



			if (tbsRequest != null) {
				tbsRequest.print (_out, labels[4], _level + 1);
			}
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

		try
		{



			if (optionalSignature != null) {
				optionalSignature.print (_out, labels[3], _level + 1);
			}
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

		indent(_out, _level);
		_out.println ("");
	}




	private final static long serialVersionUID = 55L;

	/**
	 * Reverses the XOR masking applied to the label strings.
	 */
	private static String decodeLabel(String s) {
		// The mask cycles every five characters. Positions 0 and 1 share mask 107, and position 8
		// gives 8 % 5 = 3 and mask 4.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 107;
					break;
				case 1:
					mask = 107;
					break;
				case 2:
					mask = 47;
					break;
				case 3:
					mask = 4;
					break;
				default:
					mask = 74;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * The table is built once when the class loads. Entries 0 and 1 name the missing field in
	 * exceptions, and entries 2 to 4 are the names used by print.
	 */
	private static final String[] labels; static {
		String[] a = new String[5];
		a[0] = decodeLabel("");
		a[1] = decodeLabel("");
		a[2] = decodeLabel("");
		a[3] = decodeLabel("");
		a[4] = decodeLabel("");
		labels = a;
		setKey(KeyHolder.CvcKeyConstants);
	}

}
