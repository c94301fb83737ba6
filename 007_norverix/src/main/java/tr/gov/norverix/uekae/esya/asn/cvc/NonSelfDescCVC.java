/*
 * Maps a certificate body of three octet-string elements to and from BER: a required signature
 * (application tag 55), an optional public-key remainder (application 56) and a required car
 * (application 2), all wrapped in a constructed application tag 33. decode reads the elements in
 * that order. It checks each element's consumed byte count against its declared length and rejects
 * any member tag that shows up again afterward. encode writes them last to first, so the output
 * carries the same order. NonSelfDescCVCwithHeader embeds this type and owns the checkingDisabled
 * switch that both methods read, and print dumps the non-null fields as an indented tree.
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

public class NonSelfDescCVC extends Asn1Type {

    /**
     * Required first element; decode fails with a missing-element error if its tag does not open
     * the content, and encode refuses a null value.
     */
    public Asn1OctetString signature;
    /**
     * Optional; null means absent, which the two-element constructors leave in place and encode
     * then omits.
     */
    public Asn1OctetString puKRemainder;
    /**
     * Required last element; encode checks and writes it first because the buffer is filled from
     * the end.
     */
    public Asn1OctetString car;

    /**
     * Outer tag: class 64 is application, form 32 is constructed, number 33; decode matches it
     * only when explicit is true, and encode wraps it around the summed content length.
     */
    public static final Asn1Tag TAG = new Asn1Tag((short) 64, (short) 32, 33);

    /**
     * Label slots indexed by decode, encode and print for error texts and field names; each use
     * refers to a fixed index, so changing the slot count means updating every reference.
     */
    private static final String[] labels = __decrypt(new String[8]);
    private static final long serialVersionUID = 55L;

    /**
     * Leaves all three fields null; the other constructors skip init and set only the fields they
     * take.
     */
    public NonSelfDescCVC() {
        init();
    }

    public NonSelfDescCVC(Asn1OctetString _signature, Asn1OctetString _puKRemainder, Asn1OctetString _car) {
        signature = _signature;
        puKRemainder = _puKRemainder;
        car = _car;
    }

    /**
     * Builds a value without the optional remainder, which stays null and is left out of the
     * encoding.
     */
    public NonSelfDescCVC(Asn1OctetString _signature, Asn1OctetString _car) {
        signature = _signature;
        car = _car;
    }

    /**
     * Each array is wrapped in a new octet string, so puKRemainder is never null here and encode
     * includes that element; use the two-array form to omit it.
     */
    public NonSelfDescCVC(byte _signature[], byte _puKRemainder[], byte _car[]) {
        signature = new Asn1OctetString(_signature);
        puKRemainder = new Asn1OctetString(_puKRemainder);
        car = new Asn1OctetString(_car);
    }

    public NonSelfDescCVC(byte _signature[], byte _car[]) {
        signature = new Asn1OctetString(_signature);
        car = new Asn1OctetString(_car);
    }

    /**
     * Called at the start of decode so a reused object keeps no field from an earlier message, for
     * example a remainder when the new input has none.
     */
    public void init() {
        signature = null;
        puKRemainder = null;
        car = null;
    }

    /**
     * With explicit true the outer tag 33 is matched and its length read; otherwise implicitLen is
     * the content length the caller already took. A length of -9999 stands for an indefinite
     * length, as the closing end-of-contents match shows, and it also skips the per-element length
     * comparisons.
     */
    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {
        // The flag is read once, so the whole call sees a single value even if the static changes
        // meanwhile.
        boolean disabled = NonSelfDescCVCwithHeader.checkingDisabled;
        int _implicitLen = explicit ? matchTag(_b, TAG) : implicitLen;
        init();
        // The context bounds the element search to the content length; its expired check later
        // tells whether content bytes remain.
        Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_b, _implicitLen);
        IntHolder _len = new IntHolder();
        if (!_bc.matchElemTag((short) 64, (short) 0, 55, _len, true))
            throw new Asn1MissingRequiredException(_b, labels[1]);
        else {
            // The byte count before and after the element decode gives how many bytes it used; a
            // declared length of 64 must consume exactly 64 bytes, or the length exception is
            // thrown.
            int _seqLen = _b.getByteCount();
            signature = new Asn1OctetString();
            signature.decode(_b, false, _len.value);
            int _name_seqLen = _b.getByteCount() - _seqLen;
            if (_name_seqLen != _len.value && _len.value != -9999)
                throw new Asn1InvalidLengthException();
            if (disabled)
                throw new Asn1MissingRequiredException(_b, labels[1]);
            // puKRemainder is optional
            if (_bc.matchElemTag((short) 64, (short) 0, 56, _len, true)) {
                _seqLen = _b.getByteCount();
                puKRemainder = new Asn1OctetString();
                puKRemainder.decode(_b, false, _len.value);
                _name_seqLen = _b.getByteCount() - _seqLen;
                if (_name_seqLen != _len.value && _len.value != -9999)
                    throw new Asn1InvalidLengthException();
            }
            // car is required, so its absence is an error whether or not the remainder was
            // present.
            if (!_bc.matchElemTag((short) 64, (short) 0, 2, _len, true))
                throw new Asn1MissingRequiredException(_b, labels[0]);
            _seqLen = _b.getByteCount();
            car = new Asn1OctetString();
            car.decode(_b, false, _len.value);
            _name_seqLen = _b.getByteCount() - _seqLen;
            if (_name_seqLen != _len.value && _len.value != -9999)
                throw new Asn1InvalidLengthException();
            if (disabled)
                throw new Asn1MissingRequiredException(_b, labels[0]);
            // Leftover content is tolerated, but a second signature, remainder or car tag means a
            // duplicate or out-of-order element and is rejected; any other tag is not examined.
            if (!_bc.expired()) {
                Asn1Tag _seqTag = _b.peekTag();
                if (_seqTag.equals((short) 64, (short) 0, 55))
                    throw new Asn1SeqOrderException();
                if (_seqTag.equals((short) 64, (short) 0, 56))
                    throw new Asn1SeqOrderException();
                if (_seqTag.equals((short) 64, (short) 0, 2))
                    throw new Asn1SeqOrderException();
            }
            // An indefinite-length outer element ends with an end-of-contents marker, which must
            // be consumed so the buffer sits just past this value.
            if (explicit && _implicitLen == -9999)
                matchTag(_b, Asn1Tag.EOC);
        }
    }

    /**
     * Returns the total bytes written: content, plus the outer tag and length when explicit.
     * Elements go car, then remainder, then signature, because each write lands ahead of the bytes
     * already in the buffer. That yields the decode order signature, remainder, car.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
            throws Asn1Exception {
        boolean disabled = NonSelfDescCVCwithHeader.checkingDisabled;
        int _aggrLen = 0;
        if (car == null)
            throw new Asn1MissingRequiredException(labels[7]);
        // The element encode returns only its content length, and the tag-and-length bytes are
        // added on top; 8 content bytes with a one-byte tag and one-byte length add 10.
        int _name_seqLen = car.encode(_b, false);
        _aggrLen += _name_seqLen +
                _b.encodeTagAndLength((short) 64, (short) 0, 2, _name_seqLen);
        if (disabled)
            throw new Asn1MissingRequiredException(labels[7]);
        if (puKRemainder != null) {
            _name_seqLen = puKRemainder.encode(_b, false);
            _aggrLen += _name_seqLen +
                    _b.encodeTagAndLength((short) 64, (short) 0, 56, _name_seqLen);
        }
        if (signature == null) {
            throw new Asn1MissingRequiredException(labels[6]);
        } else {
            _name_seqLen = signature.encode(_b, false);
            _aggrLen += _name_seqLen +
                    _b.encodeTagAndLength((short) 64, (short) 0, 55, _name_seqLen);
        }
        if (disabled)
            throw new Asn1MissingRequiredException(labels[6]);
        // The outer length covers everything summed in _aggrLen, so this must stay after all
        // elements are written.
        if (explicit)
            _aggrLen += _b.encodeTagAndLength(TAG, _aggrLen);
        return _aggrLen;
    }

    /**
     * Writes the name line, each present field one level deeper, and a closing indented blank
     * line; null fields are skipped.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + labels[5]);
        if (signature != null) {
            signature.print(_out, labels[4], _level + 1);
        }
        if (puKRemainder != null) {
            puKRemainder.print(_out, labels[2], _level + 1);
        }
        if (car != null) {
            car.print(_out, labels[3], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    // XOR-decodes the label strings used in error messages and printing
    private static String[] __decrypt(String _s[]) {
        // The key repeats every five characters, chosen by position modulo 5, and the same loop
        // runs once per slot in order; the array passed in is filled and returned.
        String _t = "";
        char _c[] = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x58;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x3e;
            else if (_i % 5 == 2)
                _c[_i] ^= 0xc;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x40;
            else
                _c[_i] ^= 0x24;
        }

        _s[0] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x58;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x3e;
            else if (_i % 5 == 2)
                _c[_i] ^= 0xc;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x40;
            else
                _c[_i] ^= 0x24;
        }

        _s[1] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x58;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x3e;
            else if (_i % 5 == 2)
                _c[_i] ^= 0xc;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x40;
            else
                _c[_i] ^= 0x24;
        }

        _s[2] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x58;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x3e;
            else if (_i % 5 == 2)
                _c[_i] ^= 0xc;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x40;
            else
                _c[_i] ^= 0x24;
        }

        _s[3] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x58;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x3e;
            else if (_i % 5 == 2)
                _c[_i] ^= 0xc;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x40;
            else
                _c[_i] ^= 0x24;
        }

        _s[4] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x58;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x3e;
            else if (_i % 5 == 2)
                _c[_i] ^= 0xc;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x40;
            else
                _c[_i] ^= 0x24;
        }

        _s[5] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x58;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x3e;
            else if (_i % 5 == 2)
                _c[_i] ^= 0xc;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x40;
            else
                _c[_i] ^= 0x24;
        }

        _s[6] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x58;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x3e;
            else if (_i % 5 == 2)
                _c[_i] ^= 0xc;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x40;
            else
                _c[_i] ^= 0x24;
        }

        _s[7] = (new String(_c)).intern();
        return _s;
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
