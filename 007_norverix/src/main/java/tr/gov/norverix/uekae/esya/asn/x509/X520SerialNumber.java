/*
 * Restricts a PrintableString to lengths 1 to 64, and applies that bound both after decoding and
 * before encoding. All other behaviour comes from Asn1PrintableString, and the exception messages
 * come from a two-entry static table.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1PrintableString;

import java.io.IOException;

public class X520SerialNumber extends Asn1PrintableString
{
	private static final long serialVersionUID = 55;

	public X520SerialNumber()
	{
	}

	public X520SerialNumber(String value_)
	{
		super(value_);
	}

        @Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			int implicitTagAndLen) throws Asn1Exception, IOException
	{
		// The superclass decodes first, so a value outside the bound is already stored in this
		// object when the exception is thrown.
		super.decode(buffer, explicit, implicitTagAndLen);

		if ((getLength() < 1) || (getLength() > 64))
		{
			throw new Asn1ConsVioException(constraintMessages[1], getLength());
		}

	}

        @Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception
	{
		// The check runs before super.encode, so nothing is written to the buffer for an
		// out-of-range value such as 65 characters.
		if ((getLength() < 1) || (getLength() > 64))
		{
			throw new Asn1ConsVioException(constraintMessages[0], getLength());
		}

		return super.encode(buffer, explicit);
	}

	/**
	 * Slot 1 holds the decode message and slot 0 the encode message.
	 */
	private static final String[] constraintMessages = new String[2];
	static
	{
		// The default branch fills slot 0, then state 0 fills slot 1, calls setKey and leaves the
		// loop.
		int index = 0;
		int state = -1;
		loop: while (true)
		{
			String text = "";
			char[] chars = text.toCharArray();
			int length = chars.length;
			for (int pos = 0; length > pos; pos++)
			{
				chars[pos] = (char) (chars[pos] ^ (pos % 5 == 0 ? 38
						: pos % 5 == 1 ? 119 : pos % 5 == 2 ? 97 : pos % 5 == 3 ? 28
								: 100));
			}
			text = new String(chars).intern();

			switch (state)
			{
			case 0:
				constraintMessages[index] = text;
				setKey(KeyHolder.CvcKeyConstants);
				break loop;
			default:
				constraintMessages[index] = text;
				index = 1;
				state = 0;
			}
		}
	}
}
