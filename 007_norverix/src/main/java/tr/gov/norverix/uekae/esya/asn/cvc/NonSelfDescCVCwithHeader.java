/*
 * Wraps a NonSelfDescCVC together with a header octet string (application tag 13) inside a
 * constructed application tag 34. decode reads the embedded value with its own tag 33 first and
 * the header second. encode writes the header first and then the embedded value, so the output
 * keeps that order. The class also holds process-wide static state read by the cvc types: the
 * checkingDisabled and abortFlag switches and a replaceable wrapper array. These statics are
 * shared by all instances, so setting one affects every later encode and decode.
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

public class NonSelfDescCVCwithHeader extends Asn1Type {

    /**
     * Required first element, carried with its own outer tag 33.
     */
    public NonSelfDescCVC cvc;
    /**
     * Required second element; its content follows the embedded value.
     */
    public Asn1OctetString header;

    /**
     * Outer tag: application class, constructed, number 34.
     */
    public static final Asn1Tag TAG = new Asn1Tag((short) 64, (short) 32, 34);

    // When set, decoding and encoding stop early with a missing-element error
    public static boolean checkingDisabled;

    // static flags read by the cvc classes and ElcPuK; false and a set wrapper table keep their normal path
    public static boolean abortFlag;
    /**
     * Starts as an empty array, so getWrappers returns a non-null value until setWrappers stores
     * null.
     */
    private static tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper[] wrappers = new tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper[0];

    public static tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper[] getWrappers() {
        return wrappers;
    }

    /**
     * Stores the given array reference itself, so later changes to that array are seen through
     * getWrappers.
     */
    public static void setWrappers(tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper[] aWrappers) {
        wrappers = aWrappers;
    }
    /**
     * Seven label slots indexed by decode, encode and print for error texts and field names.
     */
    private static final String[] labels = __decrypt(new String[7]);
    private static final long serialVersionUID = 55L;

    /**
     * Leaves both fields null; the other constructors set both directly.
     */
    public NonSelfDescCVCwithHeader() {
        init();
    }

    public NonSelfDescCVCwithHeader(NonSelfDescCVC _cvc, Asn1OctetString _header) {
        cvc = _cvc;
        header = _header;
    }

    /**
     * The header array is wrapped in a new octet string, while the embedded value is stored as
     * passed.
     */
    public NonSelfDescCVCwithHeader(NonSelfDescCVC _cvc, byte _header[]) {
        cvc = _cvc;
        header = new Asn1OctetString(_header);
    }

    /**
     * Called at the start of decode so no field survives from an earlier message.
     */
    public void init() {
        cvc = null;
        header = null;
    }

    /**
     * Uses the same outer-tag handling as the embedded type: explicit matches tag 34, and -9999
     * marks an indefinite length that ends with end-of-contents.
     */
    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {
        boolean disabled = checkingDisabled;
        int _implicitLen = explicit ? matchTag(_b, TAG) : implicitLen;
        init();
        Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_b, _implicitLen);
        IntHolder _len = new IntHolder();
        // Looks for the embedded value's constructed tag 33 as the first content element; the
        // matched length is passed on to its decode.
        if (!_bc.matchElemTag((short) 64, (short) 32, 33, _len, false))
            throw new Asn1MissingRequiredException(_b, labels[3]);
        cvc = new NonSelfDescCVC();
        cvc.decode(_b, true, _len.value);
        if (disabled)
            throw new Asn1MissingRequiredException(_b, labels[3]);
        if (!_bc.matchElemTag((short) 64, (short) 0, 13, _len, true))
            throw new Asn1MissingRequiredException(_b, labels[4]);
        // Consumed bytes must equal the header's declared length unless that length is indefinite.
        int _seqLen = _b.getByteCount();
        header = new Asn1OctetString();
        header.decode(_b, false, _len.value);
        int _name_seqLen = _b.getByteCount() - _seqLen;
        if (_name_seqLen != _len.value && _len.value != -9999)
            throw new Asn1InvalidLengthException();
        if (disabled)
            throw new Asn1MissingRequiredException(_b, labels[4]);
        // A repeated tag 33 or 13 after both elements is a duplicate or out-of-order element;
        // other remaining tags are not checked.
        if (!_bc.expired()) {
            Asn1Tag _seqTag = _b.peekTag();
            if (_seqTag.equals((short) 64, (short) 32, 33))
                throw new Asn1SeqOrderException();
            if (_seqTag.equals((short) 64, (short) 0, 13))
                throw new Asn1SeqOrderException();
        }
        if (explicit && _implicitLen == -9999)
            matchTag(_b, Asn1Tag.EOC);
    }

    /**
     * The header is written before the embedded value because each write is placed ahead of
     * earlier bytes, so the output reads embedded value then header, as decode expects.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
            throws Asn1Exception {
        boolean disabled = checkingDisabled;
        int _aggrLen = 0;
        if (header == null) {
            throw new Asn1MissingRequiredException(labels[5]);
        } else {
            int _name_seqLen = header.encode(_b, false);
            _aggrLen += _name_seqLen +
                    _b.encodeTagAndLength((short) 64, (short) 0, 13, _name_seqLen);
        }
        if (disabled)
            throw new Asn1MissingRequiredException(labels[5]);
        if (cvc == null)
            throw new Asn1MissingRequiredException(labels[6]);
        // Passing explicit true makes the embedded value emit its own tag 33, so its return
        // already includes that header and no tag is added here.
        int _name_seqLen = cvc.encode(_b, true);
        _aggrLen += _name_seqLen;
        if (disabled)
            throw new Asn1MissingRequiredException(labels[6]);
        // Adds tag 34 around the summed length when the caller asks for the outer tag.
        if (explicit)
            _aggrLen += _b.encodeTagAndLength(TAG, _aggrLen);
        return _aggrLen;
    }

    /**
     * Prints the name line, each non-null field one level deeper, then an indented blank line.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + labels[2]);
        if (cvc != null) {
            cvc.print(_out, labels[0], _level + 1);
        }
        if (header != null) {
            header.print(_out, labels[1], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    // XOR-decodes the label strings used in error messages and printing
    private static String[] __decrypt(String _s[]) {
        // Uses the same position-modulo-5 XOR loop as the embedded type but with a different key,
        // run once for each of the seven slots.
        String _t = "";
        char _c[] = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x14;
            else if (_i % 5 == 2)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x6f;
            else
                _c[_i] ^= 0x65;
        }

        _s[0] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x14;
            else if (_i % 5 == 2)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x6f;
            else
                _c[_i] ^= 0x65;
        }

        _s[1] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x14;
            else if (_i % 5 == 2)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x6f;
            else
                _c[_i] ^= 0x65;
        }

        _s[2] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x14;
            else if (_i % 5 == 2)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x6f;
            else
                _c[_i] ^= 0x65;
        }

        _s[3] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x14;
            else if (_i % 5 == 2)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x6f;
            else
                _c[_i] ^= 0x65;
        }

        _s[4] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x14;
            else if (_i % 5 == 2)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x6f;
            else
                _c[_i] ^= 0x65;
        }

        _s[5] = (new String(_c)).intern();
        _t = "";
        _c = _t.toCharArray();
        for (int _i = 0; _i < _c.length; _i++) {
            if (_i % 5 == 0)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 1)
                _c[_i] ^= 0x14;
            else if (_i % 5 == 2)
                _c[_i] ^= 0x2a;
            else if (_i % 5 == 3)
                _c[_i] ^= 0x6f;
            else
                _c[_i] ^= 0x65;
        }

        _s[6] = (new String(_c)).intern();
        return _s;
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
