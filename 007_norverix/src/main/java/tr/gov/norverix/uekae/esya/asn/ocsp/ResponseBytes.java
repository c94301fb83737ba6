/*
 * Maps a two-field BER SEQUENCE, an OBJECT IDENTIFIER naming the response type followed by an
 * OCTET STRING holding the response, to and from the asn1j runtime buffers. decode reads the
 * fields front to back and rejects a repeated field after them. encode writes them in reverse into
 * the encode buffer, then adds the SEQUENCE header when asked. Both paths check the shared flow
 * flag after each field, and all label and error text comes from a static table built once at
 * class load.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ResponseBytes extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier responseType;
    public Asn1OctetString response;

    /**
     * Leaves both fields null, so encode will refuse this object until both are set.
     */
    public ResponseBytes() {
        init();
    }

    public ResponseBytes(Asn1ObjectIdentifier responseType, Asn1OctetString response) {
        this.responseType = responseType;
        this.response = response;
    }

    /**
     * Wraps the raw OID arcs and bytes in new runtime objects, so callers need not build them.
     */
    public ResponseBytes(int[] responseType, byte[] response) {
        this.responseType = new Asn1ObjectIdentifier(responseType);
        this.response = new Asn1OctetString(response);
    }

    public void init() {
        this.responseType = null;
        this.response = null;
    }

    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // A non-zero flag sends each element down its "missing" path
        int flag = _ocspValues.flowFlag;
        // With explicit true the SEQUENCE tag and length are read here; otherwise the caller has
        // already consumed the tag and passes the content length.
        int length = explicit ? this.matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE) : implicitLength;

        // Clears earlier values so fields from a previously decoded message do not survive into
        // this one.
        this.init();
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, length);
        IntHolder intHolder = new IntHolder();

        // Universal primitive tag 6 (OBJECT IDENTIFIER) must come first; the matched length is
        // left in intHolder for the implicit decode below.
        if (!asn1BerDecodeContext.matchElemTag((short) 0, (short) 0, 6, intHolder, false)) {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messageTable[5]);
        }
        this.responseType = new Asn1ObjectIdentifier();
        this.responseType.decode(asn1BerDecodeBuffer, true, intHolder.value);
        if (flag != 0) {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messageTable[5]);
        }

        // Universal tag 4 (OCTET STRING) must follow the type.
        if (!asn1BerDecodeContext.matchElemTag((short) 0, (short) 0, 4, intHolder, false)) {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messageTable[6]);
        }
        this.response = new Asn1OctetString();
        this.response.decode(asn1BerDecodeBuffer, true, intHolder.value);
        if (flag != 0) {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messageTable[6]);
        }

        // Bytes left inside the sequence length may hold other elements, but another OID or octet
        // string there means a field is repeated or out of order.
        if (!asn1BerDecodeContext.expired()) {
            Asn1Tag tag = asn1BerDecodeBuffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 6) || tag.equals((short) 0, (short) 0, 4)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        int flag = _ocspValues.flowFlag;
        int length = 0;

        if (this.response == null) {
            throw new Asn1MissingRequiredException(messageTable[4]);
        }
        // The response is written before the type because the asn1j encode buffer fills from its
        // end, so the finished bytes read type then response.
        length += this.response.encode(asn1BerEncodeBuffer, true);
        if (flag != 0) {
            throw new Asn1MissingRequiredException(messageTable[4]);
        }

        if (this.responseType == null) {
            throw new Asn1MissingRequiredException(messageTable[3]);
        }
        length += this.responseType.encode(asn1BerEncodeBuffer, true);
        if (flag != 0) {
            throw new Asn1MissingRequiredException(messageTable[3]);
        }

        if (explicit) {
            // The header length covers only the content counted so far; the returned total adds
            // the header, e.g. 20 content bytes plus a 2-byte header gives 22.
            length += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
        }
        return length;
    }

    @Override
    public void print(PrintStream printStream, String varName, int level) {
        // Prints the name line, each present field one level deeper, then an indented empty line
        // to close the block.
        this.indent(printStream, level);
        printStream.println(varName + messageTable[1]);
        if (this.responseType != null) {
            this.responseType.print(printStream, messageTable[0], level + 1);
        }

        if (this.response != null) {
            this.response.print(printStream, messageTable[2], level + 1);
        }

        this.indent(printStream, level);
        printStream.println("");
    }

    /**
     * Entries 0 to 2 are labels used by print, and entries 3 to 6 are messages used by encode and
     * decode.
     */
    private static final String[] messageTable;

    static {
        String[] table = new String[7];
        table[0] = unmask("");
        table[1] = unmask("");
        table[2] = unmask("");
        table[3] = unmask("");
        table[4] = unmask("");
        table[5] = unmask("");
        table[6] = unmask("");
        messageTable = table;
        setKey(KeyHolder.CvcKeyConstants);
    }

    // Reverses the repeating five-value XOR mask on a stored message string
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // The mask cycles every five characters, so index 7 uses 7 % 5 = 2 and mask 60;
            // applying the same XOR again restores the input.
            switch (index % 5) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 100;
                    break;
                case 2:
                    mask = 60;
                    break;
                case 3:
                    mask = 16;
                    break;
                default:
                    mask = 75;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interning makes each unmasked text share one canonical String instance.
        return new String(chars).intern();
    }
}
