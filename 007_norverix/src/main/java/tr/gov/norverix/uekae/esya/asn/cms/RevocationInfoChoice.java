/*
 * Holds one of two revocation-info alternatives, chosen by BER tag. One is a CertificateList that
 * carries its own universal SEQUENCE tag; the other is an OtherRevocationInfoFormat whose own tag
 * is replaced by the context-specific constructed tag [1]. decode reads one header, picks the
 * alternative, decodes it and checks the bytes consumed against the declared length. encode,
 * getElemName and print all switch on the stored choiceID to write or label the element.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.CertificateList;

public class RevocationInfoChoice extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    /** Choice id of the crl alternative. */
    public static final byte _CRL = 1;

    /** Choice id of the other alternative. */
    public static final byte _OTHER = 2;


    public RevocationInfoChoice() {
    }

    /**
     * Accepts any Asn1Type without checking that it fits choiceID; encode casts by choiceID, so a
     * mismatch surfaces there as a ClassCastException.
     */
    public RevocationInfoChoice(byte choiceID_, Asn1Type element_) {
        setElement(choiceID_, element_);
    }



    /**
     * Maps choiceID to a label; any id other than _CRL or _OTHER falls back to lookupStrings[3].
     */
    public String getElemName() {
        try {
            switch (choiceID) {
            case _CRL:
                return lookupStrings[1];
            case _OTHER:
                return lookupStrings[2];
            }
        } catch (Asn1InvalidChoiceOptionException asn1exc) {
            throw asn1exc;
        }
        return lookupStrings[3];
    }

    public void set_crl(CertificateList value) {
        setElement(_CRL, value);
    }
    public void set_other(OtherRevocationInfoFormat value) {
        setElement(_OTHER, value);
    }

    /**
     * Decodes the receiver from the specified <code>Asn1BerDecodeBuffer</code>.
     */
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int justReadLength)
        throws Asn1Exception, IOException {
        Asn1Tag _tag = new Asn1Tag();
        int len   ;
        int _bytesDecoded ;



        // Marks the position before the header so the CRL branch can rewind; the 8-byte limit
        // covers a tag and length header.
        _buf.mark(8);

        len = _buf.decodeTagAndLength(_tag);
        // Byte count just after the header; the final length check measures from here.
        _bytesDecoded = _buf.getByteCount();

        // Universal constructed SEQUENCE (class 0, form 32, number 16) selects the CRL
        // alternative.
        if (_tag.equals((short)0, (short)32, 16)) {
            _buf.reset();
            CertificateList _0crl = new CertificateList();
            try {
                // After the reset, decoding with explicit true makes CertificateList re-read and
                // check the header itself.
                _0crl.decode(_buf, true, len);
            } catch (Asn1Exception asn1ex) {
                throw asn1ex;
            }

            setElement(_CRL, _0crl);
        }
        else if (_tag.equals((short)128, (short)32, 1)) {
            // Context-specific constructed [1] (class 128, form 32) replaces the inner type's tag,
            // so the inner type decodes with explicit false and the length already read.
            OtherRevocationInfoFormat _1other = new OtherRevocationInfoFormat();
            try {
                _1other.decode(_buf, false, len);
            } catch (Asn1Exception asn1ex) {
                throw asn1ex;
            }

            setElement(_OTHER, _1other);
            // -9999 marks an indefinite length
            if (len == -9999)
                matchTag(_buf, Asn1Tag.EOC);
        }
        else {
            // Any other tag matches neither alternative.
            throw new Asn1InvalidChoiceOptionException(_buf, _tag);
        }

        // The bytes consumed since the header must equal the declared length; for example, a
        // 40-byte [1] body must use exactly 40 bytes. An indefinite length ends at EOC and skips
        // the check.
        _bytesDecoded = _buf.getByteCount() - _bytesDecoded;
        if (len != -9999) {
            if (len != _bytesDecoded) {
                throw new Asn1InvalidLengthException();
            }
        }
    }


    /**
     * Encodes the receiver into the specified <code>Asn1BerEncodeBuffer</code>.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
        throws Asn1Exception {

        // The explicit flag is not consulted, because each alternative always carries its own tag.
        int _bytes = 0;
        int _seglen [] = {0};

        switch (choiceID) {
        case _CRL:
            // CertificateList writes its own SEQUENCE header.
            _bytes += ((CertificateList) getElement()).encode(_buf, true);
            break;
        case _OTHER:
            // The inner value is encoded without its tag, then the [1] constructed header is
            // prepended over its length; for example, a 30-byte body gets a 2-byte header and the
            // method returns 32.
            _seglen[0] =
                ((OtherRevocationInfoFormat) getElement()).encode(_buf, false);
            _bytes += _seglen[0];
            _bytes += _buf.encodeTagAndLength((short)128,
                                              (short)32, 1, _seglen[0]);
            break;
        default:
            // Reached when choiceID is neither _CRL nor _OTHER.
            throw new Asn1InvalidChoiceOptionException();
        }



        return _bytes;
    }



    /**
     * Positional labels: entry 0 follows the variable name in print, 1 and 2 name the two
     * alternatives, and 3 is the fallback name.
     */
    private static final String[] lookupStrings = {
        unmask(""),
        unmask(""),
        unmask(""),
        unmask(""),
    };


    /**
     * Reverses the XOR masking of an embedded string.
     */
    private static String unmask(String masked) {
        // Same XOR scheme as elsewhere but with this class's five keys; for example, index 4 takes
        // the default branch, which gives 13.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 21;
                    break;
                case 1:
                    mask = 68;
                    break;
                case 2:
                    mask = 12;
                    break;
                case 3:
                    mask = 3;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }


    /**
     * Prints a textual representation of the receiver.
     *
     * @param _out      The stream the representation should be put out to.
     * @param _varName  Name of the variable containing this instance.
     * @param _level    The indent level to be used.
     */
    @Override
    public void print (PrintStream _out, String _varName, int _level) {
        try {
            // Prints the name line, then the chosen element one level deeper under the name from
            // getElemName, then an indented empty line; nothing is printed for the element when it
            // is null.
            indent(_out, _level);
            _out.println(_varName + lookupStrings[0]);
            if (element != null) {
                element.print(_out, getElemName(), _level+1);
            }
        } catch (Asn1InvalidChoiceOptionException asn1exc) {
            throw asn1exc;
        }
        indent(_out, _level);
        _out.println("");
    }


    static {
        // Runs once at class load and passes RuntimeKey.key to the inherited setKey.
        setKey(RuntimeKey.key);
    }

}
