/*
 * Holds and BER-encodes a two-field ASN.1 sequence under an application tag: an object identifier
 * followed by an octet string carried with the implicit tag [APPLICATION 19]. decode reads the
 * outer tag (or takes an implicit length), then the oid, then the octet string, and rejects a
 * missing or repeated field. encode writes the fields in reverse order because the buffer is
 * filled from its end, then prefixes the outer tag. print writes a nested text dump, and the
 * static block builds the messages labels used for errors and printing before setKey runs.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Chat extends Asn1Type {

	private static final long serialVersionUID = 55L;

    /**
     * Required first field; decode and encode both throw Asn1MissingRequiredException when it is
     * absent.
     */
    public Asn1ObjectIdentifier oid;

    /**
     * Required second field, carried on the wire with [APPLICATION 19] in place of the universal
     * octet string tag.
     */
    public Asn1OctetString value;

    public Chat() {
        init();
    }

    /**
     * Stores the given objects by reference without checking them; a null field makes encode fail
     * later.
     */
    public Chat(Asn1ObjectIdentifier oid_, Asn1OctetString value_) {
        oid = oid_;
        value = value_;
    }

    public Chat(int[] oid_, byte[] value_) {
        oid = new Asn1ObjectIdentifier(oid_);
        value = new Asn1OctetString(value_);
    }

    /**
     * Clears both fields; decode calls it first so no field survives from a previous decode.
     */
    public void init() {
        oid = null;
        value = null;
    }

    /**
     * APPLICATION class (64), constructed (32), tag number 76; decode matches it and encode writes
     * it only when berOnly is true.
     */
    public static final Asn1Tag TAG = new Asn1Tag((short)64, (short)32, 76);

    public void decode(Asn1BerDecodeBuffer buf, boolean berOnly, int implLen)
        throws Asn1Exception, IOException {
        Asn1Tag tlvTeg;
        Asn1BerDecodeContext ctx;
        int len1;

        try {

            // With berOnly the outer tag must match TAG and its length comes from the buffer;
            // otherwise the caller has already consumed an implicit tag and passes the length in
            // implLen.
            len1 = (berOnly == true) ? matchTag(buf, TAG) : implLen;
        }
        catch (Asn1Exception e) {
            throw e;
        }

        // Saved because len1 is reused below for the octet string's byte count, while the
        // end-of-contents check at the end needs the outer length.
        int sequenceTl = len1;

        init();

        ctx = new Asn1BerDecodeContext(buf, len1);
        IntHolder l = new IntHolder();

        // The first element must be a universal OBJECT IDENTIFIER (tag 6); its length is stored in
        // l for the decode call.
        if (ctx.matchElemTag((short)0, (short)0, 6, l, false)) {
            oid = new Asn1ObjectIdentifier();
            oid.decode(buf, true, l.value);

            if (PassportCVCertificateBody.skipChecks == true) {
                throw new Asn1MissingRequiredException(buf, messages[5]);
            }
        }
        else
            throw new Asn1MissingRequiredException(buf, messages[5]);

        // The second element must carry [APPLICATION 19]; the octet string is decoded with berOnly
        // false because that tag has already been read here.
        if (ctx.matchElemTag((short)64, (short)0, 19, l, true)) {
            int startTl = buf.getByteCount();

            value = new Asn1OctetString();
            value.decode(buf, false, l.value);

            // Bytes actually consumed, measured from the buffer's running count; for a declared
            // length of 5 the decode must have advanced the count by exactly 5.
            len1 = buf.getByteCount() - startTl;

            // The length comparison is skipped when the runtime reports -9999, the same value that
            // triggers matching end-of-contents octets below.
            if(len1 != l.value && l.value != -9999)
                throw new Asn1InvalidLengthException(); 

            if (PassportCVCertificateBody.skipChecks == true) {
                throw new Asn1MissingRequiredException(buf, messages[6]);
            }

            // If bytes remain and the next tag is one of the two field tags, that field is
            // repeated and is reported as an order error; other trailing tags are left unread.
            if (!ctx.expired()) {
                tlvTeg = buf.peekTag();
                if (
                    (tlvTeg.equals((short)0, (short)0, 6) ||
                    tlvTeg.equals((short)64, (short)0, 19))) {
                    throw new Asn1SeqOrderException();
                }
            }
        }
        else
            throw new Asn1MissingRequiredException(buf, messages[6]);
        // When the outer length came back as -9999 the value is closed by end-of-contents octets,
        // which must be consumed so the caller resumes after this value.
        if (berOnly == true && sequenceTl == -9999)
            matchTag(buf, Asn1Tag.EOC);
    }

    /**
     * Returns the number of bytes written; value is encoded before oid because the buffer grows
     * from its end, so in the output oid still precedes value.
     */
    public int encode(Asn1BerEncodeBuffer buf, boolean berOnly) throws Asn1Exception {
        int len1;
        int totalLen = 0;

        if (value != null) {
            totalLen += (len1 = value.encode(buf, false));
            // The octet string is written without its own tag, then given [APPLICATION 19] with
            // the content length len1.
            totalLen += buf.encodeTagAndLength((short)64, (short)0, 19, len1);
            if (PassportCVCertificateBody.skipChecks == true) {
                throw new Asn1MissingRequiredException(messages[0]);
            }
        }
        else
            throw new Asn1MissingRequiredException(messages[0]);

        if (oid != null) {
            totalLen += oid.encode(buf, true);

            if (PassportCVCertificateBody.skipChecks == true) {
                throw new Asn1MissingRequiredException(messages[1]);
            }
        }
        else
            throw new Asn1MissingRequiredException(messages[1]);

        // With berOnly false the caller adds its own tag, so only the contents' length is
        // returned.
        if (berOnly == true) {
            totalLen += buf.encodeTagAndLength(TAG, totalLen);
        }

        return totalLen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + messages[2]);

        if (oid != null) {
            oid.print(_out, messages[3], _level + 1);
        }

        if (value != null) {
            value.print(_out, messages[4], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    /**
     * Seven labels filled by the static block: indexes 0 and 1 name missing fields in encode, 2 to
     * 4 are print labels, and 5 and 6 name missing fields in decode.
     */
    private static final String messages[];
    /**
     * Key cycled by position: character i is XORed with entry i % 5, so index 7 uses entry 2.
     */
    private static final int XOR_CIPHERS[] = {126, 37, 22, 127, 5};

    static {
        // stringIndex starts at -1, so the default branch stores the first result in sb[0] and
        // each case k then stores into sb[k + 1], until case 5 fills sb[6] and leaves the loop.
        String sb[] = new String[7];
        int stringsIndex = 0;
        String string = "";
        int stringIndex = -1;

        decryptLoop:
        while(true) {
            char decodedString[] = string.toCharArray();
            int length = decodedString.length;
            int startIndex = 0;
            // a one-character string is transformed once before the length check
            boolean endFlag = length != 1;
            // When the length is not one the first pass only clears endFlag, so in every case each
            // character is XORed exactly once.
            do {
                if(!endFlag) {
                    decodedString[startIndex] = (char)(decodedString[startIndex] ^ XOR_CIPHERS[(startIndex %
                        XOR_CIPHERS.length)]);
                    startIndex++;
                }
                endFlag = false;
            } while(startIndex < length);
            String result = new String(decodedString).intern();
            switch (stringIndex) {
                case 0:
                    sb[stringsIndex] = result;
                    stringsIndex = 2;
                    string = "";
                    stringIndex = 1;
                    continue decryptLoop;
                case 1:
                    sb[stringsIndex] = result;
                    stringsIndex = 3;
                    string = "";
                    stringIndex = 2;
                    continue decryptLoop;
                case 2:
                    sb[stringsIndex] = result;
                    stringsIndex = 4;
                    string = "";
                    stringIndex = 3;
                    continue decryptLoop;
                case 3:
                    sb[stringsIndex] = result;
                    stringsIndex = 5;
                    string = "";
                    stringIndex = 4;
                    continue decryptLoop;
                case 4:
                    sb[stringsIndex] = result;
                    stringsIndex = 6;
                    string = "";
                    stringIndex = 5;
                    continue decryptLoop;
                case 5:
                    sb[stringsIndex] = result;
                    break decryptLoop;
                default:
                    sb[stringsIndex] = result;
                    stringsIndex = 1;
                    string = "";
                    stringIndex = 0;
                    continue decryptLoop;

            }
        }
        messages = sb;
        // setKey is called only after every label has been stored in messages.
        setKey(KeyConstants.KEY);

    }


}
