/*
 * Models a three-valued BER ENUMERATED whose only valid values are 0, 1 and 2, each backed by one
 * shared instance. valueOf and the nested Decoder turn a decoded number into one of those
 * instances. encode checks the value before handing it to the library encoder, and toString and
 * print pick a display label by value.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class HowCertAttribute extends Asn1Enumerated
{
	private static final long serialVersionUID = 55L;
	public static final int _CLAIMEDATTRIBUTE = 0;
	public static final int _CERTIFIEDATTRIBTES = 1;
	public static final int _EITHER = 2;

	/**
	 * Protected, so outside subclasses every instance comes from the three static fields below;
	 * valueOf hands back those same objects, so its results can be compared by identity.
	 */
	protected HowCertAttribute(int value_) {
		super(value_);
	}

	// Runtime key for the ASN.1 library, set before any instance is created.
	static {
		setKey(RuntimeKey.key);
	}

	protected static final HowCertAttribute _claimedAttribute = new HowCertAttribute(_CLAIMEDATTRIBUTE);
	public static HowCertAttribute claimedAttribute() { return _claimedAttribute; }
	protected static final HowCertAttribute _certifiedAttribtes = new HowCertAttribute(_CERTIFIEDATTRIBTES);
	public static HowCertAttribute certifiedAttribtes() { return _certifiedAttribtes; }
	protected static final HowCertAttribute _either = new HowCertAttribute(_EITHER);
	public static HowCertAttribute either() { return _either; }

	/**
	 * Maps 0, 1 or 2 to its shared instance; any other number, such as 3 or -1, falls out of the
	 * switch and throws Asn1InvalidEnumException.
	 */
	public static HowCertAttribute valueOf(int _value)
		throws Asn1InvalidEnumException
	{
		try {
			switch (_value) {
				case _CLAIMEDATTRIBUTE:
					return claimedAttribute();
				case _CERTIFIEDATTRIBTES:
					return certifiedAttribtes();
				case _EITHER:
					return either();
			}
		} catch (Asn1InvalidEnumException _e) {
			throw _e;
		}
		throw new Asn1InvalidEnumException(_value);
	}

	/**
	 * Refuses any value outside 0 to 2 with Asn1InvalidEnumException before anything is written to
	 * the buffer, then returns the byte count from the inherited encoder.
	 */
	@Override
	public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit) throws Asn1Exception
	{
		try
		{
			switch (value)
			{
				case _CLAIMEDATTRIBUTE:
				case _CERTIFIEDATTRIBTES:
				case _EITHER:
					break;
				default:
					throw new Asn1InvalidEnumException(value);
			}
		}
		catch (Asn1Exception e)
		{
			throw e;
		}
		int enc_len = super.encode(_buf, _explicit);
		return enc_len;
	}

	// Labels are stored XOR-masked and unmasked once when the class is loaded.
	private static String unmask(String masked)
	{
		// XORs each character with one of five values chosen by its index modulo 5, so index 5
		// reuses the value for index 0; running the result through again restores the input, and
		// intern makes equal results share one String.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0:
					mask = 95;
					break;
				case 1:
					mask = 125;
					break;
				case 2:
					mask = 118;
					break;
				case 3:
					mask = 34;
					break;
				default:
					mask = 53;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Built once at class load; toString reads indexes 0 to 3 and print puts index 4 between the
	 * variable name and the value text.
	 */
	private static final String[] howCertAttributeLabels =
	{
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask("")
	};

	/**
	 * Picks the label by value: 0 gives index 3, 1 gives index 1, 2 gives index 2, and any other
	 * value, which encode would refuse, gives index 0.
	 */
	@Override
	public String toString ()
	{
		int _indx = value;
		try
		{
			switch (_indx)
			{
			case _CLAIMEDATTRIBUTE:
				return howCertAttributeLabels[3];
			case _CERTIFIEDATTRIBTES:
				return howCertAttributeLabels[1];
			case _EITHER:
				return howCertAttributeLabels[2];
			default:
				return howCertAttributeLabels[0];
			}
		}
		catch (Asn1InvalidEnumException _e_)
		{
			throw _e_;
		}
	}

	@Override
	public void print (PrintStream _out, String _varName, int _level)
	{
		// Writes one line at the given indent: the caller's name, label 4, then the text from
		// toString.
		indent(_out, _level);
		_out.println(_varName + howCertAttributeLabels[4] + toString());
	}

	public static class Decoder implements Asn1BerDecoder
	{
		public Asn1Type decode (Asn1BerDecodeBuffer _buf, boolean _explicit, int _tlen) throws Asn1Exception, IOException
		{
			// Passes _explicit and _tlen to decodeEnumValue and maps the number through valueOf,
			// so a decoded 5 raises Asn1InvalidEnumException and never yields an instance.
			return HowCertAttribute.valueOf(_buf.decodeEnumValue(_explicit, _tlen));
		}
	}

	/**
	 * One stateless decoder that every caller can share.
	 */
	public static final Decoder DECODER = new Decoder();

}
