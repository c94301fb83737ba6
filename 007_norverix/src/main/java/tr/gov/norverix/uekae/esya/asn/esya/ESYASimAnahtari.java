/*
 * Holds a BER SEQUENCE of four required elements in fixed order and moves it to and from ASN1C
 * runtime buffers: an INTEGER anahNo, two AlgorithmIdentifier SEQUENCEs hashAlg and simetrikAlg,
 * and an OCTET STRING anahtarBytes. decode reads the four in order, then checks the tag of any
 * leftover content. encode writes them in reverse so they come out in order. print dumps the
 * fields that are set. The thirteen error and print labels are built once by decodeLabel in the
 * static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public  class ESYASimAnahtari extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	public Asn1Integer anahNo;
	public AlgorithmIdentifier hashAlg;
	public AlgorithmIdentifier simetrikAlg;
	public Asn1OctetString anahtarBytes;

	/**
	 * Used by direct index: decode uses 0 to 3, encode uses 4 to 7, and print uses 8 to 12.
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
		// Works the same way as the label scheme in the companion type, with its own key values;
		// position 12, for example, gives 12 % 5 = 2 and uses case 2.
		for (int i = 0; i < chars.length; i++) {
			int k;
			switch (i % 5) {
				case 0: k = 75; break;
				case 1: k = 7; break;
				case 2: k = 111; break;
				case 3: k = 53; break;
				default: k = 126; break;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}

	public ESYASimAnahtari() 
	{
		init();
	}

	/**
	 * Keeps the given objects as they are; null arguments are accepted here and are only rejected
	 * later by encode.
	 */
	public ESYASimAnahtari(Asn1Integer anahNo_,
						AlgorithmIdentifier hashAlg_,
						AlgorithmIdentifier simetrikAlg_,
						Asn1OctetString anahtarBytes_)
	{
		this.anahNo = anahNo_;
		this.hashAlg = hashAlg_;
		this.simetrikAlg = simetrikAlg_;
		this.anahtarBytes = anahtarBytes_;
	}

        /**
         * Wraps the primitive key number and the raw key bytes in runtime types, while the two
         * AlgorithmIdentifier arguments are stored by reference.
         */
        public ESYASimAnahtari(long anahNo_,
                AlgorithmIdentifier hashAlg_,
                AlgorithmIdentifier simetrikAlg_,
                byte[] anahtarBytes_)
        {
                this.anahNo = new Asn1Integer(anahNo_);
                this.hashAlg = hashAlg_;
                this.simetrikAlg = simetrikAlg_;
                this.anahtarBytes = new Asn1OctetString(anahtarBytes_);
        }

	/**
	 * Nulls every field, so a decode that throws partway leaves only the fields read before the
	 * failure and never stale ones.
	 */
	public void init()
	{
		anahNo = null;
		hashAlg = null;
		simetrikAlg = null;
		anahtarBytes = null;
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen)
		throws Asn1Exception, IOException
	{
		boolean b = _esyaValues.flag;
		int _length;
		try {
			// Explicit tagging matches the outer SEQUENCE tag here; otherwise the caller has
			// already read the tag and supplies the content length.
			if (_explicit)
				_length = matchTag(_b, Asn1Tag.SEQUENCE);
			else
				_length = _implicitLen;
		} catch (Asn1Exception e) {
			throw e;
		}

		init();

		IntHolder elemLen = new IntHolder();
		Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, _length);

		try {
			// Tag (0, 0, 2) is a universal INTEGER; each matchElemTag call both checks the next
			// tag and puts that element's content length in elemLen for the decode that follows.
			if (!_c.matchElemTag((short)0, (short)0, 2, elemLen, false))
				throw new Asn1MissingRequiredException(_b, fieldLabels[2]);
			anahNo = new Asn1Integer();
			anahNo.decode(_b, true, elemLen.value);
			if (b)
				throw new Asn1MissingRequiredException(_b, fieldLabels[2]);

			// (0, 32, 16) is a universal constructed SEQUENCE, the form an AlgorithmIdentifier
			// takes; hashAlg and simetrikAlg carry the same tag, so only their order tells them
			// apart.
			if (!_c.matchElemTag((short)0, (short)32, 16, elemLen, false))
				throw new Asn1MissingRequiredException(_b, fieldLabels[3]);
			hashAlg = new AlgorithmIdentifier();
			hashAlg.decode(_b, true, elemLen.value);
			if (b)
				throw new Asn1MissingRequiredException(_b, fieldLabels[3]);

			if (!_c.matchElemTag((short)0, (short)32, 16, elemLen, false))
				throw new Asn1MissingRequiredException(_b, fieldLabels[1]);
			simetrikAlg = new AlgorithmIdentifier();
			simetrikAlg.decode(_b, true, elemLen.value);
			if (b)
				throw new Asn1MissingRequiredException(_b, fieldLabels[1]);

			if (!_c.matchElemTag((short)0, (short)0, 4, elemLen, false))
				throw new Asn1MissingRequiredException(_b, fieldLabels[0]);
			anahtarBytes = new Asn1OctetString();
			anahtarBytes.decode(_b, true, elemLen.value);
			if (b)
				throw new Asn1MissingRequiredException(_b, fieldLabels[0]);

			// Leftover content that starts with any of the three element tags means a repeated or
			// misplaced field and raises a sequence-order error; content with any other tag is
			// left unread.
			if (!_c.expired()) {
				Asn1Tag _tag = _b.peekTag();
				if (_tag.equals((short)0, (short)0, 2)
						|| _tag.equals((short)0, (short)32, 16)
						|| _tag.equals((short)0, (short)0, 4))
					throw new Asn1SeqOrderException();
			}

			if (BaseASNWrapper.mode != 0)
				_esyaValues.flag = !b;
		}
		catch (Asn1Exception e) {
			throw e;
		}
	}

	/**
	 * Writes anahtarBytes, simetrikAlg, hashAlg and then anahNo into a back-to-front buffer, so
	 * they read out in forward order. A null field throws before anything after it is written, but
	 * fields written before it stay in the buffer.
	 */
	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception
	{
		boolean b = _esyaValues.flag;
		int _codelen = 0;

		// Encode the value
		if (anahtarBytes == null)
			throw new Asn1MissingRequiredException(fieldLabels[4]);
		_codelen += anahtarBytes.encode(_b, true);
		if (b)
			throw new Asn1MissingRequiredException(fieldLabels[4]);

		if (simetrikAlg == null)
			throw new Asn1MissingRequiredException(fieldLabels[5]);
		_codelen += simetrikAlg.encode(_b, true);
		if (b)
			throw new Asn1MissingRequiredException(fieldLabels[5]);

		if (hashAlg == null)
			throw new Asn1MissingRequiredException(fieldLabels[7]);
		_codelen += hashAlg.encode(_b, true);
		if (b)
			throw new Asn1MissingRequiredException(fieldLabels[7]);

		if (anahNo == null)
			throw new Asn1MissingRequiredException(fieldLabels[6]);
		_codelen += anahNo.encode(_b, true);
		if (b)
			throw new Asn1MissingRequiredException(fieldLabels[6]);

		// Encode the tag and length for the value
		if (_explicit)
			_codelen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _codelen);

		// For example, anahNo 5 takes 3 bytes (tag, length, one content byte). With 15 bytes for
		// each algorithm and 2+16 bytes for the key, the content is 3+15+15+18 = 51 bytes, and
		// explicit tagging adds a 2-byte header for 53 in all.
		return _codelen;
	}

	/**
	 * Prints the header at _level, then each set field one level deeper in sequence order using
	 * labels 10, 11, 8 and 12; null fields are skipped, so printing never fails on a partly filled
	 * object.
	 */
	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
		try {
			indent(_out, _level);
			_out.println(_varName + fieldLabels[9]);

		if (anahNo != null)
			anahNo.print(_out, fieldLabels[10], _level + 1);
		}
		catch (Asn1MissingRequiredException mre) {
			throw mre;
		}
		try {

		if (hashAlg != null)
			hashAlg.print(_out, fieldLabels[11], _level + 1);
		}
		catch (Asn1MissingRequiredException mre) {
			throw mre;
		}
		try {

		if (simetrikAlg != null)
			simetrikAlg.print(_out, fieldLabels[8], _level + 1);
		}
		catch (Asn1MissingRequiredException mre) {
			throw mre;
		}
		try {

		if (anahtarBytes != null)
			anahtarBytes.print(_out, fieldLabels[12], _level + 1);
		}
		catch (Asn1MissingRequiredException mre) {
			throw mre;
		}
		indent(_out, _level); _out.println("");
	}
}
