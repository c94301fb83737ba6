/*
 * Holds an attribute made of an object identifier and a set of values, and converts it to and from
 * BER with the Asn1j runtime. decode expects the identifier and then a universal SET, both
 * required, and rejects either tag if it appears again after them. encode writes the set first and
 * the identifier second, because the encode buffer grows from its end backward, and then
 * optionally adds the SEQUENCE header. A static block prepares the strings used for exceptions and
 * print labels.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Attribute extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier type;
    public _SetOfAttributeValue values;

    /**
     * Set once by the static block; entries 0, 1, 5 and 6 feed the missing-element exceptions and
     * entries 2 to 4 the print labels.
     */
    private static final String[] decodedStrings;

    static {
        String[] encoded = {"", "", "", "", "", "", ""};
        decodedStrings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decodedStrings[i] = decode(encoded[i]);
        }
        setKey(AsnKeyHolder.key);
    }

    // Reverses the XOR mask applied to the stored strings
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The five masks repeat by index, so index 9 takes the mask for 9 % 5 = 4, which is
            // 41; XOR is its own inverse.
            switch (i % 5) {
                case 0:
                    mask = 106;
                    break;
                case 1:
                    mask = 39;
                    break;
                case 2:
                    mask = 50;
                    break;
                case 3:
                    mask = 55;
                    break;
                default:
                    mask = 41;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Leaves both fields null; encode fails until both are assigned.
     */
    public Attribute() {
        init();
    }

    public Attribute(Asn1ObjectIdentifier type_,
                     _SetOfAttributeValue values_) {
        type = type_;
        values = values_;
    }

    public Attribute(int[] type_,
                     _SetOfAttributeValue values_) {
        type = new Asn1ObjectIdentifier(type_);
        values = values_;
    }

    /**
     * Run by decode before reading, so no field from an earlier decode is carried into a new one.
     */
    public void init() {
        type = null;
        values = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof Attribute))
            return false;

        Attribute other = (Attribute) obj;

        if (type == null) {
            if (other.type != null) return false;
        } else if (!type.equals(other.type))
            return false;

        // Nulls match only nulls; non-null fields defer to the equals of the set type.
        if (values == null) {
            if (other.values != null) return false;
        } else if (!values.equals(other.values))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;

        // Null fields contribute nothing, so two instances with both fields null each hash to 1.
        if (type != null) {
            result = PRIME * result + type.hashCode();
        }
        if (values != null) {
            result = PRIME * result + values.hashCode();
        }

        return result;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int _len)
            throws Asn1Exception, IOException {
        Asn1BerDecodeContext _c;
        IntHolder _l = new IntHolder();
        int _seqLen;

        // With explicit, the SEQUENCE tag is matched here and yields the content length; without
        // it, the caller supplies that length.
        if (explicit) {
            _seqLen = matchTag(_b, Asn1Tag.SEQUENCE);
        }
        else _seqLen = _len;

        // Initialized optional elements to their default values

        init();
        _c = new Asn1BerDecodeContext(_b, _seqLen);

        // Decode seq/set/choice contents
        if (_c.matchElemTag((short)0,(short)0,6,_l,false)) {
            type = new Asn1ObjectIdentifier();
            type.decode(_b, true, _l.value);
        } else
            throw new Asn1MissingRequiredException(_b, decodedStrings[5]);
        // Universal constructed tag 17 is SET; its length from the match bounds the value set.
        if (_c.matchElemTag((short)0,(short)Asn1Tag.CONS,17,_l,false)) {
            values = new _SetOfAttributeValue();
            values.decode(_b, true, _l.value);
        } else
            throw new Asn1MissingRequiredException(_b, decodedStrings[6]);

        // Check for sequence/set expiry

        if (!_c.expired()) {
            Asn1Tag _t = _b.peekTag();

            // Finding either element tag again before the sequence ends means the elements arrived
            // out of order.
            if (_t.equals((short)0, (short)0, 6) || _t.equals((short)0, (short)Asn1Tag.CONS, 17))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
            throws Asn1Exception {
        int _seqLen = 0;

        // Written first since the buffer fills backward: a 10-byte set plus a 5-byte identifier
        // gives 15, and an explicit SEQUENCE header of 2 bytes makes 17.
        if (values != null) {
            _seqLen += values.encode(_b, true);
        } else
            throw new Asn1MissingRequiredException(decodedStrings[0]);
        if (type != null) {
            _seqLen += type.encode(_b, true);
        } else
            throw new Asn1MissingRequiredException(decodedStrings[1]);

        if (explicit) {
            _seqLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _seqLen);
        }
        return _seqLen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        // Children are printed one level deeper, and a null field is skipped without any output
        // line.
        _out.println(_varName + decodedStrings[2]);
        if (type != null) {
            type.print(_out, decodedStrings[3], _level + 1);
        }
        if (values != null) {
            values.print(_out, decodedStrings[4], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }
}
