/*
 * Holds a BER SEQUENCE of two optional GeneralSubtrees fields, carried under context-specific
 * constructed tags [0] and [1]. decode fills the fields in that order from a buffer, leaves absent
 * ones null, and rejects a [0] or [1] that turns up after its slot. encode writes the present
 * fields back, and print dumps them as an indented tree. All three methods treat null as absent,
 * so a field set to null is simply left out.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class NameConstraints extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	public GeneralSubtrees permittedSubtrees;
	public GeneralSubtrees excludedSubtrees;

	public NameConstraints() {
		init();
	}

	/**
	 * Either argument may be null; encode and print then skip that field.
	 */
	public NameConstraints(GeneralSubtrees permittedSubtrees_, GeneralSubtrees excludedSubtrees_)
	{
		permittedSubtrees = permittedSubtrees_;
		excludedSubtrees = excludedSubtrees_;
	}

	public void init()
	{
		permittedSubtrees = null;
		excludedSubtrees = null;
	}

	/**
	 * With _explicit the outer SEQUENCE tag is read here and its length used; otherwise
	 * _implicitLen is the content length the caller already knows.
	 */
	public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int _implicitLen)
		throws Asn1Exception, IOException
	{
		int _elmLen = -1;

		IntHolder _len = new IntHolder();

		if (_explicit)
		{
			int _tlen = matchTag(_buf, Asn1Tag.SEQUENCE);
			_elmLen = _tlen;
		}
		else
		{
			_elmLen = _implicitLen;
		}
		try
		{
			int _ldef_len = _elmLen;
			// Clearing both fields first means a field missing from the input ends up null rather
			// than keeping a value from an earlier decode of the same object.
			init();
			Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_buf, _ldef_len);

			// 128 and 32 are the BER context-specific class and constructed-form bits, so this
			// tests for tag [0]; on a match _len holds the wrapper's content length.
			if (_bc.matchElemTag((short)128, (short)32, 0, _len, true))
			{
				int _rc_len = _buf.getByteCount();
				permittedSubtrees = new GeneralSubtrees();
				// true makes the inner decoder read the GeneralSubtrees' own tag inside the [0]
				// wrapper.
				permittedSubtrees.decode(_buf, true, _len.value);
				// The bytes used by the inner decode must equal the wrapper length, for example a
				// [0] of length 12 must consume exactly 12 bytes; a length of -9999 skips the
				// check.
				int _rd_len = _buf.getByteCount() - _rc_len;
				try
				{
					if ((_rd_len != _len.value) && (_len.value != -9999))
					{
						throw new Asn1InvalidLengthException();
					}
				}
				catch (Asn1Exception ex)
				{
					throw ex;
				}
			}
			if (_bc.matchElemTag((short)128, (short)32, 1, _len, true))
			{
				int _rc_len = _buf.getByteCount();
				excludedSubtrees = new GeneralSubtrees();
				excludedSubtrees.decode(_buf, true, _len.value);
				int _rd_len = _buf.getByteCount() - _rc_len;
				try
				{
					if ((_rd_len != _len.value) && (_len.value != -9999))
					{
						throw new Asn1InvalidLengthException();
					}
				}
				catch (Asn1Exception ex)
				{
					throw ex;
				}
			}
			// Example: input [1] then [0] fails the [0] test, decodes [1] as excludedSubtrees,
			// then finds [0] still unread and raises Asn1SeqOrderException; leftover tags other
			// than [0] and [1] are not rejected here.
			if (!_bc.expired())
			{
				Asn1Tag _tmp_tag = _buf.peekTag();
				try
				{
					// A known element left over here is out of order.
					if ((_tmp_tag.equals((short)128, (short)32, 0)) || (_tmp_tag.equals((short)128, (short)32, 1)))
					{
						throw new Asn1SeqOrderException();
					}
				}
				catch (Asn1Exception ex)
				{
					throw ex;
				}
			}
		}
		catch (Asn1InvalidLengthException ex)
		{
			throw ex;
		}
	}

	/**
	 * Each field's content is written before the tag and length that precede it in the output, so
	 * the buffer grows toward the front and the later field goes first, giving [0] before [1]. The
	 * return value counts every byte added, including the outer SEQUENCE header when _explicit.
	 */
	public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit) throws Asn1Exception
	{
		int _total_len = 0;
		int _bytesEncoded;

		if (excludedSubtrees != null)
		{
			_bytesEncoded = excludedSubtrees.encode(_buf, true);
			_total_len += _bytesEncoded + _buf.encodeTagAndLength((short)128, (short)32, 1, _bytesEncoded);
		}
		if (permittedSubtrees != null)
		{
			_bytesEncoded = permittedSubtrees.encode(_buf, true);
			_total_len += _bytesEncoded + _buf.encodeTagAndLength((short)128, (short)32, 0, _bytesEncoded);
		}
		if (_explicit)
		{
			_total_len += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _total_len);
		}
		return _total_len;
	}

	// Labels are stored XOR-masked and unmasked once when the class is loaded.
	private static String unmask(String masked)
	{
		// Same five-position XOR scheme as the other types, with its own values; the labels array
		// below is its only caller.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0:
					mask = 35;
					break;
				case 1:
					mask = 47;
					break;
				case 2:
					mask = 115;
					break;
				case 3:
					mask = 26;
					break;
				default:
					mask = 113;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * print puts index 2 after the variable name and uses index 1 for permittedSubtrees and index
	 * 0 for excludedSubtrees.
	 */
	private static final String[] nameConstraintsLabels =
	{
		unmask(""),
		unmask(""),
		unmask("")
	};

	// Runtime key for the ASN.1 library.
	static {
		// Runs after the labels array is built, because static initializers run in source order.
		setKey(RuntimeKey.key);
	}

	@Override
	public void print (PrintStream _out, String _varName, int _level)
	{
		// Prints a header line, then each present field one level deeper, then an indented empty
		// line that closes the block.
		try
		{
			indent(_out, _level);
			_out.println(_varName + nameConstraintsLabels[2]);
			if (permittedSubtrees != null) permittedSubtrees.print(_out, nameConstraintsLabels[1], _level+1);
			if (excludedSubtrees != null) excludedSubtrees.print(_out, nameConstraintsLabels[0], _level+1);
		}
		catch (Asn1InvalidLengthException _e_)
		{
			throw _e_;
		}
		indent(_out, _level);
		_out.println("");
	}

}
