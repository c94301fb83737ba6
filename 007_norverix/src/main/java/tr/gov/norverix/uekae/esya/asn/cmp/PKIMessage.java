/*
 * Holds a message made of a required header and body plus an optional protection bit string and
 * optional extra certificates, and converts it to and from BER. decode reads the outer SEQUENCE,
 * then the header, body, protection and extraCerts in that order, and rejects a missing required
 * element or a misplaced one at the end. encode writes the same fields backwards into the encode
 * buffer and then prepends the SEQUENCE tag. print dumps the fields as an indented tree, and all
 * three methods take their labels and exception texts from a static table built when the class
 * loads.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PKIMessage extends Asn1Type
{
	/**
	 * Required: encode throws if it is null, and decode fills it from a universal constructed
	 * SEQUENCE tag (class 0, form 32, id 16).
	 */
	public PKIHeader header;
	public PKIBody body;
	/**
	 * Optional: it is carried under context tag [0], and encode skips it when it is null.
	 */
	public Asn1BitString protection;
	/**
	 * Optional: decode fills it only when context tag [1] is present and otherwise leaves it null.
	 */
	public PKIMessage_extraCerts extraCerts;

	public PKIMessage()
	{
		init();
	}

	public PKIMessage(
		PKIHeader header_,
		PKIBody body_,
		Asn1BitString protection_,
		PKIMessage_extraCerts extraCerts_)
	{
		header = header_;
		body = body_;
		protection = protection_;
		extraCerts = extraCerts_;
	}

	/**
	 * Leaves protection and extraCerts null, so encode writes only the header and body.
	 */
	public PKIMessage(
		PKIHeader header_,
		PKIBody body_)
	{
		header = header_;
		body = body_;
	}

	/**
	 * decode calls this before reading, so fields absent from the input stay null instead of
	 * keeping values from an earlier decode.
	 */
	public void init()
	{
		header = null;
		body = null;
		protection = null;
		extraCerts = null;
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int implicitLength) throws Asn1Exception, IOException
	{
		// a nonzero flag makes the required-element checks fail
		int checkFlag = PKIStatusInfo.checkFlag;
		int bytesDecoded;
		if (_explicit)
		{
			// When _explicit is set, the outer SEQUENCE tag is read here and its length bounds the
			// context. Otherwise the caller has already consumed the tag and passes the length in.
			bytesDecoded = matchTag(_b, Asn1Tag.SEQUENCE);
		}
		else
		{
			bytesDecoded = implicitLength;
		}
		
		init();

		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, bytesDecoded);

		IntHolder l = new IntHolder();

		if (_context.matchElemTag((short) 0, (short) 32, 16, l, false))
		{

			header = new PKIHeader();
			header.decode(_b, true, l.value);
			if (checkFlag != 0)
			{
				throw new Asn1MissingRequiredException(_b, strings[6]);
			}
		}
		else
		{
			throw new Asn1MissingRequiredException(_b, strings[6]);
		}

		// An exhausted context right after the header means there is no body, which leads to the
		// exception in the final else.
		if (!_context.expired())
		{
			Asn1Tag tmpTag = _b.peekTag();

			// The body is a choice whose alternatives carry constructed context tags [0] through
			// [27] (class 128, form 32). peekTag only looks at the tag, so body.decode still reads
			// it.
			if ((tmpTag.equals((short) 128, (short) 32, 0))
				|| (tmpTag.equals((short) 128, (short) 32, 1))
				|| (tmpTag.equals((short) 128, (short) 32, 2))
				|| (tmpTag.equals((short) 128, (short) 32, 3))
				|| (tmpTag.equals((short) 128, (short) 32, 4))
				|| (tmpTag.equals((short) 128, (short) 32, 5))
				|| (tmpTag.equals((short) 128, (short) 32, 6))
				|| (tmpTag.equals((short) 128, (short) 32, 7))
				|| (tmpTag.equals((short) 128, (short) 32, 8))
				|| (tmpTag.equals((short) 128, (short) 32, 9))
				|| (tmpTag.equals((short) 128, (short) 32, 10))
				|| (tmpTag.equals((short) 128, (short) 32, 11))
				|| (tmpTag.equals((short) 128, (short) 32, 12))
				|| (tmpTag.equals((short) 128, (short) 32, 13))
				|| (tmpTag.equals((short) 128, (short) 32, 14))
				|| (tmpTag.equals((short) 128, (short) 32, 15))
				|| (tmpTag.equals((short) 128, (short) 32, 16))
				|| (tmpTag.equals((short) 128, (short) 32, 17))
				|| (tmpTag.equals((short) 128, (short) 32, 18))
				|| (tmpTag.equals((short) 128, (short) 32, 19))
				|| (tmpTag.equals((short) 128, (short) 32, 20))
				|| (tmpTag.equals((short) 128, (short) 32, 21))
				|| (tmpTag.equals((short) 128, (short) 32, 22))
				|| (tmpTag.equals((short) 128, (short) 32, 23))
				|| (tmpTag.equals((short) 128, (short) 32, 24))
				|| (tmpTag.equals((short) 128, (short) 32, 25))
				|| (tmpTag.equals((short) 128, (short) 32, 26))
				|| (tmpTag.equals((short) 128, (short) 32, 27)))
			{

				body = new PKIBody();
				body.decode(_b, true, l.value);
				if (checkFlag != 0)
				{
					throw new Asn1MissingRequiredException(_b, strings[5]);
				}
			}
			else
			{
				throw new Asn1MissingRequiredException(_b, strings[5]);
			}

			// The protection value sits inside an explicit [0] wrapper, and the bit string is
			// decoded from within it.
			if (_context.matchElemTag((short) 128, (short) 32, 0, l, true))
			{

				protection = new Asn1BitString();
				protection.decode(_b, true, l.value);
			}

			if (_context.matchElemTag((short) 128, (short) 32, 1, l, false))
			{

				extraCerts = new PKIMessage_extraCerts();
				extraCerts.decode(_b, true, l.value);
			}

			// Any bytes left over must not start with another header, protection or extraCerts
			// tag. One of those here means an element that is out of order or repeated.
			if (!_context.expired())
			{
				tmpTag = _b.peekTag();

				if ((tmpTag.equals((short) 0, (short) 32, 16))
					|| (tmpTag.equals((short) 128, (short) 32, 0))
					|| (tmpTag.equals((short) 128, (short) 32, 1)))
				{
					throw new Asn1SeqOrderException();
				}

			}

		}
		else
		{
			throw new Asn1MissingRequiredException(_b, strings[7]);
		}

	}

	public int encode(Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception
	{
		int checkFlag = PKIStatusInfo.checkFlag;
		int _bytesEncoded = 0;

		// BER encode buffers fill from the end backwards, so the fields are written last to first:
		// extraCerts, protection, body, then header.
		if (extraCerts != null)
		{
			_bytesEncoded += extraCerts.encode(_b, true);
		}

		if (protection != null)
		{
			int protectionLength = protection.encode(_b, true);
			// The wrapper adds its own tag and length to the content. For example, a 20-byte bit
			// string gets one tag byte and one length byte, adding 22 in total.
			_bytesEncoded += protectionLength + _b.encodeTagAndLength((short) 128, (short) 32, 0, protectionLength);
		}

		if (body != null)
		{
			_bytesEncoded += body.encode(_b, true);
			if (checkFlag != 0)
			{
				throw new Asn1MissingRequiredException(strings[9]);
			}
		}
		else
		{
			throw new Asn1MissingRequiredException(strings[9]);
		}

		if (header != null)
		{
			_bytesEncoded += header.encode(_b, true);
			if (checkFlag != 0)
			{
				throw new Asn1MissingRequiredException(strings[8]);
			}
		}
		else
		{
			throw new Asn1MissingRequiredException(strings[8]);
		}

		if (_explicit)
		{
			// The outer tag is written after all fields because its length is the sum of their
			// sizes.
			_bytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
		}

		return _bytesEncoded;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
		// Prints the variable name followed by table entry 4, then each present field one level
		// deeper in sequence order, skipping any field that is null.
		indent(_out, _level);
		_out.println(_varName + strings[4]);

		if (header != null)
		{
			header.print(_out, strings[3], _level + 1);
		}

		if (body != null)
		{
			body.print(_out, strings[2], _level + 1);
		}

		if (protection != null)
		{
			protection.print(_out, strings[0], _level + 1);
		}

		if (extraCerts != null)
		{
			extraCerts.print(_out, strings[1], _level + 1);
		}

		indent(_out, _level);
		_out.println("");
	}

	private static final long serialVersionUID = 55L;
	/**
	 * The static block below fills this once; its ten entries serve as print labels and exception
	 * messages.
	 */
	private static final String[] strings;

	static {
		String[] d = new String[10];
		int i = 0;
		String t = "";
		int n = -1;
		int j, k;
		decoding:
		while (true) {
			// Each pass XORs every char of t with a key that repeats over five positions, chosen
			// by j % 5, and interns the result.
			char chars[] = t.toCharArray();
			j = 0;
			for (k = chars.length; j < k; j++)
				chars[j] ^= (j % 5 == 0 ? 107
					: j % 5 == 1 ? 93
						: j % 5 == 2 ? 113
							: j % 5 == 3 ? 97
								: 38);
			t = (new String(chars)).intern();
			// n acts as a state counter. The default branch (n = -1) stores index 0, case k stores
			// index k+1 and advances, and case 8 stores index 9 and leaves the loop, so each of
			// the ten slots is assigned exactly once.
			switch (n) {
			case 0:
				d[i] = t;
				t = "";
				i = 2;
				n = +1;
				break;
			case 1:
				d[i] = t;
				t = "";
				i = 3;
				n = +2;
				break;
			case 2:
				d[i] = t;
				t = "";
				i = 4;
				n = +3;
				break;
			case 3:
				d[i] = t;
				t = "";
				i = 5;
				n = +4;
				break;
			case 4:
				d[i] = t;
				t = "";
				i = 6;
				n = +5;
				break;
			case 5:
				d[i] = t;
				t = "";
				i = 7;
				n = +6;
				break;
			case 6:
				d[i] = t;
				t = "";
				i = 8;
				n = +7;
				break;
			case 7:
				d[i] = t;
				t = "";
				i = 9;
				n = +8;
				break;
			case 8:
				d[i] = t;
				break decoding;
			default:
				d[i] = t;
				t = "";
				i = 1;
				n = 0;
			}
		}
		strings = d;
		setKey(CmpKeyHolder.CvcKeyConstants);
	}
}
