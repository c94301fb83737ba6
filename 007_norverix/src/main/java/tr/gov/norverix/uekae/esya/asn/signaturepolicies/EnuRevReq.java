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

/**
 * Enumerated type for revocation check requirements.
 *
 */
public class EnuRevReq extends Asn1Enumerated {
	private static final long serialVersionUID = 55L;

	// Constant definitions for enumeration type

	public static final int _CLRCHECK = 0;
	public static final int _OCSPCHECK = 1;
	public static final int _BOTHCHECK = 2;
	public static final int _EITHERCHECK = 3;
	public static final int _NOCHECK = 4;
	public static final int _OTHER = 5;


    // Value label strings used by toString() methods and print()

    private static final String[] labels;

    static {
// --- DECLARATIONS
        String[] strings_ = new String[8];

// --- ENCODED STRINGS
        strings_[0] = decodeLabel("");
        strings_[1] = decodeLabel("");
        strings_[2] = decodeLabel("");
        strings_[3] = decodeLabel("");
        strings_[4] = decodeLabel("");
        strings_[5] = decodeLabel("");
        strings_[6] = decodeLabel("");
        strings_[7] = decodeLabel("");
        labels = strings_;
        setKey(KeyHolder.CvcKeyConstants);
    }


	// Singleton objects to represent each enumeration value.

	protected static final EnuRevReq _clrCheck = new EnuRevReq(_CLRCHECK);
	protected static final EnuRevReq _ocspCheck = new EnuRevReq(_OCSPCHECK);
	protected static final EnuRevReq _bothCheck = new EnuRevReq(_BOTHCHECK);
	protected static final EnuRevReq _eitherCheck = new EnuRevReq(_EITHERCHECK);
	protected static final EnuRevReq _noCheck = new EnuRevReq(_NOCHECK);
	protected static final EnuRevReq _other = new EnuRevReq(_OTHER);


	// Decoder class

	public static final Decoder DECODER = new Decoder();


	// Make constructor protected so calling routines can
	// only use pre-constructed singleton values.

	protected EnuRevReq(int value_)
	{
		super(value_);
	}


	/**
	 * Get the singleton value representing <code>clrCheck</code>.
	 * @return The singleton value representing <code>clrCheck</code>.
	 */
	public static EnuRevReq clrCheck()
	{
		return _clrCheck;
	}

	/**
	 * Get the singleton value representing <code>ocspCheck</code>.
	 * @return The singleton value representing <code>ocspCheck</code>.
	 */
	public static EnuRevReq ocspCheck()
	{
		return _ocspCheck;
	}

	/**
	 * Get the singleton value representing <code>bothCheck</code>.
	 * @return The singleton value representing <code>bothCheck</code>.
	 */
	public static EnuRevReq bothCheck()
	{
		return _bothCheck;
	}

	/**
	 * Get the singleton value representing <code>eitherCheck</code>.
	 * @return The singleton value representing <code>eitherCheck</code>.
	 */
	public static EnuRevReq eitherCheck()
	{
		return _eitherCheck;
	}

	/**
	 * Get the singleton value representing <code>noCheck</code>.
	 * @return The singleton value representing <code>noCheck</code>.
	 */
	public static EnuRevReq noCheck()
	{
		return _noCheck;
	}

	/**
	 * Get the singleton value representing <code>other</code>.
	 * @return The singleton value representing <code>other</code>.
	 */
	public static EnuRevReq other()
	{
		return _other;
	}


	/**
	 * Get the singleton enumeration instance corresponding to the
	 * specified value.
	 *
	 * @param _value The numeric value of the desired enumerated
	 * element instance.
	 *
	 * @return The singleton enumeration instance corresponding to
	 * the specified value.
	 */
	public static EnuRevReq valueOf(int _value) throws Asn1InvalidEnumException
	{
		switch (_value)
		{

			case _CLRCHECK:
				return clrCheck();

			case _OCSPCHECK:
				return ocspCheck();

			case _BOTHCHECK:
				return bothCheck();

			case _EITHERCHECK:
				return eitherCheck();

			case _NOCHECK:
				return noCheck();

			case _OTHER:
				return other();

			default:
				throw new Asn1InvalidEnumException(_value);
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer _bb, boolean explicit_)
			throws Asn1Exception
	{
		switch (value)
		{

			case _CLRCHECK:
			case _OCSPCHECK:
			case _BOTHCHECK:
			case _EITHERCHECK:
			case _NOCHECK:
			case _OTHER:
				break;
			default:
			throw new Asn1InvalidEnumException(value);
		}
		return super.encode(_bb, explicit_);
	}

	@Override
	public String toString()
	{
		switch (value)
		{
			case _CLRCHECK:
				return (labels[1]);
			case _OCSPCHECK:
				return (labels[6]);
			case _BOTHCHECK:
				return (labels[7]);
			case _EITHERCHECK:
				return (labels[4]);
			case _NOCHECK:
				return (labels[5]);
			case _OTHER:
				return (labels[2]);
		}
		return (labels[3]);
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
		indent(_out, _level);
		_out.println(_varName + labels[0] + toString());
	}


	// Decoder class producing the singleton enumeration values

	public static class Decoder implements Asn1BerDecoder
	{
        public Asn1Type decode(Asn1BerDecodeBuffer _b, boolean explicit_, int len_)
                throws Asn1Exception, IOException
        {
    	    return EnuRevReq.valueOf(_b.decodeEnumValue(explicit_, len_));
        }
    }

    // XOR-decodes a label string with a five-character repeating key
    private static String decodeLabel(String encoded) {
        char[] arr_ = encoded.toCharArray();
        for (int i_ = 0; i_ < arr_.length; i_++) {
            int key_;
            switch (i_ % 5) {
                case 0: key_ = 72; break;
                case 1: key_ = 11; break;
                case 2: key_ = 60; break;
                case 3: key_ = 27; break;
                default: key_ = 117; break;
            }
            arr_[i_] = (char) (arr_[i_] ^ key_);
        }
        return new String(arr_).intern();
    }

}
