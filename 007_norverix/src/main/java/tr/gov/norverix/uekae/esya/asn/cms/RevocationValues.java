/*
 * Holds a BER SEQUENCE of up to three optional revocation collections, each under its own explicit
 * context-specific constructed tag [0], [1] or [2], and converts it to and from bytes through the
 * ASN.1 runtime. decode reads the elements in tag order and rejects one that is repeated or out of
 * place. encode writes them in reverse so that the backward-filling buffer ends up in forward
 * order, and print dumps the present ones as an indented tree. A static initializer fills the
 * label table that print uses, and a null field means that element is absent.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class RevocationValues extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Element under tag [0]; when null, encode skips it, and decode leaves it null if the tag is
     * not found.
     */
    public _SeqOfCertificateList crlVals;

    public _SeqOfBasicOCSPResponse ocspVals;

    /**
     * Element under tag [2]; when present it must come after both of the others.
     */
    public OtherRevVals otherRevVals;

    /**
     * Label table read by print, filled once by the static initializer in slot order 0, 1, 2, 3.
     */
    private static final String[] names;

    static {
        // decodes the element name table
        String[] decoded = new String[4];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextState = -1;
        // Each pass of the outer loop builds one string: every character is XORed with a mask
        // chosen by its position modulo 5, then the state switch stores the result in the current
        // slot and moves on. State -1 fills slot 0, and state 2 fills slot 3 and publishes the
        // array.
        outer:
        while (true) {
            int state = nextState;
            char[] source = encoded.toCharArray();
            int length = source.length;
            int pos = 0;
            int limit = length;
            char[] buffer = source;
            int ready;
            if (length == 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int mask;
                        switch (pos % 5) {
                            case 0:
                                mask = 7;
                                break;
                            case 1:
                                mask = 24;
                                break;
                            case 2:
                                mask = 120;
                                break;
                            case 3:
                                mask = 113;
                                break;
                            default:
                                mask = 23;
                                break;
                        }
                        work[at] = (char) (ch ^ mask);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    ready = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (state) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextState = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextState = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            names = decoded;
                            setKey(KeyHolder.KEY);
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextState = 0;
                            continue outer;
                    }
                }
                ready = 0;
            }
        }
    }

    /**
     * Starts with all three elements absent.
     */
    public RevocationValues() {
        init();
    }

    /**
     * Any argument may be null to leave that element out.
     */
    public RevocationValues(_SeqOfCertificateList crlVals_,
                            _SeqOfBasicOCSPResponse ocspVals_, OtherRevVals otherRevVals_) {
        crlVals = crlVals_;
        ocspVals = ocspVals_;
        otherRevVals = otherRevVals_;
    }

    public void init() {
        crlVals = null;
        ocspVals = null;
        otherRevVals = null;
    }

    /**
     * With _explicit true the outer SEQUENCE tag is read here and its length bounds the context;
     * otherwise the caller has already consumed the tag and passes the content length in _len.
     * Fields are reset first, so an element missing from the input stays null rather than keeping
     * an earlier value.
     */
    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len)
            throws Asn1Exception, IOException {
        int len = _explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : _len;
        init();
        Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, len);
        IntHolder l_ = new IntHolder();
        // matchElemTag consumes the tag and length only on a match and puts the length in l_.
        // After the inner decode, the bytes consumed must equal that length, unless it is -9999,
        // the indefinite-length value, where no count is known in advance.
        if (_c.matchElemTag((short) 128, (short) 32, 0, l_, true)) {
            int _elemLen = _b.getByteCount();
            crlVals = new _SeqOfCertificateList();
            crlVals.decode(_b, true, l_.value);
            if (_b.getByteCount() - _elemLen != l_.value
                    && l_.value != -9999)
                throw new Asn1InvalidLengthException();
        }
        if (_c.matchElemTag((short) 128, (short) 32, 1, l_, true)) {
            int _elemLen = _b.getByteCount();
            ocspVals = new _SeqOfBasicOCSPResponse();
            ocspVals.decode(_b, true, l_.value);
            if (_b.getByteCount() - _elemLen != l_.value
                    && l_.value != -9999)
                throw new Asn1InvalidLengthException();
        }
        if (_c.matchElemTag((short) 128, (short) 32, 2, l_, true)) {
            int _elemLen = _b.getByteCount();
            otherRevVals = new OtherRevVals();
            otherRevVals.decode(_b, true, l_.value);
            if (_b.getByteCount() - _elemLen != l_.value
                    && l_.value != -9999)
                throw new Asn1InvalidLengthException();
        }
        // Leftover content carrying a tag already handled means an element is repeated or out of
        // order, for example [0] after [1], and it is rejected. A leftover element with any other
        // tag is not checked here.
        if (!_c.expired()) {
            Asn1Tag _tag_ = _b.peekTag();
            if (_tag_.equals((short) 128, (short) 32, 0))
                throw new Asn1SeqOrderException();
            if (_tag_.equals((short) 128, (short) 32, 1))
                throw new Asn1SeqOrderException();
            if (_tag_.equals((short) 128, (short) 32, 2))
                throw new Asn1SeqOrderException();
        }
    }

    /**
     * The buffer fills from its end, so the elements are written [2], then [1], then [0]. Each
     * child is wrapped in its context tag: a 50-byte child under [1] gains the tag byte 0xA1 (128
     * + 32 + 1) and a one-byte length, giving 52. The SEQUENCE header is counted only when
     * _explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _enclen = 0;
        if (otherRevVals != null) {
            int preEnclen = otherRevVals.encode(_b, true);
            _enclen += preEnclen + _b.encodeTagAndLength((short) 128,
                    (short) 32, 2, preEnclen);
        }
        if (ocspVals != null) {
            int preEnclen = ocspVals.encode(_b, true);
            _enclen += preEnclen + _b.encodeTagAndLength((short) 128,
                    (short) 32, 1, preEnclen);
        }
        if (crlVals != null) {
            int preEnclen = crlVals.encode(_b, true);
            _enclen += preEnclen + _b.encodeTagAndLength((short) 128,
                    (short) 32, 0, preEnclen);
        }
        if (_explicit)
            _enclen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _enclen);
        return _enclen;
    }

    /**
     * Prints the header line, then each present element one level deeper; null elements print
     * nothing.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + names[3]);
        try {
            if (crlVals != null)
                crlVals.print(_out, names[0], _level + 1);
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (ocspVals != null)
                ocspVals.print(_out, names[2], _level + 1);
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (otherRevVals != null)
                otherRevVals.print(_out, names[1], _level + 1);
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        indent(_out, _level);
        _out.println("");
    }
}
