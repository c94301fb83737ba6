/*
 * Holds a certificate as a BER element under constructed application tag 33. It pairs a
 * CertContentTemplate with a signature octet string that sits under application tag 55. decode
 * reads the template and then the signature, and leaves reading the template's own tag to
 * CertContentTemplate.decode. encode writes the two in reverse, because the encode buffer fills
 * from the end. print writes both as an indented tree, and decode calls init first so an object
 * can be reused.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <p/>
 * <pre>
 *          SelfDescCVC ::= [APPLICATION 33] SEQUENCE {
 * 	         certContentTemplate	CertContentTemplate,
 * 	         signature		[APPLICATION 55] IMPLICIT OCTET STRING }
 * </pre>
 */
public class SelfDescCVC extends Asn1Type {
    /**
     * Outer tag: application class (64), constructed form (32), number 33. It is matched by decode
     * and written by encode when explicit.
     */
    public final static Asn1Tag TAG;
    private static final long serialVersionUID = 55;
    /**
     * Both fields are required: encode throws on a null field, and decode throws when the expected
     * tag is missing.
     */
    public CertContentTemplate certContentTemplate;
    public Asn1OctetString signature;

    public SelfDescCVC() {
        init();
    }

    public SelfDescCVC(CertContentTemplate certContentTemplate_,
                       Asn1OctetString signature_) {
        certContentTemplate = certContentTemplate_;
        signature = signature_;
    }

    /**
     * Wraps the raw signature bytes in a new Asn1OctetString.
     */
    public SelfDescCVC(CertContentTemplate certContentTemplate_,
                       byte[] signature_) {
        certContentTemplate = certContentTemplate_;
        signature = new Asn1OctetString(signature_);
    }

    public void init() {
        certContentTemplate = null;
        signature = null;
    }

    /**
     * With _explicit true, the outer tag 33 is matched and its length used. Otherwise _implicitLen
     * gives the length, and -9999 means indefinite.
     */
    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen)
            throws Asn1Exception, IOException {
        boolean nsdc = NonSelfDescCVCwithHeader.checkingDisabled;
        Asn1BerDecodeContext _c;
        Asn1Tag _t;
        int _elmtLen;
        int _decodedLen;

        int _len = 0;
        if (_explicit)
            _len = matchTag(_b, TAG);
        else
            _len = _implicitLen;
        // Clears both fields, so a failed decode never leaves values from an earlier input.
        init();
        _c = new Asn1BerDecodeContext(_b, _len);

        IntHolder _lenHolder = new IntHolder();
        // The last argument false only checks the tag without consuming it.
        // CertContentTemplate.decode then runs with explicit true and reads tag 78 and its length
        // itself.
        if (_c.matchElemTag((short) 64, (short) 32, 78, _lenHolder, false)) {
            certContentTemplate = new CertContentTemplate();
            certContentTemplate.decode(_b, true, _lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(_b, labels[0]);
        }
        if (nsdc)
            throw new Asn1MissingRequiredException(_b, labels[0]);
        // The signature uses primitive application tag 55, consumed here, with its content decoded
        // implicitly.
        if (_c.matchElemTag((short) 64, (short) 0, 55, _lenHolder, true)) {
            _decodedLen = _b.getByteCount();
            signature = new Asn1OctetString();
            signature.decode(_b, false, _lenHolder.value);
            // The consumed byte count must match the declared length, unless the length is
            // indefinite.
            _elmtLen = _b.getByteCount() - _decodedLen;
            if ((_elmtLen != _lenHolder.value) && (_lenHolder.value != -9999))
                throw new Asn1InvalidLengthException();
        } else
            throw new Asn1MissingRequiredException(_b, labels[1]);
        if (nsdc)
            throw new Asn1MissingRequiredException(_b, labels[1]);
        // A leftover element carrying either field's tag means a repeated or out-of-order field.
        // Other trailing tags are left unread.
        if (!_c.expired()) {
            _t = _b.peekTag();
            if (_t.equals((short) 64, (short) 32, 78) ||
                    _t.equals((short) 64, (short) 0, 55)) {
                throw new Asn1SeqOrderException();
            }
        }
        // Consumes the end-of-contents marker that closes an indefinite-length outer element.
        if (_explicit && (_len == -9999))
            matchTag(_b, Asn1Tag.EOC);
    }

    /**
     * Returns the bytes written, signature first because the buffer grows toward the front.
     * Example: a 64-byte signature takes 64 content bytes, a two-byte tag for number 55 and a
     * one-byte length, so 67 bytes.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        boolean nsdc = NonSelfDescCVCwithHeader.checkingDisabled;
        int _totalLen = 0;
        int _len = 0;

        if ((signature == null))
            throw new Asn1MissingRequiredException(labels[3]);
        else {
            _len = signature.encode(_b, false);
            _totalLen += _len + _b.encodeTagAndLength((short) 64, (short) 0, 55, _len);
        }
        if (nsdc)
            throw new Asn1MissingRequiredException(labels[3]);

        if (certContentTemplate == null)
            throw new Asn1MissingRequiredException(labels[2]);

        else
            _totalLen += certContentTemplate.encode(_b, true);
        if (nsdc)
            throw new Asn1MissingRequiredException(labels[2]);

        // Adds the outer tag 33 header only when explicit.
        if (_explicit)
            _totalLen += _b.encodeTagAndLength(TAG, _totalLen);
        return _totalLen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + labels[5]);

        if (certContentTemplate != null)
            certContentTemplate.print(_out, labels[6], _level + 1);
        if (signature != null)
            signature.print(_out, labels[4], _level + 1);
        indent(_out, _level);
        _out.println("");
    }

    private static final String[] labels;

    static {
        // Each entry is passed through unscramble at class load to build labels, which print and
        // the missing-field exceptions use.
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            decoded[i] = unscramble(encoded[i]);
        labels = decoded;
        TAG = new Asn1Tag((short) 64, (short) 32, 33);
        setKey(KeyHolder.CvcKeyConstants);
    }

    // XORs each char with a repeating five-value key
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        // The guard skips the loop for an empty array. Positions cycle every five chars, so index
        // 5 uses keyAt(0), which is 94.
        if (chars.length > 0) do {
            chars[i] = (char) (chars[i] ^ keyAt(i % 5));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * Positions 0 to 3 return fixed values. Position 4, and anything else, takes the default.
     */
    private static int keyAt(int position) {
        switch (position) {
            case 0:
                return 94;
            case 1:
                return 103;
            case 2:
                return 59;
            case 3:
                return 84;
            default:
                return 92;
        }
    }
}
