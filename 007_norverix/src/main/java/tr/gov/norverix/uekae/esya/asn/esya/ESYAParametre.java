/*
 * Maps an ASN.1 SEQUENCE of a PrintableString name and an OCTET STRING value onto paramName and
 * paramValue, with BER conversion through the runtime's buffers. decode reads the name and then
 * the value. encode writes the value and then the name because the encode buffer grows from its
 * end, which yields the same wire order. Labels for exceptions and for print come from a string
 * table built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYAParametre extends Asn1Type {

    static {
        // Unmask the string table: each char is XORed with a five-value cycling key
        String[] encoded = new String[] { "", "", "", "", "", "", "" };
        String[] table = new String[7];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 24;
                    break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            // Entries are interned, and the finished table is assigned to the static field only
            // after the loop completes.
            table[n] = new String(chars).intern();
        }
        stringTable = table;
        Asn1Type.setKey(KeyHolder.CvcKeyConstants);
    }

    public ESYAParametre() {
        init();
    }

    /**
     * Keeps the given references without checks; a null is rejected later, by encode.
     */
    public ESYAParametre(Asn1PrintableString paramName_, Asn1OctetString paramValue_) {
        paramName = paramName_;
        paramValue = paramValue_;
    }

    public ESYAParametre(String paramName_, byte paramValue_[]) {
        paramName = new Asn1PrintableString(paramName_);
        paramValue = new Asn1OctetString(paramValue_);
    }

    /**
     * Resets both fields so that decode starts from nulls and never mixes in values left from a
     * previous decode.
     */
    public void init() {
        paramName = null;
        paramValue = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        boolean controlFlag = _esyaValues.controlFlag;
        int length;
        // Explicit mode reads the SEQUENCE tag and length itself; implicit mode trusts the length
        // passed in by the caller, who has already consumed the tag.
        if (explicit) {
            length = matchTag(buffer, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
        } else {
            length = implicitLength;
        }
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
        IntHolder holder = new IntHolder();
        // Universal tag 19 is PrintableString, and it must come first. Anything else throws,
        // naming the field via the string table.
        if (!context.matchElemTag((short) 0, (short) 0, 19, holder, false)) {
            throw new Asn1MissingRequiredException(buffer, stringTable[6]);
        }
        paramName = new Asn1PrintableString();
        paramName.decode(buffer, true, holder.value);
        if (controlFlag) {
            throw new Asn1MissingRequiredException(buffer, stringTable[6]);
        }
        // Universal tag 4 is OCTET STRING, the second and last required element.
        if (!context.matchElemTag((short) 0, (short) 0, 4, holder, false)) {
            throw new Asn1MissingRequiredException(buffer, stringTable[5]);
        }
        paramValue = new Asn1OctetString();
        paramValue.decode(buffer, true, holder.value);
        if (controlFlag) {
            throw new Asn1MissingRequiredException(buffer, stringTable[5]);
        }
        // Once the SEQUENCE's bytes are used up, decoding is complete.
        if (context.expired()) {
            return;
        }
        // A further PrintableString or OCTET STRING inside the same SEQUENCE counts as an ordering
        // error. Other trailing tags are left in the buffer unread.
        Asn1Tag tag = buffer.peekTag();
        if (tag.equals((short) 0, (short) 0, 19) || tag.equals((short) 0, (short) 0, 4)) {
            throw new Asn1SeqOrderException();
        }
    }

    /**
     * Returns the total bytes written. Example: a 4-byte paramValue takes 2+4=6 bytes and
     * paramName "ab" takes 2+2=4, for 10. With explicit true, a two-byte SEQUENCE header makes the
     * result 12.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        boolean controlFlag = _esyaValues.controlFlag;
        int len = 0;
        // paramValue is checked and encoded before paramName is checked, so a null paramName
        // throws after the value's bytes are already in the buffer.
        if (paramValue == null) {
            throw new Asn1MissingRequiredException(stringTable[3]);
        }
        len += paramValue.encode(buffer, true);
        if (controlFlag) {
            throw new Asn1MissingRequiredException(stringTable[3]);
        }
        if (paramName == null) {
            throw new Asn1MissingRequiredException(stringTable[4]);
        }
        len += paramName.encode(buffer, true);
        if (controlFlag) {
            throw new Asn1MissingRequiredException(stringTable[4]);
        }
        if (explicit) {
            len += buffer.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    /**
     * Writes the label line, each non-null field one level deeper, and then an empty line at the
     * original indent.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println((new StringBuilder()).append(_varName).append(stringTable[2]).toString());
        if (paramName != null) {
            paramName.print(_out, stringTable[1], _level + 1);
        }
        if (paramValue != null) {
            paramValue.print(_out, stringTable[0], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    private static final long serialVersionUID = 55L;
    public Asn1PrintableString paramName;
    public Asn1OctetString paramValue;
    private static final String stringTable[];

}
