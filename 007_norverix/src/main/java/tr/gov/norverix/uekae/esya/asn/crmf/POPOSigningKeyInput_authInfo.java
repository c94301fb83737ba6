/*
 * Holds one of two alternatives, a PKMACValue or a GeneralName, as a BER choice, and converts it
 * to and from bytes. decode reads the next tag, picks the alternative from it, stores it with
 * setElement and then checks that the content length matches. encode switches on the stored choice
 * id and writes the element back, adding a context tag [0] header for the GeneralName alternative.
 * getElemName and print read the elementNames table, which the static initializer fills once when
 * the class is loaded.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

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

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class POPOSigningKeyInput_authInfo extends Asn1Choice {
    private static final long serialVersionUID = 55L;
    /**
     * Choice ids stored by setElement; decode, encode and getElemName all switch on these same two
     * values, so a new alternative needs a case in each of them.
     */
    public static final byte _PUBLICKEYMAC = 1;
    public static final byte _SENDER = 2;

    /**
     * Display names looked up by getElemName and print; slot 0 is used for any choice id other
     * than 1 or 2.
     */
    private static final String[] elementNames;

    public POPOSigningKeyInput_authInfo() {
        super();
    }

    /**
     * Sets the choice without checking the element's type; encode casts by id, so a PKMACValue
     * must go with 1 and a GeneralName with 2, or encoding fails with a ClassCastException.
     */
    public POPOSigningKeyInput_authInfo(byte choiceId_, Asn1Type element_) {
        setElement(choiceId_, element_);
    }


    @Override
    public String getElemName() {
        switch (choiceID) {
            case _PUBLICKEYMAC:
                return elementNames[1];
            case _SENDER:
                return elementNames[2];
            default:
                return elementNames[0];
        }
    }

    public void set_publicKeyMAC(PKMACValue value) {
        setElement(_PUBLICKEYMAC, value);
    }

    public void set_sender(GeneralName value) {
        setElement(_SENDER, value);
    }

    public void decode(Asn1BerDecodeBuffer _decodeBuf, boolean _lengthImplied, int _implicitLength) throws Asn1Exception, IOException {
        final boolean loop = CertId.loopGuard;
        int _length = _implicitLength;
        Asn1Tag tag = new Asn1Tag();
        // Marks the start so the buffer can go back to the tag when an alternative reads its own
        // header; the tag and length are read here first to choose the alternative.
        _decodeBuf.mark(8);
        _implicitLength = _decodeBuf.decodeTagAndLength(tag);
        // Byte count just after the tag and length; the length check below measures the content
        // read from this point.
        int marked_pos = _decodeBuf.getByteCount();
        try {
            decoding:
            {
                // Universal class, constructed, number 16 is a BER SEQUENCE header and selects
                // PKMACValue; the buffer is reset so that PKMACValue reads the header itself.
                if (tag.equals((short) 0, (short) 32, 16)) {
                    _decodeBuf.reset();
                    PKMACValue publicKeyMAC = new PKMACValue();
                    publicKeyMAC.decode(_decodeBuf, true, _implicitLength);
                    this.setElement(_PUBLICKEYMAC, publicKeyMAC);
                    // Only when the flag read from CertId.loopGuard is false does a match leave
                    // the block; otherwise control goes on to the next tag test.
                    if (!loop)
                        break decoding;
                }
                // Context-specific constructed tag [0] selects the sender; its header is already
                // consumed, so GeneralName gets false and the length read here.
                if (tag.equals((short) 128, (short) 32, 0)) {
                    GeneralName sender = new GeneralName();
                    sender.decode(_decodeBuf, false, _implicitLength);
                    this.setElement(_SENDER, sender);
                    if (!loop)
                        break decoding;
                }
                // Reached when no test left the block, so any other tag fails the decode.
                throw new Asn1InvalidChoiceOptionException(_decodeBuf, tag);
            }
            // Example: header A0 05 followed by a five-byte GeneralName gives consumed 5, equal to
            // the decoded length, so the method returns.
            int consumed = _decodeBuf.getByteCount() - marked_pos;
            // -9999 marks an indefinite length, which is not checked
            if (_implicitLength == -9999 || _implicitLength == consumed) {
                return;
            }
            throw new Asn1InvalidLengthException();
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }


    public int encode(Asn1BerEncodeBuffer _encBuf, boolean _lengthImplied) throws Asn1Exception {
        final boolean loop = CertId.loopGuard;
        int size = 0;

        try {
            // The buffer takes each element's content first and its header after, so the tag and
            // length call follows the element and uses its byte count.
            switch (choiceID) {
                case _PUBLICKEYMAC:
                    // PKMACValue is encoded with true and writes its own SEQUENCE header, so no
                    // wrapper is added here.
                    size += ((PKMACValue) getElement()).encode(_encBuf, true);
                    if (!loop)
                        return size;
                case _SENDER:
                    int len = ((GeneralName) getElement()).encode(_encBuf, false);
                    size += len;
                    // Example: a GeneralName of 7 bytes gets the two-byte header for [0] with
                    // length 7, so size is 9.
                    size += _encBuf.encodeTagAndLength((short) 128, (short) 32, 0, len);
                    if (!loop)
                        return size;
                default:
                    // An unset or unknown choice id cannot be encoded and throws.
                    throw new Asn1InvalidChoiceOptionException();
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Prints the variable name with elementNames[3], then the chosen element one level deeper
        // under its choice name; with no element only the header and the closing line are printed.
        indent(_out, _level);
        _out.println(_varName + elementNames[3]);
        if (element != null)
            element.print(_out, getElemName(), _level + 1);
        indent(_out, _level);
        _out.println("");
    }

    // The element names are stored XOR-masked and restored here.
    private static String decodeName(String text) {
        // Each character is XORed with one of five masks chosen by its position modulo 5, so
        // positions 0, 5 and 10 share the first mask; the check before the do loop keeps an empty
        // input from indexing chars[0], and interning makes equal results share one instance.
        char[] chars = text.toCharArray();
        int i = 0;
        if (chars.length > 0) do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 23;
                    break;
                case 1:
                    mask = 31;
                    break;
                case 2:
                    mask = 44;
                    break;
                case 3:
                    mask = 112;
                    break;
                default:
                    mask = 47;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        // The table is filled completely before it is assigned to the final field, once at class
        // load, and setKey is then called with RuntimeKey.key.
        String[] constants = new String[4];
        constants[0] = decodeName("");
        constants[1] = decodeName("");
        constants[2] = decodeName("");
        constants[3] = decodeName("");
        elementNames = constants;
        setKey(RuntimeKey.key);
    }
}
