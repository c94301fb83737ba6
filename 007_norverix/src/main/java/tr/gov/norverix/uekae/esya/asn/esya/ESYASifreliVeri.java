/*
 * Holds a BER SEQUENCE of two OCTET STRING values, sifreliAnahtar then sifreliVeri, and converts
 * it to and from ASN1C runtime buffers. decode reads both elements in that order from a decode
 * buffer. encode writes them in reverse into an encode buffer so that they come out in order.
 * print dumps whichever fields are set. Field labels used in errors and printing are built once in
 * the static initializer by decodeLabel.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public  class ESYASifreliVeri extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	public Asn1OctetString sifreliAnahtar;
	public Asn1OctetString sifreliVeri;

	/**
	 * Seven labels, used by direct index: print uses 0 to 2, encode uses 3 and 4, and decode uses
	 * 5 and 6.
	 */
	private static final String[] fieldLabels;

	static {
		fieldLabels = new String[] {
			decodeLabel(""),
			decodeLabel(""),
			decodeLabel(""),
			decodeLabel(""),
			decodeLabel(""),
			decodeLabel(""),
			decodeLabel("")
		};
		setKey(KeyHolder.key);
	}

	// XORs each character with a repeating five-value key
	private static String decodeLabel(String s)
	{
		char[] chars = s.toCharArray();
		// The key value depends only on the position mod 5; for example index 7 gives 7 % 5 = 2
		// and takes case 2. Interning the result lets equal labels share one instance.
		for (int i = 0; i < chars.length; i++) {
			int k;
			switch (i % 5) {
				case 0: k = 14; break;
				case 1: k = 77; break;
				case 2: k = 63; break;
				case 3: k = 79; break;
				default: k = 24; break;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}

	public ESYASifreliVeri() 
	{
		init();
	}

	/**
	 * Stores the given objects by reference without a null check, so a missing value only surfaces
	 * as an error when encode runs.
	 */
	public ESYASifreliVeri(Asn1OctetString sifreliAnahtar_,
						Asn1OctetString sifreliVeri_)
	{
		this.sifreliAnahtar = sifreliAnahtar_;
		this.sifreliVeri = sifreliVeri_;
	}

        public ESYASifreliVeri(byte[] sifreliAnahtar_,
                byte[] sifreliVeri_)
	{
		this.sifreliAnahtar = new Asn1OctetString(sifreliAnahtar_);
                this.sifreliVeri = new Asn1OctetString(sifreliVeri_);
	}
        
        
	/**
	 * decode calls this before reading, so a decode that fails partway never leaves values from an
	 * earlier decode.
	 */
	public void init()
	{
		sifreliAnahtar = null;
		sifreliVeri = null;
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen)
		throws Asn1Exception, IOException
	{
		boolean b = _esyaValues.flag;
		int _length;
		try {
			// With explicit tagging the outer SEQUENCE tag is matched here and its content length
			// read; otherwise the caller has already consumed the tag and passes the length in.
			if (_explicit)
				_length = matchTag(_b, Asn1Tag.SEQUENCE);
			else
				_length = _implicitLen;
		} catch (Asn1Exception e) {
			throw e;
		}

		init();

		IntHolder elemLen = new IntHolder();
		// The context bounds element matching to _length content bytes, which is how expired()
		// later knows whether the SEQUENCE is used up.
		Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, _length);

		try {
			// Tag class 0, form 0, id 4 is a universal primitive OCTET STRING; matchElemTag also
			// stores that element's content length in elemLen for the decode that follows.
			if (!_c.matchElemTag((short)0, (short)0, 4, elemLen, false))
				throw new Asn1MissingRequiredException(_b, fieldLabels[5]);
			sifreliAnahtar = new Asn1OctetString();
			sifreliAnahtar.decode(_b, true, elemLen.value);
			if (b)
				throw new Asn1MissingRequiredException(_b, fieldLabels[5]);

			if (!_c.matchElemTag((short)0, (short)0, 4, elemLen, false))
				throw new Asn1MissingRequiredException(_b, fieldLabels[6]);
			sifreliVeri = new Asn1OctetString();
			sifreliVeri.decode(_b, true, elemLen.value);
			if (b)
				throw new Asn1MissingRequiredException(_b, fieldLabels[6]);

			// Leftover content that starts with another OCTET STRING means an extra element in a
			// two-field sequence, so it is rejected as out of order; content with any other tag is
			// left unread.
			if (!_c.expired()) {
				Asn1Tag _tag = _b.peekTag();
				if (_tag.equals((short)0, (short)0, 4))
					throw new Asn1SeqOrderException();
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the total bytes written. For example, a 16-byte sifreliAnahtar and a 32-byte
	 * sifreliVeri give 2+32 + 2+16 = 52 content bytes, plus a 2-byte SEQUENCE header when
	 * explicit, 54 in all.
	 */
	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception
	{
		boolean b = _esyaValues.flag;
		int _codelen = 0;

		// Encode the value
		if (sifreliVeri == null)
			throw new Asn1MissingRequiredException(fieldLabels[3]);
		// Fields are written last-to-first because the encode buffer fills from the back, so
		// sifreliVeri written first ends up after sifreliAnahtar.
		_codelen += sifreliVeri.encode(_b, true);
		if (b)
			throw new Asn1MissingRequiredException(fieldLabels[3]);

		if (sifreliAnahtar == null)
			throw new Asn1MissingRequiredException(fieldLabels[4]);
		_codelen += sifreliAnahtar.encode(_b, true);
		if (b)
			throw new Asn1MissingRequiredException(fieldLabels[4]);

		// Encode the tag and length for the value
		if (_explicit)
			_codelen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _codelen);

		// With implicit tagging, callers get only the content length and must write their own tag
		// and length around it.
		return _codelen;
	}

	/**
	 * Writes the name and header label at _level, then each non-null field one level deeper, then
	 * an indented blank line; unset fields are skipped rather than reported, so a partly filled
	 * object still prints.
	 */
	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
		try {
			indent(_out, _level);
			_out.println(_varName + fieldLabels[2]);

		if (sifreliAnahtar != null)
			sifreliAnahtar.print(_out, fieldLabels[0], _level + 1);
		}
		catch (Asn1MissingRequiredException mre) {
			throw mre;
		}
		try {

		if (sifreliVeri != null)
			sifreliVeri.print(_out, fieldLabels[1], _level + 1);
		}
		catch (Asn1MissingRequiredException mre) {
			throw mre;
		}
		indent(_out, _level); _out.println("");
	}
}
