/*
 * Holds an object identifier paired with an open-type value carried under context tag [0], and
 * converts the pair to and from BER using the Asn1j runtime buffers. decode reads the two public
 * fields in sequence order and rejects a missing element or an identifier found after the value.
 * encode writes the fields in reverse order, because the encode buffer is filled from its end
 * toward its start. A static block prepares the message and label strings once, for use by the
 * exception and print paths.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AnotherName extends Asn1Type {
    private static final long serialVersionUID = 55L;
    public Asn1ObjectIdentifier type_id;
    public Asn1OpenType value;

    /**
     * Filled once by the static block; entries 3 to 5 feed the missing-element exceptions and
     * entries 0 to 2 the print labels.
     */
    private static final String[] decodedStrings;

    static {
        String[] encoded = {"", "", "", "", "", ""};
        decodedStrings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decodedStrings[i] = decode(encoded[i]);
        }
        setKey(AnotherNameKeys.key);
    }

    // Reverses the XOR mask applied to the stored strings
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask cycles with period five over the character index, so the character at index
            // 7 uses the mask for 7 % 5 = 2, which is 107; XOR with the same mask twice restores a
            // character.
            switch (i % 5) {
                case 0:
                    mask = 48;
                    break;
                case 1:
                    mask = 75;
                    break;
                case 2:
                    mask = 107;
                    break;
                case 3:
                    mask = 71;
                    break;
                default:
                    mask = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning lets equal results share one String instance.
        return new String(chars).intern();
    }

    /**
     * Both fields start null, so encode throws until both are assigned.
     */
    public AnotherName() {
        init();
    }

    public AnotherName(Asn1ObjectIdentifier type_id_, Asn1OpenType value_) {
        type_id = type_id_;
        value = value_;
    }

    /**
     * Builds the identifier from its arc numbers.
     */
    public AnotherName(int[] type_id_, Asn1OpenType value_) {
        type_id = new Asn1ObjectIdentifier(type_id_);
        value = value_;
    }

    /**
     * Called at the start of decode so no field value from an earlier decode is carried into a new
     * one.
     */
    public void init() {
        type_id = null;
        value = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof AnotherName))
            return false;

        AnotherName other = (AnotherName) obj;

        // A null field equals only a null field; otherwise the runtime types' own equals decides.
        if (type_id == null) {
            if (other.type_id != null) return false;
        } else if (!type_id.equals(other.type_id))
            return false;

        if (value == null) {
            if (other.value != null) return false;
        } else if (!value.equals(other.value))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;

        // A null field is skipped rather than hashed, so an instance with both fields null hashes
        // to 1, consistent with equals.
        if (type_id != null) {
            result = PRIME * result + type_id.hashCode();
        }
        if (value != null) {
            result = PRIME * result + value.hashCode();
        }

        return result;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int _len)
            throws Asn1Exception, IOException {
        Asn1BerDecodeContext _c;
        IntHolder _l = new IntHolder();
        int _seqLen;

        // When explicit, the SEQUENCE tag is read here and its length bounds the contents;
        // otherwise the caller has already read the tag and passes the length in.
        if (explicit) {
            _seqLen = matchTag(_b, Asn1Tag.SEQUENCE);
        }
        else _seqLen = _len;

        // Initialized optional elements to their default values

        init();
        // The context tracks the bytes left in the sequence, so element matching and the expiry
        // check stay inside it.
        _c = new Asn1BerDecodeContext(_b, _seqLen);

        // Decode seq/set/choice contents
        if (_c.matchElemTag((short)0,(short)0,6,_l,false)) {
            type_id = new Asn1ObjectIdentifier();
            type_id.decode(_b, true, _l.value);
        } else
            throw new Asn1MissingRequiredException(_b, decodedStrings[5]);
        // The value must appear under constructed context tag [0], and the open type inside it is
        // then decoded as a tagged element.
        if (_c.matchElemTag((short)Asn1Tag.CNTX,(short)Asn1Tag.CONS,0,_l,true)) {
            value = new Asn1OpenType();
            value.decode(_b, true, 0);
        } else
            throw new Asn1MissingRequiredException(_b);

        // Check for sequence/set expiry

        if (!_c.expired()) {
            // Leftover bytes are rejected only when they begin with another identifier tag, which
            // would mean the elements came out of order.
            Asn1Tag _t = _b.peekTag();

            if (_t.equals((short)0, (short)0, 6))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
            throws Asn1Exception {
        int _seqLen = 0;

        // The last element is written first; with a 5-byte value the [0] header adds 2 bytes (tag
        // plus short length), giving 7.
        if (value != null) {
            int _valueLen = value.encode(_b, true);
            _seqLen += _valueLen;
            _seqLen += _b.encodeTagAndLength(Asn1Tag.CNTX,Asn1Tag.CONS,0,_valueLen);
        } else
            throw new Asn1MissingRequiredException(decodedStrings[4]);
        if (type_id != null) {
            // A 5-byte identifier brings the running total from 7 to 12, and an explicit SEQUENCE
            // header of 2 bytes makes 14.
            _seqLen += type_id.encode(_b, true);
        } else
            throw new Asn1MissingRequiredException(decodedStrings[3]);

        if (explicit) {
            _seqLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _seqLen);
        }
        return _seqLen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + decodedStrings[0]);
        if (type_id != null) {
            type_id.print(_out, decodedStrings[1], _level + 1);
        }
        if (value != null) {
            value.print(_out, decodedStrings[2], _level + 1);
        }
        // The final empty line ends this block of output at the caller's indent level.
        indent(_out, _level);
        _out.println("");
    }
}
