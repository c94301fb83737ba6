package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Physical Delivery Country Name
 * <pre>
 *    Asn1 Definition ::=
 *       CHOICE
 *    {
 *         x121_dcc_code                NumericString
 *                                          (SIZE (3)), 
 *         iso_3166_alpha2_code         PrintableString 
 *                                          (SIZE (2))
 *    }
 * </pre>
 */
public class PhysicalDeliveryCountryName extends Asn1Choice {
	
    private static final long serialVersionUID = 0x37l;

	/**
	 * <font color="red"><b>CONSTANT</b></font><BR>
	 * Value : 1
	 */
    public static final byte _X121_DCC_CODE = 1;

	/**
	 * <font color="red"><b>CONSTANT</b></font><BR>
	 * Value : 2
	 */
    public static final byte _ISO_3166_ALPHA2_CODE = 2;

    private static final String[] labels;

    static {
        labels = new String[] {
                unscramble(""), unscramble(""), unscramble(""), unscramble(""),
                unscramble(""), unscramble(""), unscramble(""), unscramble("")
        };
        setKey(ChoiceRuntimeKey.key);
    }

    // Label strings are stored XOR-scrambled with a five-step key cycle
    private static String unscramble(final String scrambled) {
        final char[] chars = scrambled.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 105;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public PhysicalDeliveryCountryName() {
		super();

    }

	/**
	 * Constructor with choiceID and element.
	 *
	 * @param choiceId_ Chosen field in ASN.1 CHOICE structure.
	 * @param element_  CHOISE field
	 */
	public PhysicalDeliveryCountryName(byte choiceId_, Asn1Type element_) {
		setElement(choiceId_, element_);
	}

    public String getElemName() {
        final String elemName;
        switch (choiceID) {
            case PhysicalDeliveryCountryName._X121_DCC_CODE: {
                elemName = labels[3];
                break;
            }
            case PhysicalDeliveryCountryName._ISO_3166_ALPHA2_CODE:
                elemName = labels[2];
                break;
            default:
                elemName = labels[1];
        }
        return elemName;
    }

	/**
	 * Sets the x121_dcc_code choice.
	 *
	 * @param x121_dcc_code field of type com.objsys.asn1j.runtime.Asn1NumericString
	 */
    public void set_x121_dcc_code(final Asn1NumericString x121_dcc_code) {
        setElement(1, x121_dcc_code);
    }

	/**
	 * Sets the iso_3166_alpha2_code choice.
	 *
	 * @param iso_3166_alpha2_code field of type com.objsys.asn1j.runtime.Asn1PrintableString
	 */
    public void set_iso_3166_alpha2_code(final Asn1PrintableString iso_3166_alpha2_code) {
        setElement(2, iso_3166_alpha2_code);
    }

    /**
     * Deserialize ASN.1 CHOICE element from the stream.
     * @param      _bis         buffer to read from.
     * @param      explicit     tag and length already been decoded (in implicit encoding)
     * @param      _len         length of the component, not including end-of-contents octets
     *                          (because it was already read when this component decoding invoked).
     * @exception  Asn1Exception
     * @exception  IOException
     */
    @Override
    public void decode(final Asn1BerDecodeBuffer _bis, final boolean explicit, final int _len)
            throws Asn1Exception, IOException {
        final Asn1Tag ccTag = new Asn1Tag();
        _bis.mark(8);
        final int ll = _bis.decodeTagAndLength(ccTag);
        final int aL = _bis.getByteCount();
        try {
            if (ccTag.equals((short) 0, (short) 0, 18)) {
                _bis.reset();
                final Asn1NumericString aPart = new Asn1NumericString();
                aPart.decode(_bis, true, ll);

                if (aPart.getLength() != 3) {
                    throw new Asn1ConsVioException(labels[7], aPart.getLength());
                }
                setElement(_X121_DCC_CODE, aPart);

            } else if (ccTag.equals((short) 0, (short) 0, 19)) {
                _bis.reset();
                final Asn1PrintableString aPart = new Asn1PrintableString();
                aPart.decode(_bis, true, ll);
                if (aPart.getLength() != 2) {
                    throw new Asn1ConsVioException(labels[6], aPart.getLength());
                }
                setElement(_ISO_3166_ALPHA2_CODE, aPart);

            } else {
                throw new Asn1InvalidChoiceOptionException(_bis, ccTag);
            }
            int rll = _bis.getByteCount() - aL;
            if (ll != -9999 && ll != rll) {
                throw new Asn1InvalidLengthException();
            }
        } catch (final Asn1Exception _ex) {
            throw _ex;
        }
    }

    /**
     * Serialize ASN.1 CHOICE element into the stream.
     * @param      _bos         buffer to write to.
     * @param      explicit     encode tag and length.
     * @return     encoded length of value.
     * @exception  Asn1Exception
     */
    @Override
    public int encode(final Asn1BerEncodeBuffer _bos, final boolean explicit) throws Asn1Exception {
        int llen = 0;
        try {
            switch (choiceID) {

                case _X121_DCC_CODE: {
                    final Asn1NumericString aPart = (Asn1NumericString) getElement();

                    if (aPart.getLength() != 3) {
                        throw new Asn1ConsVioException(labels[5], aPart.getLength());
                    }
                    llen += aPart.encode(_bos, true);

                    break;
                }
                case _ISO_3166_ALPHA2_CODE: {
                    final Asn1PrintableString aPart = (Asn1PrintableString) getElement();
                    if (aPart.getLength() != 2) {
                        throw new Asn1ConsVioException(labels[4], aPart.getLength());
                    }
                    llen += aPart.encode(_bos, true);

                    break;
                }
                default:
                    throw new Asn1InvalidChoiceOptionException();
            }

            return (llen);
        } catch (final Asn1Exception _ex) {
            throw _ex;
        }
    }

    /**
     * Prints the value of ASN.1 CHOICE.
     * @param      _out         output stream.
     * @param      _varName     name of this ASN.1 type (variable).
     * @param      _level       indent level for this element.
     */
    @Override
    public void print(final PrintStream _out, final java.lang.String _varName, final int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + labels[0]);
            if (element != null)
                element.print(_out, getElemName(), _level + 1);

        } catch (final Asn1ConsVioException _ex) {
            throw _ex;
        }
        indent(_out, _level);
        _out.println("");
    }
}
