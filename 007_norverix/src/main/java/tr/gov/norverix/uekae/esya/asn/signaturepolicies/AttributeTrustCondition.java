/*
 * Converts an ASN.1 SEQUENCE to and from BER. It holds a required BOOLEAN, a required ENUMERATED
 * read into HowCertAttribute, and three optional context-tagged parts: [0] CertificateTrustTrees,
 * [1] CertRevReq and [2] AttributeConstraints. decode reads these in that order, raising
 * Asn1MissingRequiredException when a required one is absent, and checks the byte count of each
 * optional part. encode writes them in reverse because the encode buffer fills from the end, and
 * rejects null required fields. The static initializer builds the labels used in error messages
 * and by print.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class AttributeTrustCondition extends Asn1Type
{

	public AttributeTrustCondition()
	{
		init();
	}


	public AttributeTrustCondition(final Asn1Boolean attributeMandated_, final HowCertAttribute howCertAttribute_,
								   final CertificateTrustTrees attrCertificateTrustTrees_, final CertRevReq attrRevReq_, final AttributeConstraints attributeConstraints_)
	{
		attributeMandated = attributeMandated_;
		howCertAttribute = howCertAttribute_;
		attrCertificateTrustTrees = attrCertificateTrustTrees_;
		attrRevReq = attrRevReq_;
		attributeConstraints = attributeConstraints_;
	}


	/**
	 * Sets only the two required fields; the three optional parts stay null and are left out of
	 * the encoding.
	 */
	public AttributeTrustCondition(final Asn1Boolean attributeMandated_, final HowCertAttribute howCertAttribute_)
	{
		attributeMandated = attributeMandated_;
		howCertAttribute = howCertAttribute_;
	}


	/**
	 * Wraps the primitive boolean in a new Asn1Boolean and otherwise matches the constructor that
	 * takes an Asn1Boolean.
	 */
	public AttributeTrustCondition(final boolean attributeMandated_, final HowCertAttribute howCertAttribute_,
								   final CertificateTrustTrees attrCertificateTrustTrees_, final CertRevReq attrRevReq_, final AttributeConstraints attributeConstraints_)
	{
		attributeMandated = new Asn1Boolean(attributeMandated_);
		howCertAttribute = howCertAttribute_;
		attrCertificateTrustTrees = attrCertificateTrustTrees_;
		attrRevReq = attrRevReq_;
		attributeConstraints = attributeConstraints_;
	}


	public AttributeTrustCondition(final boolean attributeMandated_, final HowCertAttribute howCertAttribute_)
	{
		attributeMandated = new Asn1Boolean(attributeMandated_);
		howCertAttribute = howCertAttribute_;
	}

	public void init()
	{
		attributeMandated = null;
		howCertAttribute = null;
		attrCertificateTrustTrees = null;
		attrRevReq = null;
		attributeConstraints = null;
	}


	@Override
	public void decode(final Asn1BerDecodeBuffer _decodeBuffer, final boolean explicit, final int implicitLen) throws Asn1Exception,
			java.io.IOException
	{
		// The shared SignPolExtensions.controlFlag is read once, so every check in this call sees
		// the same value.
		final boolean controlFlag = SignPolExtensions.controlFlag;
		final int len;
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
		init();
		final Asn1BerDecodeContext context = new Asn1BerDecodeContext(_decodeBuffer, len);
		final IntHolder lenHolder = new IntHolder();
		try
		{
			// Universal tag 1 is BOOLEAN; because the element is required, its absence is an error
			// rather than a skip.
			if (!context.matchElemTag((short) 0, (short) 0, 1, lenHolder, false))
			{
				throw new Asn1MissingRequiredException(_decodeBuffer, labels[3]);
			}
			attributeMandated = new Asn1Boolean();
			attributeMandated.decode(_decodeBuffer, true, lenHolder.value);
			if (controlFlag)
			{
				throw new Asn1MissingRequiredException(_decodeBuffer, labels[3]);
			}
		}
		catch (final Asn1Exception ex)
		{
			throw ex;
		}
		try
		{
			// Universal tag 10 is ENUMERATED; the raw integer is decoded against
			// HowCertAttribute.TAG and then mapped by HowCertAttribute.valueOf.
			if (!context.matchElemTag((short) 0, (short) 0, 10, lenHolder, false))
			{
				throw new Asn1MissingRequiredException(_decodeBuffer, labels[2]);
			}
			final int val;
			val = _decodeBuffer.decodeEnumValue(HowCertAttribute.TAG, true, lenHolder.value);
			howCertAttribute = HowCertAttribute.valueOf(val);
			if (controlFlag)
			{
				throw new Asn1MissingRequiredException(_decodeBuffer, labels[2]);
			}
		}
		catch (final Asn1Exception ex6)
		{
			throw ex6;
		}
		try
		{
			// Each optional part has a context-specific constructed tag, [0] to [2] being the
			// bytes A0, A1 and A2. A part is skipped when the next tag differs, so the parts must
			// appear in ascending order.
			if (context.matchElemTag((short) 128, (short) 32, 0, lenHolder, true))
			{
				final int startingCount = _decodeBuffer.getByteCount();

				attrCertificateTrustTrees = new CertificateTrustTrees();
				attrCertificateTrustTrees.decode(_decodeBuffer, true, lenHolder.value);

				// The nested decode must consume exactly the length from its tag header, or
				// Asn1InvalidLengthException is raised; a header length of -9999 is exempt.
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
		catch (final Asn1Exception ex2)
		{
			throw ex2;
		}
		try
		{
			if (context.matchElemTag((short) 128, (short) 32, 1, lenHolder, true))
			{
				final int startingCount = _decodeBuffer.getByteCount();

				attrRevReq = new CertRevReq();
				attrRevReq.decode(_decodeBuffer, true, lenHolder.value);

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
		catch (final Asn1Exception ex1)
		{
			throw ex1;
		}
		try
		{
			if (context.matchElemTag((short) 128, (short) 32, 2, lenHolder, true))
			{
				final int startingCount = _decodeBuffer.getByteCount();

				attributeConstraints = new AttributeConstraints();
				attributeConstraints.decode(_decodeBuffer, true, lenHolder.value);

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
		catch (final Asn1Exception ex3)
		{
			throw ex3;
		}
		// If content remains and the next tag belongs to this sequence, a part was repeated or out
		// of order. For example, [2] followed by [0] skips [0] and [1], decodes [2], then meets
		// [0] here and throws Asn1SeqOrderException. Unrelated trailing tags are left unread.
		if (!context.expired())
		{
			final Asn1Tag tag = _decodeBuffer.peekTag();
			try
			{
				if (tag.equals((short) 0, (short) 0, 1) || tag.equals((short) 0, (short) 0, 10) || tag.equals((short) 128
						, (short) 32, 0) || tag.equals((short) 128, (short) 32, 1) || tag
						.equals((short) 128, (short) 32, 2))
				{
					throw new Asn1SeqOrderException();
				}
			}
			catch (final Asn1Exception ex4)
			{
				throw ex4;
			}
		}
	}

	@Override
	public int encode(final Asn1BerEncodeBuffer _encodeBuffer, final boolean explicit) throws Asn1Exception
	{
		// Same single read of the shared flag as in decode.
		final boolean controlFlag = SignPolExtensions.controlFlag;
		int _aal = 0;
		int _bytesWritten = 0;
		// Parts are written last to first, [2], [1] and [0], then the enum, then the boolean, so
		// the finished output reads in declaration order. Each tag header follows its content
		// because its length is only known then.
		if (attributeConstraints != null)
		{
			_bytesWritten += (_aal = attributeConstraints.encode(_encodeBuffer, true));
			_bytesWritten += _encodeBuffer.encodeTagAndLength((short) 128, (short) 32, 2, _aal);//attributeConstraints
		}
		if (attrRevReq != null)
		{
			_bytesWritten += (_aal = attrRevReq.encode(_encodeBuffer, true));
			_bytesWritten += _encodeBuffer.encodeTagAndLength((short) 128, (short) 32, 1, _aal);//attrRevReq
		}
		if (attrCertificateTrustTrees != null)
		{
			_bytesWritten += (_aal = attrCertificateTrustTrees.encode(_encodeBuffer, true));
			_bytesWritten += _encodeBuffer.encodeTagAndLength((short) 128, (short) 32, 0, _aal);//attrCertificateTrustTrees
		}
		// The required fields are checked only here, after any optional parts have already been
		// encoded into the buffer.
		try
		{
			if (howCertAttribute == null)
			{
				throw new Asn1MissingRequiredException(labels[1]);
			}
			// With explicit true, the enum and the boolean write their own universal tags, so no
			// extra header is added for them.
			_bytesWritten += (_aal = howCertAttribute.encode(_encodeBuffer, true));
			if (controlFlag)
			{
				throw new Asn1MissingRequiredException(labels[1]);
			}
		}
		catch (final Asn1Exception ex1)
		{
			throw ex1;
		}
		try
		{
			if (attributeMandated == null)
			{
				throw new Asn1MissingRequiredException(labels[0]);
			}
			_bytesWritten += (_aal = attributeMandated.encode(_encodeBuffer, true));
			if (controlFlag)
			{
				throw new Asn1MissingRequiredException(labels[0]);
			}
		}
		catch (final Asn1Exception ex)
		{
			throw ex;
		}
		// Example: a 3-byte boolean, a 3-byte enum and no optional parts give 6 content bytes, and
		// the explicit form adds the header 30 06, for 8 bytes in total.
		if (explicit)
		{
			_bytesWritten += _encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesWritten);
		}
		return _bytesWritten;
	}

	/**
	 * Prints the header line, then each present field one level deeper in decode order, then an
	 * empty line at the starting indent.
	 */
	@Override
	public void print(final java.io.PrintStream _out, final String _varName, final int _level)
	{
		indent(_out, _level);
		_out.println(_varName + labels[5]);
		if (attributeMandated != null)
		{
			attributeMandated.print(_out, labels[7], _level + 1);
		}
		if (howCertAttribute != null)
		{
			howCertAttribute.print(_out, labels[8], _level + 1);
		}
		if (attrCertificateTrustTrees != null)
		{
			attrCertificateTrustTrees.print(_out, labels[4], _level + 1);
		}
		if (attrRevReq != null)
		{
			attrRevReq.print(_out, labels[6], _level + 1);
		}
		if (attributeConstraints != null)
		{
			attributeConstraints.print(_out, labels[9], _level + 1);
		}
		indent(_out, _level);
		_out.println("");
	}


	private static final long serialVersionUID = 0x37L;

	/**
	 * Required when encoding; a null value here makes encode throw Asn1MissingRequiredException.
	 */
	public Asn1Boolean attributeMandated;
	public HowCertAttribute howCertAttribute = null;
	/**
	 * Optional parts; null means the part is absent, both for encode and after decode.
	 */
	public CertificateTrustTrees attrCertificateTrustTrees;
	public CertRevReq attrRevReq;
	public AttributeConstraints attributeConstraints;
	private static final String[] labels;

	static
	{
		final String[] decoded = new String[10];
		decoded[0] = unmask("");
		decoded[1] = unmask("");
		decoded[2] = unmask("");
		decoded[3] = unmask("");
		decoded[4] = unmask("");
		decoded[5] = unmask("");
		decoded[6] = unmask("");
		decoded[7] = unmask("");
		decoded[8] = unmask("");
		decoded[9] = unmask("");
		labels = decoded;
		setKey(KeyHolder.CvcKeyConstants);
	}

	// strings are stored XOR-masked with a repeating five-value key
	private static String unmask(final String masked)
	{
		final char[] chars = masked.toCharArray();
		// Uses the same scheme as AttributeConstraints.unmask with this class's own key; for
		// example, index 6 uses 6 % 5 = 1 and so XORs with 6.
		for (int index = 0; index < chars.length; index++)
		{
			final int mask;
			switch (index % 5)
			{
				case 0:
					mask = 85;
					break;
				case 1:
					mask = 6;
					break;
				case 2:
					mask = 46;
					break;
				case 3:
					mask = 19;
					break;
				default:
					mask = 40;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		// Interning makes equal label strings share one instance.
		return new String(chars).intern();
	}

}
