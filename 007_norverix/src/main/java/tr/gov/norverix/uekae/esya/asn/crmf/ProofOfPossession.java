/*
 * Holds one of four proof alternatives as a BER choice, each carried under its own
 * context-specific tag [0] to [3], and converts it to and from bytes. decode reads one tag and
 * length, maps the tag number to the alternative, decodes that element and checks the content
 * length; encode does the reverse, writing the element and then its tag header. The two
 * POPOPrivKey alternatives share a class, so only the tag number and the stored choice id tell
 * them apart. Display names come from a table built once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ProofOfPossession extends Asn1Choice {
    private static final long serialVersionUID = 55L;
    /**
     * Choice ids 1 to 4 correspond to tag numbers 0 to 3 in decode and encode; every switch and
     * tag test must stay in step with this numbering.
     */
    public static final byte _RAVERIFIED = 1;
    public static final byte _SIGNATURE = 2;
    public static final byte _KEYENCIPHERMENT = 3;
    public static final byte _KEYAGREEMENT = 4;

    /**
     * Display names in an order that differs from the choice ids, as getElemName shows; slot 5 is
     * the header that print uses.
     */
    private static final String[] elementNames;

    public ProofOfPossession() {
        super();
    }

    /**
     * No type check against the id; encode casts by id, so an element of the wrong class fails
     * there with a ClassCastException.
     */
    public ProofOfPossession(byte choiceId_, Asn1Type element_) {
        setElement(choiceId_, element_);
    }


    @Override
    public String getElemName() {
        // Maps id to table slot: 1 to 1, 2 to 0, 3 to 4, 4 to 2, and any other id, including an
        // unset choice, to 3.
        switch (choiceID) {
            case _RAVERIFIED:
                return elementNames[1];
            case _SIGNATURE:
                return elementNames[0];
            case _KEYENCIPHERMENT:
                return elementNames[4];
            case _KEYAGREEMENT:
                return elementNames[2];
            default:
                return elementNames[3];
        }
    }

    public void set_raVerified() {
        // raVerified carries no content, so the shared Asn1Null.NULL_VALUE is stored instead of
        // taking an argument.
        setElement(_RAVERIFIED, Asn1Null.NULL_VALUE);
    }

    public void set_signature(POPOSigningKey value) {
        setElement(_SIGNATURE, value);
    }

    public void set_keyEncipherment(POPOPrivKey value) {
        setElement(_KEYENCIPHERMENT, value);
    }

    /**
     * Same class as keyEncipherment; only the id 4 set here makes encode write tag [3] instead of
     * [2].
     */
    public void set_keyAgreement(POPOPrivKey value) {
        setElement(_KEYAGREEMENT, value);
    }


    public void decode(Asn1BerDecodeBuffer _decodeBuf, boolean _lengthImplied, int _implicitLength) throws Asn1Exception, IOException {
        final boolean loop = CertId.loopGuard;
        int _length = _implicitLength;
        Asn1Tag tag = new Asn1Tag();
        // The tag and length are read once up front and the alternatives do not read that header
        // again; marked_pos below is where the content starts.
        _decodeBuf.mark(8);
        _implicitLength = _decodeBuf.decodeTagAndLength(tag);
        int marked_pos = _decodeBuf.getByteCount();
        try {
            decoding:
            {
                // Context-specific constructed [0] selects raVerified; the tests for [1], [2] and
                // [3] below select the other three alternatives in order.
                if (tag.equals((short) 128, (short) 32, 0)) {
                    Asn1Null raVerified = new Asn1Null();
                    raVerified.decode(_decodeBuf, true, _implicitLength);
                    this.setElement(_RAVERIFIED, raVerified);
                    // Only when CertId.loopGuard was read as false does a match leave the block;
                    // otherwise control goes on to the next tag test.
                    if (!loop)
                        break decoding;
                }
                if (tag.equals((short) 128, (short) 32, 1)) {
                    POPOSigningKey signature = new POPOSigningKey();
                    signature.decode(_decodeBuf, false, _implicitLength);
                    this.setElement(_SIGNATURE, signature);
                    if (!loop)
                        break decoding;
                }
                // Tags [2] and [3] decode into the same POPOPrivKey class, and the id chosen here
                // is what keeps them apart afterwards.
                if (tag.equals((short) 128, (short) 32, 2)) {
                    POPOPrivKey keyEncipherment = new POPOPrivKey();
                    keyEncipherment.decode(_decodeBuf, false, _implicitLength);
                    this.setElement(_KEYENCIPHERMENT, keyEncipherment);
                    if (!loop)
                        break decoding;
                }
                if (tag.equals((short) 128, (short) 32, 3)) {
                    POPOPrivKey keyAgreement = new POPOPrivKey();
                    keyAgreement.decode(_decodeBuf, false, _implicitLength);
                    this.setElement(_KEYAGREEMENT, keyAgreement);
                    if (!loop)
                        break decoding;
                }
                // Any other tag, such as [4] or a universal tag, ends decoding with an invalid
                // choice error.
                throw new Asn1InvalidChoiceOptionException(_decodeBuf, tag);
            }
            // Example: header A1 0A followed by ten bytes read by POPOSigningKey gives consumed
            // 10, equal to the length 10, so the method returns; reading fewer or more bytes
            // throws Asn1InvalidLengthException.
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
            // Each case encodes the element first and its [n] header after, using the element's
            // byte count len, and adds both counts to size.
            switch (choiceID) {
                case _RAVERIFIED:
                    int len = ((Asn1Null) getElement()).encode(_encBuf, true);
                    size += len;
                    // Example: if the null element writes 2 bytes, the header for [0] with length
                    // 2 adds 2 more and size becomes 4.
                    size += _encBuf.encodeTagAndLength((short) 128, (short) 32, 0, len);
                    if (!loop)
                        return size;
                case _SIGNATURE:
                    len = ((POPOSigningKey) getElement()).encode(_encBuf, false);
                    size += len;
                    size += _encBuf.encodeTagAndLength((short) 128, (short) 32, 1, len);
                    if (!loop)
                        return size;
                case _KEYENCIPHERMENT:
                    len = ((POPOPrivKey) getElement()).encode(_encBuf, false);
                    size += len;
                    size += _encBuf.encodeTagAndLength((short) 128, (short) 32, 2, len);
                    if (!loop)
                        return size;
                case _KEYAGREEMENT:
                    // keyAgreement uses the same class as keyEncipherment, but its header gets tag
                    // number 3.
                    len = ((POPOPrivKey) getElement()).encode(_encBuf, false);
                    size += len;
                    size += _encBuf.encodeTagAndLength((short) 128, (short) 32, 3, len);
                    if (!loop)
                        return size;
                default:
                    // Reached for an unset or unknown choice id, which cannot be encoded.
                    throw new Asn1InvalidChoiceOptionException();
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Prints the variable name with elementNames[5], then the chosen element one level deeper
        // under the name from getElemName; with no element only the header and the closing line
        // appear.
        indent(_out, _level);
        _out.println(_varName + elementNames[5]);
        if (element != null)
            element.print(_out, getElemName(), _level + 1);
        indent(_out, _level);
        _out.println("");
    }

    // The element names are stored XOR-masked and restored here.
    private static String decodeName(String text) {
        // Each character is XORed with one of five masks picked by its position modulo 5, so
        // positions 1, 6 and 11 share the second mask; the check before the do loop keeps an empty
        // input from indexing chars[0], and the result is interned.
        char[] chars = text.toCharArray();
        int i = 0;
        if (chars.length > 0) do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 81;
                    break;
                case 2:
                    mask = 87;
                    break;
                case 3:
                    mask = 37;
                    break;
                default:
                    mask = 80;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        // Six slots, 0 to 4 for the names getElemName returns and 5 for the print header, filled
        // before the final field is assigned and setKey is called with RuntimeKey.key.
        String[] constants = new String[6];
        constants[0] = decodeName("");
        constants[1] = decodeName("");
        constants[2] = decodeName("");
        constants[3] = decodeName("");
        constants[4] = decodeName("");
        constants[5] = decodeName("");
        elementNames = constants;
        setKey(RuntimeKey.key);
    }
}
