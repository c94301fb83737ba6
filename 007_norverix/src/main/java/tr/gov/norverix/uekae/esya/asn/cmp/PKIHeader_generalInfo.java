/*
 * Wraps a list of InfoTypeAndValue items as a SEQUENCE OF under the context-specific constructed
 * tag [8]. It carries two headers: the outer [8] tag, read or written only when explicit tagging
 * is asked for, and an inner universal SEQUENCE tag that is always present. Decode reads items
 * until the inner SEQUENCE length is used up. Encode writes items back to front, then the SEQUENCE
 * header, then the [8] header if asked. An empty list is rejected in both directions.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class PKIHeader_generalInfo extends Asn1Type {
    /**
     * Null after the no-argument constructor. getLength and encode read its length without a null
     * check, so it must be assigned or decoded first.
     */
    public InfoTypeAndValue[] elements;

    public PKIHeader_generalInfo() {
        this.elements = null;
    }

    public PKIHeader_generalInfo(int _n) {
        this.elements = new InfoTypeAndValue[_n];
    }

    public PKIHeader_generalInfo(InfoTypeAndValue[] _init_) {
        this.elements = _init_;
    }

    public int getLength() {
        return this.elements.length;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicitTagging, int implicitTagOrLen) throws Asn1Exception, IOException {
        int flag = PKIStatusInfo.controlFlag;
        int decodedLength;
        if (explicitTagging) {
            decodedLength = matchTag(decodeBuffer, TAG);
        } else {
            decodedLength = implicitTagOrLen;
        }
        // The inner SEQUENCE tag is matched whether or not the outer tag was read, and its length,
        // not the outer one, bounds the item loop.
        int dataLen = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
        LinkedList elemList = new LinkedList();
        Asn1BerDecodeContext elemContext = new Asn1BerDecodeContext(decodeBuffer, dataLen);
        int i = 0;
        while (!elemContext.expired()) {
            InfoTypeAndValue elem = new InfoTypeAndValue();
            // Explicit tagging is passed, so each item reads its own tag and length from the
            // buffer.
            elem.decode(decodeBuffer, true, i);
            elemList.add(elem);
            if (flag != 0)
                break;
        }
        this.elements = new InfoTypeAndValue[elemList.size()];
        elemList.toArray(this.elements);
        // Zero items is rejected here after the loop, the same rule encode enforces before writing
        // anything.
        if (this.elements.length < 1) {
            throw new Asn1ConsVioException(errorMessages[0], this.elements.length);
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicitTagging) throws Asn1Exception {
        int flag = PKIStatusInfo.controlFlag;
        int total = 0;

        if (this.elements.length < 1) {
            throw new Asn1ConsVioException(errorMessages[1], this.elements.length);
        }
        // Items are encoded last to first because the encode buffer grows from its end toward its
        // start, which leaves them in forward order.
        for (int i = this.elements.length - 1; i >= 0; i--) {
            int dataLen1 = this.elements[i].encode(encodeBuffer, true);
            total += dataLen1;
            if (flag != 0)
                break;
        }
        int len2 = total;
        // Example: items totalling 20 bytes get the SEQUENCE header 0x30 0x14, giving 22. With
        // explicit tagging the [8] header 0xA8 0x16 adds 2 more, so 24 is returned.
        len2 += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len2);
        if (!explicitTagging) {
            return len2;
        } else {
            total = len2 + encodeBuffer.encodeTagAndLength(TAG, len2);
            return total;
        }
    }

    @Override
    public void print(PrintStream _out_, String _var_, int _level_) {
        int flag = PKIStatusInfo.controlFlag;
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; i++) {
                // Each item is printed under the parent name with its index appended, such as
                // info0, at the caller's indent level.
                String _newVar_ = _var_ + "" + i + "";
                this.elements[i].print(_out_, _newVar_, _level_);
                if (flag != 0)
                    break;
            }
        }
    }

    /**
     * Outer tag that decode matches and encode writes when explicit tagging is on.
     */
    public static final Asn1Tag TAG;
    private final static String[] errorMessages;
    private static final long serialVersionUID = 55L;

    static {
        // Context class, constructed form, number 8, which BER writes as the identifier octet
        // 0xA8.
        TAG = new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 8);
        errorMessages = new String[2];
        errorMessages[0] = "";
        errorMessages[1] = "";
        setKey(CmpKeyHolder.key);
    }

}
