/*
 * Models the CMS encrypted-data structure: a version number, an EncryptedContentInfo and optional
 * unprotected attributes, with BER decode, encode and print. decode expects the elements in that
 * fixed order, hands the middle one to EncryptedContentInfo.decode and checks the byte count of
 * the optional [1] attribute set. encode writes the elements in reverse order and returns the
 * total length so callers can wrap it. Labels for errors and output come from a strings table that
 * the static initializer builds once.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class EncryptedData extends Asn1Type {

    private static final long serialVersionUID = 55L;
    public CMSVersion version;
    public EncryptedContentInfo encryptedContentInfo;
    /**
     * Optional: when null, encode emits no [1] element, and decode leaves it null if the tag is
     * absent.
     */
    public UnprotectedAttributes unprotectedAttrs;

    /**
     * Eight labels used as element names. Indices 0 and 1 name missing elements on decode, 3 and 2
     * on encode, 4 is the print header suffix, and 5 to 7 label the children.
     */
    private static final String[] strings;

    static {
        String[] sArr = new String[8];
        // Same eight-pass slot filler as in EncryptedContentInfo: -1 sends the first pass to slot
        // 0, then i advances through 1 to 7.
        int i = -1;
        String duz = "";

        // each stored string is XOR-ed with a repeating five-value key
        decoding:
        for (; ; ) {
            char[] chars = duz.toCharArray();
            int l = chars.length;
            int k = 0;
            // The do-while runs only for non-empty input, because its body reads chars[k] before
            // it tests k.
            if (chars.length > 0) do {
                char c = chars[k];
                char c1;
                switch (k % 5) {
                    case 0:
                        c1 = '\b';
                        break;
                    case 1:
                        c1 = 'q';
                        break;
                    case 2:
                        c1 = 'E';
                        break;
                    case 3:
                        c1 = 'u';
                        break;
                    default:
                        c1 = '5';
                        break;
                }
                chars[k] = (char) (c ^ c1);
                k++;
            } while (l > k);

            String decoded = (new String(chars)).intern();
            switch (i) {
                default:
                    sArr[0] = decoded;
                    i = 1;
                    duz = "";
                    break;

                case 1:
                    sArr[1] = decoded;
                    i = 2;
                    duz = "";
                    break;

                case 2:
                    sArr[2] = decoded;
                    i = 3;
                    duz = "";
                    break;

                case 3:
                    sArr[3] = decoded;
                    i = 4;
                    duz = "";
                    break;

                case 4:
                    sArr[4] = decoded;
                    i = 5;
                    duz = "";
                    break;

                case 5:
                    sArr[5] = decoded;
                    i = 6;
                    duz = "";
                    break;

                case 6:
                    sArr[6] = decoded;
                    i = 7;
                    duz = "";
                    break;

                case 7:
                    sArr[7] = decoded;
                    break decoding;
            }
        }
        strings = sArr;
        setKey(CipherKeys.CvcKeyConstants);
    }

    /**
     * All fields start null until a decode or assignment fills them.
     */
    public EncryptedData() {
        init();
    }

    public EncryptedData(CMSVersion version_, EncryptedContentInfo encryptedContentInfo_, UnprotectedAttributes unprotectedAttrs_) {
        version = version_;
        encryptedContentInfo = encryptedContentInfo_;
        unprotectedAttrs = unprotectedAttrs_;
    }

    /**
     * Leaves unprotectedAttrs null, so the [1] element is omitted on encode.
     */
    public EncryptedData(CMSVersion version_, EncryptedContentInfo encryptedContentInfo_) {
        version = version_;
        encryptedContentInfo = encryptedContentInfo_;
    }

    /**
     * Wraps the primitive version in a CMSVersion; the other arguments are stored as given.
     */
    public EncryptedData(long version_, EncryptedContentInfo encryptedContentInfo_, UnprotectedAttributes unprotectedAttrs_) {
        version = new CMSVersion(version_);
        encryptedContentInfo = encryptedContentInfo_;
        unprotectedAttrs = unprotectedAttrs_;
    }

    public EncryptedData(long version_, EncryptedContentInfo encryptedContentInfo_) {
        version = new CMSVersion(version_);
        encryptedContentInfo = encryptedContentInfo_;
    }

    /**
     * decode calls this first, so an instance can be reused for successive decodes without old
     * fields leaking through.
     */
    public void init() {
        version = null;
        encryptedContentInfo = null;
        unprotectedAttrs = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception,
            IOException {
        int branchFlag = CMSVersion.branchFlag;
        // With explicit, the outer SEQUENCE tag is consumed here; otherwise implicitLength is the
        // content length the caller already read.
        int length = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
        IntHolder holder = new IntHolder();
        // Universal primitive tag 2 is INTEGER, the form CMSVersion takes. If it is missing,
        // decode stops with Asn1MissingRequiredException.
        if (context.matchElemTag((short) 0, (short) 0, 2, holder, false)) {
            version = new CMSVersion();
            version.decode(buffer, true, holder.value);
        } else
            throw new Asn1MissingRequiredException(buffer, strings[0]);
        if (branchFlag != 0)
            throw new Asn1MissingRequiredException(buffer, strings[0]);
        // A constructed SEQUENCE here goes to EncryptedContentInfo.decode with its length, and
        // that method reads the nested fields itself.
        if (context.matchElemTag((short) 0, (short) 32, 16, holder, false)) {
            encryptedContentInfo = new EncryptedContentInfo();
            encryptedContentInfo.decode(buffer, true, holder.value);
        } else
            throw new Asn1MissingRequiredException(buffer, strings[1]);
        if (branchFlag != 0)
            throw new Asn1MissingRequiredException(buffer, strings[1]);
        // Context-specific constructed [1] is optional, so a mismatch leaves unprotectedAttrs
        // null.
        if (context.matchElemTag((short) 128, (short) 32, 1, holder, true)) {
            // Byte counts taken around the implicit decode check that the attribute set used
            // exactly its declared length. If holder.value is 20 but only 18 bytes were consumed,
            // Asn1InvalidLengthException is thrown.
            int k = buffer.getByteCount();
            unprotectedAttrs = new UnprotectedAttributes();
            unprotectedAttrs.decode(buffer, false, holder.value);
            int l = buffer.getByteCount();
            if (l - k != holder.value && holder.value != -9999)
                throw new Asn1InvalidLengthException();
            // For an indefinite-length [1], the count check is skipped and the closing
            // end-of-contents marker is consumed instead.
            if (holder.value == -9999)
                matchTag(buffer, Asn1Tag.EOC);
        }
        // Remaining bytes that start with one of the three field tags mean a duplicate or
        // misordered element.
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 2))
                throw new Asn1SeqOrderException();
            if (tag.equals((short) 0, (short) 32, 16))
                throw new Asn1SeqOrderException();
            if (tag.equals((short) 128, (short) 32, 1))
                throw new Asn1SeqOrderException();
        }
        // An explicit indefinite-length outer sequence still has its end-of-contents marker to
        // consume.
        if (explicit && length == -9999)
            matchTag(buffer, Asn1Tag.EOC);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int branchFlag = CMSVersion.branchFlag;
        // Fields go back to front into the end-filled buffer: attributes, then content info, then
        // version, with j summing every byte.
        int j = 0;
        if (unprotectedAttrs != null) {
            int k = unprotectedAttrs.encode(buffer, false);
            // The attribute set is encoded without its own tag, so the [1] constructed header is
            // added here around its k bytes.
            j += k + buffer.encodeTagAndLength((short) 128, (short) 32, 1, k);
        }
        if (encryptedContentInfo != null)
            j += encryptedContentInfo.encode(buffer, true);
        else
            throw new Asn1MissingRequiredException(strings[3]);
        if (branchFlag != 0)
            throw new Asn1MissingRequiredException(strings[3]);
        if (version != null)
            j += version.encode(buffer, true);
        else
            throw new Asn1MissingRequiredException(strings[2]);
        if (branchFlag != 0)
            throw new Asn1MissingRequiredException(strings[2]);
        // With explicit, the outer SEQUENCE header over all j bytes is written last, which places
        // it first in the output.
        if (explicit)
            j += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, j);
        return j;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + strings[4]);
        if (version != null)
            version.print(_out, strings[5], _level + 1);
        if (encryptedContentInfo != null)
            encryptedContentInfo.print(_out, strings[7], _level + 1);
        if (unprotectedAttrs != null)
            unprotectedAttrs.print(_out, strings[6], _level + 1);
        indent(_out, _level);
        _out.println("");
    }
}
