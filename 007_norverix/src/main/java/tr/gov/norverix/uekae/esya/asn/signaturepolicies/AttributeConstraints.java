/*
 * Converts an ASN.1 SEQUENCE of two optional context-tagged parts, [0] AttributeTypeConstraints
 * and [1] AttributeValueConstraints, to and from BER with the Objective Systems runtime. decode
 * clears both fields, then reads each part in order and checks its length. encode writes the parts
 * back in reverse because the encode buffer fills from the end. A null field marks an absent part,
 * and print dumps the present parts using labels built by the static initializer.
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

public class AttributeConstraints extends Asn1Type
{

	public AttributeConstraints()
	{
		init();
	}


	public AttributeConstraints(final AttributeTypeConstraints attributeTypeConstarints_, final AttributeValueConstraints attributeValueConstarints_)
	{
		attributeTypeConstarints = attributeTypeConstarints_;
		attributeValueConstarints = attributeValueConstarints_;
	}

	public void init()
	{
		attributeTypeConstarints = null;
		attributeValueConstarints = null;
	}

	@Override public void decode(final Asn1BerDecodeBuffer _decodeBuffer, final boolean explicit, final int implicitLen) throws Asn1Exception, java.io.IOException
	{
		final int len;
		// With explicit set, the SEQUENCE tag must come next and its length bounds the content;
		// otherwise the caller has already consumed an outer tag and passes the content length in
		// implicitLen.
		if (explicit)
		{
			try
			{
				len = matchTag(_decodeBuffer, Asn1Tag.SEQUENCE);
			}
			catch (final Asn1Exception e)
			{
				throw e;
			}
		}
		else
		{
			len = implicitLen;
		}
		// Clearing first means a part missing from the input stays null instead of keeping a value
		// from an earlier decode into the same object.
		init();
		final Asn1BerDecodeContext context = new Asn1BerDecodeContext(_decodeBuffer, len);
		final IntHolder lenHolder = new IntHolder();
		try
		{
			// Class 128 with form 32 is a context-specific constructed tag, so [0] is the byte A0;
			// the part is optional and is skipped when the next tag differs.
			if (context.matchElemTag((short) 128, (short) 32, 0, lenHolder, true))
			{
				final int startingCount = _decodeBuffer.getByteCount();

				attributeTypeConstarints = new AttributeTypeConstraints();
				attributeTypeConstarints.decode(_decodeBuffer, true, lenHolder.value);

				// The nested decode must consume exactly the length stated in its tag header, or
				// Asn1InvalidLengthException is raised; a header length of -9999 is exempt from
				// this check.
				final int decodedBytes = _decodeBuffer.getByteCount() - startingCount;
				if (decodedBytes != lenHolder.value)
				{
					if (lenHolder.value != -9999)
					{
						throw new Asn1InvalidLengthException();
					}
				}
			}
		}
		catch (final Asn1Exception ex)
		{
			throw ex;
		}
		try
		{
			if (context.matchElemTag((short) 128, (short) 32, 1, lenHolder, true))
			{
				final int startingCount = _decodeBuffer.getByteCount();

				attributeValueConstarints = new AttributeValueConstraints();
				attributeValueConstarints.decode(_decodeBuffer, true, lenHolder.value);

				final int decodedBytes = _decodeBuffer.getByteCount() - startingCount;
				if (decodedBytes != lenHolder.value)
				{
					if (lenHolder.value != -9999)
					{
						throw new Asn1InvalidLengthException();
					}
				}
			}
		}
		catch (final Asn1Exception ex)
		{
			throw ex;
		}
		// Leftover content that starts with [0] or [1] means a part came out of order or twice.
		// For example, [1] followed by [0] decodes [1], then finds [0] here and throws
		// Asn1SeqOrderException; other trailing tags are left unread.
		if (!context.expired())
		{
			final Asn1Tag tag = _decodeBuffer.peekTag();
			try
			{
				if (tag.equals((short) 128, (short) 32, 0) || tag.equals((short) 128, (short) 32, 1))
				{
					throw new Asn1SeqOrderException();
				}
			}
			catch (final Asn1Exception ex)
			{
				throw ex;
			}
		}
	}


	/**
	 * The buffer grows backwards, so [1] is written before [0] to put [0] first in the output, and
	 * each tag header is written after its content because only then is the length known.
	 */
	@Override public int encode(final Asn1BerEncodeBuffer _encodeBuffer, final boolean explicit) throws Asn1Exception
	{
		int _aal = 0;
		int _bytesWritten = 0;
		if (attributeValueConstarints != null)
		{
			_bytesWritten += (_aal = attributeValueConstarints.encode(_encodeBuffer, true));
			// Example: a 10-byte inner encoding gets the two-byte header A1 0A, so this part adds
			// 12 to the total.
			_bytesWritten += _encodeBuffer.encodeTagAndLength((short) 128, (short) 32, 1, _aal);//attributeValueConstarints
		}
		if (attributeTypeConstarints != null)
		{
			_bytesWritten += (_aal = attributeTypeConstarints.encode(_encodeBuffer, true));
			_bytesWritten += _encodeBuffer.encodeTagAndLength((short) 128, (short) 32, 0, _aal);//attributeTypeConstarints
		}
		if (explicit)
		{
			_bytesWritten += _encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesWritten);
		}
		return _bytesWritten;
	}

	public void print(final java.io.PrintStream _out, final String _varName, final int _level)
	{
		indent(_out, _level);
		_out.println(_varName + labels[2]);
		if (attributeTypeConstarints != null)
		{
			attributeTypeConstarints.print(_out, labels[0], _level + 1);
		}
		if (attributeValueConstarints != null)
		{
			attributeValueConstarints.print(_out, labels[1], _level + 1);
		}
		indent(_out, _level);
		_out.println("");
	}

	private static final long serialVersionUID = 0x37L;
	public AttributeTypeConstraints attributeTypeConstarints;
	public AttributeValueConstraints attributeValueConstarints;
	private static final String[] labels;

	static
	{
		final String[] decoded = new String[3];
		decoded[0] = unmask("");
		decoded[1] = unmask("");
		decoded[2] = unmask("");
		labels = decoded;
		setKey(KeyHolder.CvcKeyConstants);
	}

	// strings are stored XOR-masked with a repeating five-value key
	private static String unmask(final String masked)
	{
		final char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			final int mask;
			// The key repeats every five characters; for example, index 7 uses 7 % 5 = 2 and so
			// XORs with 82.
			switch (index % 5)
			{
				case 0:
					mask = 22;
					break;
				case 1:
					mask = 69;
					break;
				case 2:
					mask = 82;
					break;
				case 3:
					mask = 21;
					break;
				default:
					mask = 93;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

}
