/*
 * Holds a CRL identifier made of three optional fields, each inside its own context tag [0], [1]
 * or [2], and converts it to and from BER. decode reads the fields in tag order from a SEQUENCE,
 * or from an implicit length the caller supplies, and clears every field first so that absent ones
 * stay null. encode writes the fields that are present last to first and returns the byte count.
 * print dumps the present fields under names from the static labels table.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Class for "CrlID" definition.
 */
public class CrlID extends Asn1Type {


	/**
	 * All three fields are optional. Null means absent, and encode and print skip a null field.
	 */
	public Asn1IA5String crlUrl;
	public Asn1Integer crlNum;
	public Asn1GeneralizedTime crlTime;

	/**
	 * Constructor. Sets this element to its "null" state.
	 */
	public CrlID () {
		init();
	}

	/**
	 * Parameterized constructor
	 */
	public CrlID (
			Asn1IA5String crlUrl_,
			Asn1Integer crlNum_,
			Asn1GeneralizedTime crlTime_) {

		crlUrl = crlUrl_;
		crlNum = crlNum_;
		crlTime = crlTime_;
	}

	/**
	 * This convenience form wraps plain Java values. crlNum is always set here, so an encode of an
	 * object built this way always contains tag [1].
	 */
	public CrlID (
			String crlUrl_,
			long crlNum_,
			String crlTime_) {

		crlUrl = new Asn1IA5String(crlUrl_);
		crlNum = new Asn1Integer(crlNum_);
		crlTime = new Asn1GeneralizedTime(crlTime_);
	}

	/**
	 * Sets this element to its "null" state.
	 */
	public void init () {
		this.crlUrl = null;
		this.crlNum = null;
		this.crlTime = null;
	}

	/**
	 * When _explicit is false, no outer SEQUENCE tag is consumed, so _implicitLen must be the
	 * content length the caller has already read.
	 */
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
		
		// Clearing before reading means a field missing from the input comes out null instead of
		// keeping a value from an earlier decode of the same object.
		init();

		/* Content */
		Asn1BerDecodeContext _context = 
		new Asn1BerDecodeContext (_b, _totalLen);
		IntHolder _holder = new IntHolder();

		int _mark, _sqLen;

		// Class 0x80 is context-specific and 0x20 is constructed, so this matches the explicit [0]
		// wrapper. The inner IA5String carries its own universal tag, which is why it is decoded
		// with explicit true.
		if (_context.matchElemTag ((short)0x80, (short)0x20, 0, _holder, true)) {
			/* Start new definite length */
			_mark = _b.getByteCount();
			crlUrl = new Asn1IA5String();
			crlUrl.decode (_b, true, _holder.value);
			// The inner decode must use exactly the wrapper's length. For example, a wrapper of
			// length 12 must be filled by 12 consumed bytes. A holder value of -9999 skips this
			// check.
			_sqLen = _b.getByteCount() - _mark;
			if (!(_sqLen == _holder.value || _holder.value == -9999))
				throw new Asn1InvalidLengthException();
		}

		if (_context.matchElemTag ((short)0x80, (short)0x20, 1, _holder, true)) {
			/* Start new definite length */
			_mark = _b.getByteCount();
			crlNum = new Asn1Integer();
			crlNum.decode (_b, true, _holder.value);
			_sqLen = _b.getByteCount() - _mark;
			if (!(_sqLen == _holder.value || _holder.value == -9999))
				throw new Asn1InvalidLengthException();
		}

		if (_context.matchElemTag ((short)0x80, (short)0x20, 2, _holder, true)) {
			/* Start new definite length */
			_mark = _b.getByteCount();
			crlTime = new Asn1GeneralizedTime(true);
			crlTime.decode (_b, true, _holder.value);
			_sqLen = _b.getByteCount() - _mark;
			if (!(_sqLen == _holder.value || _holder.value == -9999))
				throw new Asn1InvalidLengthException();
		}

		// Leftover content that begins with one of this type's own tags means a field came out of
		// order or was repeated, for example [1] followed by [0]. That raises a sequence-order
		// error. Any other trailing tag is left unread.
		if (!_context.expired ()) {
			Asn1Tag _tag = _b.peekTag();
			if (_tag.equals ((short)0x80, (short)0x20, 0) ||
					_tag.equals ((short)0x80, (short)0x20, 1) ||
					_tag.equals ((short)0x80, (short)0x20, 2))
				throw new Asn1SeqOrderException();
		}
	}

	public int encode (Asn1BerEncodeBuffer _b, boolean _explicit)
			throws Asn1Exception
	{
		int _totalLen = 0;
		/* Content */
		int _sqLen;
		
		 // Each field's content is written before its tag and length, so the buffer grows backward
		 // and the fields go in reverse. The finished bytes therefore read [0], [1], [2].
		 if (crlTime != null) {
			_sqLen = crlTime.encode (_b, true);
			_totalLen += _sqLen + _b.encodeTagAndLength ((short)0x80, (short)0x20, 2, _sqLen);
		}

		 if (crlNum != null) {
			_sqLen = crlNum.encode (_b, true);
			_totalLen += _sqLen + _b.encodeTagAndLength ((short)0x80, (short)0x20, 1, _sqLen);
		}

		 if (crlUrl != null) {
			_sqLen = crlUrl.encode (_b, true);
			_totalLen += _sqLen + _b.encodeTagAndLength ((short)0x80, (short)0x20, 0, _sqLen);
		}

		// Only an explicit encode adds the outer SEQUENCE header, and the returned length then
		// includes that header.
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
			// Fields print in declaration order, but their names come from labels[3], labels[2]
			// and labels[1] in turn. Each catch block rethrows the exception unchanged.
			_out.println (_varName + labels[0]);



			if (crlUrl != null) {
				crlUrl.print (_out, labels[3], _level + 1);
			}
		}
		catch (Asn1InvalidLengthException e)
		{
			throw e;
		}

		try
		{



			if (crlNum != null) {
				crlNum.print (_out, labels[2], _level + 1);
			}
		}
		catch (Asn1InvalidLengthException e)
		{
			throw e;
		}

		try
		{



			if (crlTime != null) {
				crlTime.print (_out, labels[1], _level + 1);
			}
		}
		catch (Asn1InvalidLengthException e)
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
		// Each character is XORed with a mask chosen by its position modulo 5. For example,
		// position 7 gives 7 % 5 = 2 and mask 93. Interning makes equal results share one
		// instance.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 19;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 93;
					break;
				case 3:
					mask = 63;
					break;
				default:
					mask = 79;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * The table is built once when the class loads. Entries 0 to 3 are the names used by print.
	 */
	private static final String[] labels; static {
		String[] a = new String[4];
		a[0] = decodeLabel("");
		a[1] = decodeLabel("");
		a[2] = decodeLabel("");
		a[3] = decodeLabel("");
		labels = a;
		setKey(KeyHolder.CvcKeyConstants);
	}

}
