/*
 * Encodes and decodes a BER SEQUENCE made of a required CMSAttrs value followed by an optional
 * SignPolExtensions value, and prints it as an indented tree. Both components carry the same
 * universal SEQUENCE tag, so decode tells them apart only by position. The first SEQUENCE is the
 * required one, a second is the extensions, and a third is an order error. After handling the
 * required element, both decode and encode also consult the static failFlag on SignPolExtensions.
 * The static initializer fills the labels used in exception messages and by print.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 SEQUENCE holding the mandated unsigned attributes and optional
 * signature policy extensions.
 **/

public class VerifierRules extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Required: decode throws when its SEQUENCE is missing, and encode throws while it is null.
     */
    public CMSAttrs mandatedUnsignedAttr;

    /**
     * Optional signature policy extensions.
     **/
    public SignPolExtensions signPolExtensions;

    /**
     * Starts with both components null, so mandatedUnsignedAttr must be set before encode.
     */
    public VerifierRules() {
        super();
        init();
    }

    public VerifierRules(
            CMSAttrs mandatedUnsignedAttr_,
            SignPolExtensions signPolExtensions_) {
        this.mandatedUnsignedAttr = mandatedUnsignedAttr_;
        this.signPolExtensions = signPolExtensions_;
    }

    /**
     * Leaves signPolExtensions at its default null, so encode omits it.
     */
    public VerifierRules(CMSAttrs mandatedUnsignedAttr_) {
        this.mandatedUnsignedAttr = mandatedUnsignedAttr_;
    }


    public void init() {
        mandatedUnsignedAttr = null;
        signPolExtensions = null;
    }

    /**
     * explicit true reads the outer SEQUENCE tag and length, while false uses implicitLength for a
     * tag the caller already consumed. init runs after that, clearing fields left by an earlier
     * decode.
     */
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit,  int implicitLength)
            throws Asn1Exception, IOException {

        int _explicitLength;
        try {
            _explicitLength = explicit ? matchTag(_buf, Asn1Tag.SEQUENCE) : implicitLength;
        } catch (Asn1Exception e) {
            throw e;
        }
        init();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, _explicitLength);
        Asn1Tag tag;
        IntHolder l = new IntHolder();


        // The values 0, 32 and 16 select the universal class, constructed form and SEQUENCE
        // number. On a match, l holds the content length passed to the inner decode.
        if (!_context.matchElemTag((short) 0, (short) 32, 16, l, false)) {
                throw new Asn1MissingRequiredException(_buf, labels[3]);
        }
        mandatedUnsignedAttr = new CMSAttrs();
        mandatedUnsignedAttr.decode(_buf, true, l.value);
        // a set flag makes the required element count as missing
        if (SignPolExtensions.failFlag) {
                throw new Asn1MissingRequiredException(_buf, labels[3]);
        }
        // A second SEQUENCE, if present, can only be the extensions, because the required one was
        // consumed just above.
        if (_context.matchElemTag((short) 0, (short) 32, 16, l, false)) {
                signPolExtensions = new SignPolExtensions();
                signPolExtensions.decode(_buf, true, l.value);
        }
        // Example: with three SEQUENCEs in a row, the first two fill both fields and the third
        // raises the order error. Any other remaining tag is not rejected.
        if (!_context.expired()) {
            tag = _buf.peekTag();
            if (tag.equals((short) 0, (short) 32, 16)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Writes back to front, so the extensions are encoded before the required attributes that
     * precede them on the wire. Returns the byte count, which includes the SEQUENCE header only
     * when explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit) throws Asn1Exception {

        int _totalLength = 0;

        if (signPolExtensions != null) {
            _totalLength += signPolExtensions.encode(_buf, true);
        }

        if (mandatedUnsignedAttr == null) {
                throw new Asn1MissingRequiredException(labels[4]);
        }

        _totalLength += mandatedUnsignedAttr.encode(_buf, true);
        // a set flag makes the required element count as missing
        if (SignPolExtensions.failFlag) {
                throw new Asn1MissingRequiredException(labels[4]);
        }
        if (explicit) {
            _totalLength += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLength);
        }

        return _totalLength;
    }

    private static final String[] labels;

    // Decodes the XOR-masked label strings, then registers the runtime key
    static {
        String[] encoded = { "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            // The mask cycles through five values by character position modulo 5, and each result
            // is interned into the static labels array.
            if (chars.length > 0) do {
                int mask;
                switch (index % 5) {
                    case 0:
                        mask = 26;
                        break;
                    case 1:
                        mask = 85;
                        break;
                    case 2:
                        mask = 98;
                        break;
                    case 3:
                        mask = 10;
                        break;
                    default:
                        mask = 38;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            decoded[n] = new String(chars).intern();
        }
        labels = decoded;
        setKey(RuntimeKey.key);
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + labels[1]);
            if (mandatedUnsignedAttr != null) {
                mandatedUnsignedAttr.print(_out, labels[2], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (signPolExtensions != null) {
                signPolExtensions.print(_out, labels[0], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(_out, _level);
        _out.println("");
    }

}
