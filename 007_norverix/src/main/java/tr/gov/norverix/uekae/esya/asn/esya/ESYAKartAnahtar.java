/*
 * Maps an ASN.1 SEQUENCE of two UTF8String values and one OCTET STRING onto three public fields,
 * and converts it to and from BER through the runtime's buffers. decode reads the fields in
 * declaration order: anahtarKarti, anahtarID, then anahtar. encode writes them in reverse because
 * the BER encode buffer fills from its end, so both produce the same wire order. A class-wide
 * string table, built once when the class loads, supplies the labels used in exceptions and in
 * print output.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYAKartAnahtar extends Asn1Type {

    static {
        // Unmask the string table: each char is XORed with a five-value cycling key
        String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "" };
        String[] table = new String[10];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 12;
                    break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            // Each decoded entry is interned, and the static field receives the table only after
            // every entry has been built.
            table[n] = new String(chars).intern();
        }
        stringTable = table;
        Asn1Type.setKey(KeyHolder.CvcKeyConstants);
    }

    public ESYAKartAnahtar() {
        init();
    }

    /**
     * Stores the given objects as they are, with no null checks; a null field is reported only
     * when encode runs.
     */
    public ESYAKartAnahtar(Asn1UTF8String anahtarKarti_, Asn1UTF8String anahtarID_, Asn1OctetString anahtar_) {
        anahtarKarti = anahtarKarti_;
        anahtarID = anahtarID_;
        anahtar = anahtar_;
    }

    /**
     * Wraps plain Java values in the runtime's UTF8String and OctetString types.
     */
    public ESYAKartAnahtar(String anahtarKarti_, String anahtarID_, byte anahtar_[]) {
        anahtarKarti = new Asn1UTF8String(anahtarKarti_);
        anahtarID = new Asn1UTF8String(anahtarID_);
        anahtar = new Asn1OctetString(anahtar_);
    }

    /**
     * decode calls this before reading anything. If decode fails partway, fields it did not reach
     * are left null rather than holding values from an earlier message.
     */
    public void init() {
        anahtarKarti = null;
        anahtarID = null;
        anahtar = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException {
        boolean controlFlag = _esyaValues.controlFlag;
        int length;
        // With explicit true, the SEQUENCE tag and its length are read from the buffer. Otherwise
        // the caller has already consumed an implicit tag and passes in the content length.
        if(explicit) {
            length = matchTag(buffer, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
        } else {
            length = implicitLength;
        }
        init();
        // The context limits matching to length bytes, so the tag checks below stop at the end of
        // this SEQUENCE.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
        IntHolder holder = new IntHolder();
        // Universal class, primitive form, tag 12 is UTF8String. A missing or different tag
        // throws, with a field label taken from the string table.
        if(!context.matchElemTag((short)0, (short)0, 12, holder, false)) {
            throw new Asn1MissingRequiredException(buffer, stringTable[9]);
        }
        anahtarKarti = new Asn1UTF8String();
        anahtarKarti.decode(buffer, true, holder.value);
        if(controlFlag) {
            throw new Asn1MissingRequiredException(buffer, stringTable[9]);
        }
        if(!context.matchElemTag((short)0, (short)0, 12, holder, false)) {
            throw new Asn1MissingRequiredException(buffer, stringTable[7]);
        }
        anahtarID = new Asn1UTF8String();
        anahtarID.decode(buffer, true, holder.value);
        if(controlFlag) {
            throw new Asn1MissingRequiredException(buffer, stringTable[7]);
        }
        // Tag 4 is OCTET STRING, the last of the three required elements.
        if(!context.matchElemTag((short)0, (short)0, 4, holder, false)) {
            throw new Asn1MissingRequiredException(buffer, stringTable[8]);
        }
        anahtar = new Asn1OctetString();
        anahtar.decode(buffer, true, holder.value);
        if(controlFlag) {
            throw new Asn1MissingRequiredException(buffer, stringTable[8]);
        }
        // If bytes remain, another UTF8String or OCTET STRING means the elements arrived out of
        // order. Any other trailing tag is neither read nor rejected here.
        if(!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if(tag.equals((short)0, (short)0, 12) || tag.equals((short)0, (short)0, 4)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Returns the byte count written. Example: anahtarKarti "abc" (2+3=5 bytes), anahtarID "k1"
     * (2+2=4) and a 4-byte anahtar (2+4=6) give 15. With explicit true, a two-byte SEQUENCE header
     * brings the result to 17.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception {
        boolean controlFlag = _esyaValues.controlFlag;
        int len = 0;
        // Each null check runs just before its own field is encoded. An exception on a later field
        // can therefore leave bytes from earlier-encoded fields already in the buffer.
        if(anahtar == null) {
            throw new Asn1MissingRequiredException(stringTable[0]);
        }
        len += anahtar.encode(buffer, true);
        if(controlFlag) {
            throw new Asn1MissingRequiredException(stringTable[0]);
        }
        if(anahtarID == null) {
            throw new Asn1MissingRequiredException(stringTable[1]);
        }
        len += anahtarID.encode(buffer, true);
        if(controlFlag) {
            throw new Asn1MissingRequiredException(stringTable[1]);
        }
        if(anahtarKarti == null) {
            throw new Asn1MissingRequiredException(stringTable[2]);
        }
        len += anahtarKarti.encode(buffer, true);
        if(controlFlag) {
            throw new Asn1MissingRequiredException(stringTable[2]);
        }
        // With explicit false, only the content length is returned, and the caller adds its own
        // tag.
        if(explicit) {
            len += buffer.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    /**
     * Prints the label line, then each non-null field one level deeper, then a blank line at the
     * starting indent. Null fields are skipped without any marker.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println((new StringBuilder()).append(_varName).append(stringTable[3]).toString());
        if(anahtarKarti != null) {
            anahtarKarti.print(_out, stringTable[5], _level + 1);
        }
        if(anahtarID != null) {
            anahtarID.print(_out, stringTable[6], _level + 1);
        }
        if(anahtar != null) {
            anahtar.print(_out, stringTable[4], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    public Asn1UTF8String anahtarKarti;
    public Asn1UTF8String anahtarID;
    public Asn1OctetString anahtar;
    private static final long serialVersionUID = 55L;
    private static final String stringTable[];

}
