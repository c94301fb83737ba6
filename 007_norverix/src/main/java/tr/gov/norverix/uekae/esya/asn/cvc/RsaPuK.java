/*
 * Holds an RSA public key as a BER element under constructed application tag 73, and converts it
 * to and from bytes through the ASN1J runtime. decode reads the child elements in a fixed order
 * into the four octet-string fields: an optional universal tag 6, an optional context tag 0, then
 * the required context tags 1 and 2. encode writes the same children in reverse order, because the
 * BER encode buffer fills from the end. print writes the fields that are set as an indented tree.
 * decode calls init before reading, so a reused object keeps nothing from earlier input.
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
 *          RsaPuK ::= [APPLICATION 73] SEQUENCE {
 * 	         oid           OBJECT IDENTIFIER OPTIONAL,
 * 	         algRef        [0] IMPLICIT OCTET STRING OPTIONAL,
 * 	         modulus  [1] IMPLICIT OCTET STRING,
 * 	         exponent [2] IMPLICIT OCTET STRING }
 * </pre>
 */
public class RsaPuK extends Asn1Type {
    /**
     * Outer tag: application class (64), constructed form (32), number 73. It is assigned in the
     * static block, matched by decode and written by encode when explicit.
     */
    public final static Asn1Tag TAG;
    private static final long serialVersionUID = 55;
    /**
     * Kept as a plain octet string although it is encoded under universal tag number 6, so its
     * content bytes pass through without being parsed.
     */
    public Asn1OctetString oid;
    public Asn1OctetString algRef;
    /**
     * modulus and exponent are required: encode throws when either is null, and decode throws when
     * its tag is absent.
     */
    public Asn1OctetString modulus;
    public Asn1OctetString exponent;

    public RsaPuK() {
        init();
    }

    public RsaPuK(Asn1OctetString oid_,
                  Asn1OctetString algRef_,
                  Asn1OctetString modulus_,
                  Asn1OctetString exponent_) {
        oid = oid_;
        algRef = algRef_;
        modulus = modulus_;
        exponent = exponent_;
    }

    public RsaPuK(Asn1OctetString modulus_,
                  Asn1OctetString exponent_) {
        modulus = modulus_;
        exponent = exponent_;
    }

    /**
     * Wraps each array in a new Asn1OctetString, so oid and algRef are never null afterwards and
     * encode always emits both.
     */
    public RsaPuK(byte[] oid_,
                  byte[] algRef_,
                  byte[] modulus_,
                  byte[] exponent_) {
        oid = new Asn1OctetString(oid_);
        algRef = new Asn1OctetString(algRef_);
        modulus = new Asn1OctetString(modulus_);
        exponent = new Asn1OctetString(exponent_);
    }

    /**
     * Leaves oid and algRef null, so encode omits both optional elements.
     */
    public RsaPuK(byte[] modulus_,
                  byte[] exponent_) {
        modulus = new Asn1OctetString(modulus_);
        exponent = new Asn1OctetString(exponent_);
    }

    public void init() {
        oid = null;
        algRef = null;
        modulus = null;
        exponent = null;
    }

    /**
     * With _explicit true, decode first matches the outer tag 73 and uses the length that follows
     * it. Otherwise _implicitLen is the content length. A length of -9999 marks indefinite length.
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
        // Clears every field first, so an optional element missing from this input stays null
        // instead of keeping an old value.
        init();
        // The context limits child tag matching to the _len bytes of this element.
        _c = new Asn1BerDecodeContext(_b, _len);

        IntHolder _lenHolder = new IntHolder();
        // With the last argument true, a matching tag and its length are consumed. On a mismatch
        // nothing is read and the field stays null.
        if (_c.matchElemTag((short) 0, (short) 0, 6, _lenHolder, true)) {
            _decodedLen = _b.getByteCount();
            oid = new Asn1OctetString();
            oid.decode(_b, false, _lenHolder.value);
            // The bytes the child decode actually consumed must equal the declared length, unless
            // that length is indefinite.
            _elmtLen = _b.getByteCount() - _decodedLen;
            if ((_elmtLen != _lenHolder.value) && (_lenHolder.value != -9999))
                throw new Asn1InvalidLengthException();
        }
        if (_c.matchElemTag((short) 128, (short) 0, 0, _lenHolder, true)) {
            _decodedLen = _b.getByteCount();
            algRef = new Asn1OctetString();
            algRef.decode(_b, false, _lenHolder.value);
            _elmtLen = _b.getByteCount() - _decodedLen;
            if ((_elmtLen != _lenHolder.value) && (_lenHolder.value != -9999))
                throw new Asn1InvalidLengthException();
        }
        if (_c.matchElemTag((short) 128, (short) 0, 1, _lenHolder, true)) {
            _decodedLen = _b.getByteCount();
            modulus = new Asn1OctetString();
            modulus.decode(_b, false, _lenHolder.value);
            _elmtLen = _b.getByteCount() - _decodedLen;
            if ((_elmtLen != _lenHolder.value) && (_lenHolder.value != -9999))
                throw new Asn1InvalidLengthException();
        } else
            throw new Asn1MissingRequiredException(_b, labels[6]);
        if (nsdc)
            throw new Asn1MissingRequiredException(_b, labels[6]);

        if (_c.matchElemTag((short) 128, (short) 0, 2, _lenHolder, true)) {
            _decodedLen = _b.getByteCount();
            exponent = new Asn1OctetString();
            exponent.decode(_b, false, _lenHolder.value);
            _elmtLen = _b.getByteCount() - _decodedLen;
            if ((_elmtLen != _lenHolder.value) && (_lenHolder.value != -9999))
                throw new Asn1InvalidLengthException();
        } else
            throw new Asn1MissingRequiredException(_b, labels[5]);
        if (nsdc)
            throw new Asn1MissingRequiredException(_b, labels[5]);

        // If content remains and the next tag belongs to a field already passed, for example a
        // second tag-1 element after the exponent, the order is wrong. Any other trailing tag is
        // left unread.
        if (!_c.expired()) {
            _t = _b.peekTag();
            if (_t.equals((short) 0, (short) 0, 6) ||
                    _t.equals((short) 128, (short) 0, 0) ||
                    _t.equals((short) 128, (short) 0, 1) ||
                    _t.equals((short) 128, (short) 0, 2)) {
                throw new Asn1SeqOrderException();
            }
        }
        // An indefinite-length outer element ends with an end-of-contents marker, which must be
        // consumed here.
        if (_explicit && (_len == -9999))
            matchTag(_b, Asn1Tag.EOC);
    }

    /**
     * Returns the number of bytes written. Example: a 3-byte exponent takes 3+1+1=5 bytes, and a
     * 256-byte modulus takes 256+1+3=260. The explicit outer header then adds a two-byte tag and a
     * three-byte length, for 270 in all.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        boolean nsdc = NonSelfDescCVCwithHeader.checkingDisabled;
        int _totalLen = 0;
        int _len = 0;

        if ((exponent == null))
            throw new Asn1MissingRequiredException(labels[8]);
        else {
            _len = exponent.encode(_b, false);
            // Each child adds its content length plus the bytes of its own tag and length header.
            _totalLen += _len + _b.encodeTagAndLength((short) 128, (short) 0, 2, _len);
        }
        if (nsdc)
            throw new Asn1MissingRequiredException(labels[8]);

        if ((modulus == null))
            throw new Asn1MissingRequiredException(labels[7]);

        else {
            _len = modulus.encode(_b, false);
            _totalLen += _len + _b.encodeTagAndLength((short) 128, (short) 0, 1, _len);
        }
        if (nsdc)
            throw new Asn1MissingRequiredException(labels[7]);

        // Optional elements are written only when set, still in reverse schema order.
        if (algRef != null) {
            _len = algRef.encode(_b, false);
            _totalLen += _len + _b.encodeTagAndLength((short) 128, (short) 0, 0, _len);
        }

        if (oid != null) {
            _len = oid.encode(_b, false);
            _totalLen += _len + _b.encodeTagAndLength((short) 0, (short) 0, 6, _len);
        }

        // Adds the outer tag 73 header only when explicit; the returned total then includes it.
        if (_explicit)
            _totalLen += _b.encodeTagAndLength(TAG, _totalLen);
        return _totalLen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + labels[1]);

        if (oid != null)
            oid.print(_out, labels[2], _level + 1);

        if (algRef != null)
            algRef.print(_out, labels[0], _level + 1);

        if (modulus != null)
            modulus.print(_out, labels[3], _level + 1);
        if (exponent != null)
            exponent.print(_out, labels[4], _level + 1);

        indent(_out, _level);
        _out.println("");
    }

    private static final String[] labels;

    static {
        // Each entry passes through unscramble once, at class load. The results become labels,
        // which print and the missing-field exceptions use as names.
        String[] encoded = {"", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            decoded[i] = unscramble(encoded[i]);
        labels = decoded;
        TAG = new Asn1Tag((short) 64, (short) 32, 73);
        setKey(KeyHolder.CvcKeyConstants);
    }

    // XORs each char with a repeating five-value key
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        // The length guard keeps the do-while from indexing an empty array. The key position
        // repeats every five chars, so index 7 uses keyAt(2), which is 110.
        if (chars.length > 0) do {
            chars[i] = (char) (chars[i] ^ keyAt(i % 5));
            i++;
        } while (i < chars.length);
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }

    /**
     * Positions 0 to 3 map to fixed values. Position 4, and any other input, falls to the default.
     */
    private static int keyAt(int position) {
        switch (position) {
            case 0:
                return 33;
            case 1:
                return 75;
            case 2:
                return 110;
            case 3:
                return 97;
            default:
                return 93;
        }
    }
}
