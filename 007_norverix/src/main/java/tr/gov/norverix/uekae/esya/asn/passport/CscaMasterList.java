/*
 * Decodes and encodes a universal SEQUENCE of a version INTEGER followed by a SET of certificates,
 * reporting each field to the buffer context's event dispatcher as it is read or written. decode
 * reads the sequence header (or takes an implicit length), then both fields in order, rejecting
 * absent or repeated ones. It consumes end-of-contents octets when the length came back as -9999.
 * encode writes certList before version because the buffer fills from its end, then adds the
 * SEQUENCE header. print dumps both fields one level deeper, and the static block builds the
 * fifteen labels in messages before calling setKey.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CscaMasterList extends Asn1Type {

	private static final long serialVersionUID = 55L;

    /**
     * Required first field; a null or absent version stops both decode and encode.
     */
    public CscaMasterListVersion version;

    /**
     * Required second field, a universal constructed SET (tag 17).
     */
    public _SetOfCertificate certList;

    public CscaMasterList() {
        init();
    }

    public CscaMasterList(CscaMasterListVersion version_, _SetOfCertificate certList_) {
        version = version_;
        certList = certList_;
    }

    /**
     * Builds the version object from a plain number; certList is stored by reference.
     */
    public CscaMasterList(long version_, _SetOfCertificate certList_) {
        version = new CscaMasterListVersion(version_);
        certList = certList_;
    }

    /**
     * Resets both fields so that decode starts from nulls.
     */
    public void init() {
        version = null;
        certList = null;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean berOnly, int implLen)
        throws Asn1Exception, IOException {
        Asn1Tag tlvTeg;
        Asn1BerDecodeContext ctx;
        int len1;

        try {

            // With berOnly the SEQUENCE tag is still in the buffer and is matched here; otherwise
            // implLen is the length taken from an outer implicit tag.
            len1 = (berOnly == true) ? matchTag(buf, Asn1Tag.SEQUENCE) : implLen;
        }
        catch (Asn1Exception e) {
            throw e;
        }

        init();

        // The context limits element matching to the len1 bytes of this sequence.
        ctx = new Asn1BerDecodeContext(buf, len1);
        IntHolder l = new IntHolder();

        // Version must be a universal primitive INTEGER (tag 2).
        if (ctx.matchElemTag((short)0, (short)0, 2, l, false)) {

            // startElement and endElement bracket the version decode so dispatcher listeners see
            // it as one element; the two calls pass different labels, messages[13] and
            // messages[10].
            buf.getContext().eventDispatcher.startElement(messages[13], -1);

            version = new CscaMasterListVersion();
            version.decode(buf, true, l.value);

            buf.getContext().eventDispatcher.endElement(messages[10], -1);

            if (PassportCVCertificateBody.skipChecks == true) {
                throw new Asn1MissingRequiredException(buf, messages[11]);
            }
        }
        else
            throw new Asn1MissingRequiredException(buf, messages[11]);

        // The certificate list must be a universal constructed SET (tag 17), reported to the
        // dispatcher the same way as version.
        if (ctx.matchElemTag((short)0, (short)32, 17, l, false)) {

            buf.getContext().eventDispatcher.startElement(messages[12], -1);

            certList = new _SetOfCertificate();
            certList.decode(buf, true, l.value);

            buf.getContext().eventDispatcher.endElement(messages[9], -1);

            if (PassportCVCertificateBody.skipChecks == true) {
                throw new Asn1MissingRequiredException(buf, messages[14]);
            }

            // Remaining content whose next tag is INTEGER or SET is a duplicated field and raises
            // an order error; other trailing tags are not examined.
            if (!ctx.expired()) {
                tlvTeg = buf.peekTag();
                if (
                    (tlvTeg.equals((short)0, (short)0, 2) ||
                    tlvTeg.equals((short)0, (short)32, 17))) {
                    throw new Asn1SeqOrderException();
                }
            }
        }
        else
            throw new Asn1MissingRequiredException(buf, messages[14]);

        // len1 is never reused in this method, so it still holds the outer length and -9999 from
        // the header triggers reading end-of-contents.
        if (berOnly && len1 == -9999) {
            matchTag(buf, Asn1Tag.EOC);
        }
    }

    /**
     * Returns bytes written: certList then version, the reverse of decode order, since the buffer
     * is filled back to front; each field is wrapped in dispatcher start and end events.
     */
    public int encode(Asn1BerEncodeBuffer buf, boolean berOnly) throws Asn1Exception {
        int totalLen = 0;

        // A null certList fails before anything is written, while a null version fails only after
        // certList's bytes are already in the buffer.
        if (certList != null) {
            buf.getContext().eventDispatcher.startElement(messages[2], -1);

            totalLen += certList.encode(buf, true);
            buf.getContext().eventDispatcher.endElement(messages[0], -1);

            if (PassportCVCertificateBody.skipChecks == true) {
                throw new Asn1MissingRequiredException(messages[3]);
            }
        }
        else
            throw new Asn1MissingRequiredException(messages[3]);

        if (version != null) {
            buf.getContext().eventDispatcher.startElement(messages[4], -1);

            totalLen += version.encode(buf, true);
            buf.getContext().eventDispatcher.endElement(messages[5], -1);

            if (PassportCVCertificateBody.skipChecks == true) {
                throw new Asn1MissingRequiredException(messages[1]);
            }
        }
        else
            throw new Asn1MissingRequiredException(messages[1]);

        // The SEQUENCE header states totalLen as its length; for contents of 3 + 250 bytes it
        // states 253.
        if (berOnly == true) {
            totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
        }

        return totalLen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + messages[8]);

        if (version != null) {
            version.print(_out, messages[7], _level + 1);
        }

        if (certList != null) {
            certList.print(_out, messages[6], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    /**
     * Fifteen labels: decode uses indexes 9 to 14, encode 0 to 5, print 6 to 8.
     */
    private static final String messages[];
    /**
     * Character i is XORed with entry i % 5, so index 6 uses entry 1.
     */
    private static final int XOR_CIPHERS[] = {25, 50, 97, 43, 5};

    static {
        // With stringIndex starting at -1, the default branch fills sb[0], case k fills sb[k + 1],
        // and case 13 fills sb[14] and exits, so all fifteen slots are written in order.
        String sb[] = new String[15];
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
            // When the length is not one the first pass only clears endFlag, so each character is
            // XORed exactly once.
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
                    stringsIndex = 7;
                    string = "";
                    stringIndex = 6;
                    continue decryptLoop;
                case 6:
                    sb[stringsIndex] = result;
                    stringsIndex = 8;
                    string = "";
                    stringIndex = 7;
                    continue decryptLoop;
                case 7:
                    sb[stringsIndex] = result;
                    stringsIndex = 9;
                    string = "";
                    stringIndex = 8;
                    continue decryptLoop;
                case 8:
                    sb[stringsIndex] = result;
                    stringsIndex = 10;
                    string = "";
                    stringIndex = 9;
                    continue decryptLoop;
                case 9:
                    sb[stringsIndex] = result;
                    stringsIndex = 11;
                    string = "";
                    stringIndex = 10;
                    continue decryptLoop;
                case 10:
                    sb[stringsIndex] = result;
                    stringsIndex = 12;
                    string = "";
                    stringIndex = 11;
                    continue decryptLoop;
                case 11:
                    sb[stringsIndex] = result;
                    stringsIndex = 13;
                    string = "";
                    stringIndex = 12;
                    continue decryptLoop;
                case 12:
                    sb[stringsIndex] = result;
                    stringsIndex = 14;
                    string = "";
                    stringIndex = 13;
                    continue decryptLoop;
                case 13:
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
        // setKey runs only after messages holds every label.
        setKey(KeyHolder.CvcKeyConstants);

    }


}
