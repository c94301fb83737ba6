/*
 * Holds the encrypted-content part of a CMS message as three fields and converts it to and from
 * BER. decode reads a content-type object identifier, then an algorithm-identifier sequence, then
 * an optional context-specific [0] primitive octet string, and rejects repeated or misordered
 * elements. encode writes the same fields back to front and can wrap them in a SEQUENCE header.
 * print shows the populated fields one level deeper, labelled from a strings table that the static
 * initializer fills once.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class EncryptedContentInfo extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * contentType and contentEncryptionAlgorithm are required, so encode throws
     * Asn1MissingRequiredException when either is null.
     */
    public Asn1ObjectIdentifier contentType;
    public AlgorithmIdentifier contentEncryptionAlgorithm;
    /**
     * Optional: when null, encode emits no [0] element, and it stays null after a decode that
     * found no [0] tag.
     */
    public Asn1OctetString encryptedContent;

    /**
     * Eight labels used as element names. Indices 7 and 6 name missing elements on decode, 4 and 5
     * on encode, 3 is the print header suffix, and 0 to 2 label the children.
     */
    private static final String[] strings;

    static {
        String[] sArr = new String[8];
        // Starts at -1 so the first pass takes the default branch and fills slot 0. Each later
        // pass fills the slot named by i and advances it, so exactly eight passes run before the
        // labelled break at 7.
        int i = -1;
        String duz = "";

        // each stored string is XOR-ed with a repeating five-value key
        decoding:
        for (; ; ) {
            char[] chars = duz.toCharArray();
            int l = chars.length;
            int k = 0;
            // The guard is needed because the do-while body reads chars[k] before it tests k, so
            // an empty array must skip the loop.
            if (chars.length > 0) do {
                char c = chars[k];
                char c1;
                // k % 5 picks the key value, so positions 0, 5 and 10 share one value, positions
                // 1, 6 and 11 the next, and so on.
                switch (k % 5) {
                    case 0:
                        c1 = '\035';
                        break;
                    case 1:
                        c1 = '7';
                        break;
                    case 2:
                        c1 = 'y';
                        break;
                    case 3:
                        c1 = '|';
                        break;
                    default:
                        c1 = '\020';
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
     * Leaves all three fields null, so a decode or field assignment must follow before encode can
     * succeed.
     */
    public EncryptedContentInfo() {
        init();
    }

    public EncryptedContentInfo(Asn1ObjectIdentifier contentType_, AlgorithmIdentifier contentEncryptionAlgorithm_,
                                Asn1OctetString encryptedContent_) {
        contentType = contentType_;
        contentEncryptionAlgorithm = contentEncryptionAlgorithm_;
        encryptedContent = encryptedContent_;
    }

    /**
     * Leaves encryptedContent null, so encode omits the optional [0] element.
     */
    public EncryptedContentInfo(Asn1ObjectIdentifier contentType_, AlgorithmIdentifier contentEncryptionAlgorithm_) {
        contentType = contentType_;
        contentEncryptionAlgorithm = contentEncryptionAlgorithm_;
    }

    /**
     * Wraps the raw arc array and byte array in runtime types; the algorithm identifier is stored
     * as given.
     */
    public EncryptedContentInfo(int contentType_[], AlgorithmIdentifier contentEncryptionAlgorithm_, byte encryptedContent_[]) {
        contentType = new Asn1ObjectIdentifier(contentType_);
        contentEncryptionAlgorithm = contentEncryptionAlgorithm_;
        encryptedContent = new Asn1OctetString(encryptedContent_);
    }

    public EncryptedContentInfo(int contentType_[], AlgorithmIdentifier contentEncryptionAlgorithm_) {
        contentType = new Asn1ObjectIdentifier(contentType_);
        contentEncryptionAlgorithm = contentEncryptionAlgorithm_;
    }

    /**
     * decode calls this before reading, so fields from an earlier decode never survive into a new
     * one.
     */
    public void init() {
        contentType = null;
        contentEncryptionAlgorithm = null;
        encryptedContent = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int branchFlag = CMSVersion.branchFlag;
        // With explicit, the SEQUENCE tag is consumed here and its length is used; otherwise the
        // caller has already read the tag and passes the content length. -9999 is the
        // indefinite-length value handled at the end of the method.
        int length = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
        init();
        // The context limits element matching to length bytes, so matchElemTag stops at the end of
        // this sequence.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
        IntHolder holder = new IntHolder();
        // Universal primitive tag 6 is OBJECT IDENTIFIER. On a match, holder receives the element
        // length for the decode call.
        if (context.matchElemTag((short) 0, (short) 0, 6, holder, false)) {
            contentType = new Asn1ObjectIdentifier();
            contentType.decode(buffer, true, holder.value);
        } else
            throw new Asn1MissingRequiredException(buffer, strings[7]);
        if (branchFlag != 0)
            throw new Asn1MissingRequiredException(buffer, strings[7]);
        // Universal constructed tag 16 is SEQUENCE, the form an AlgorithmIdentifier takes.
        if (context.matchElemTag((short) 0, (short) 32, 16, holder, false)) {
            contentEncryptionAlgorithm = new AlgorithmIdentifier();
            contentEncryptionAlgorithm.decode(buffer, true, holder.value);
        } else
            throw new Asn1MissingRequiredException(buffer, strings[6]);
        if (branchFlag != 0)
            throw new Asn1MissingRequiredException(buffer, strings[6]);
        // Context-specific primitive [0] is optional, so a mismatch just leaves encryptedContent
        // null. On a match the octet string is decoded implicitly, using the length in holder.
        if (context.matchElemTag((short) 128, (short) 0, 0, holder, true)) {
            encryptedContent = new Asn1OctetString();
            encryptedContent.decode(buffer, false, holder.value);
        }
        // Remaining bytes whose tag matches one of the three fields mean a repeated or misordered
        // element, such as a second OBJECT IDENTIFIER after the octet string. Other tags raise
        // nothing here.
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 6))
                throw new Asn1SeqOrderException();
            if (tag.equals((short) 0, (short) 32, 16))
                throw new Asn1SeqOrderException();
            if (tag.equals((short) 128, (short) 0, 0))
                throw new Asn1SeqOrderException();
        }
        // An explicit indefinite-length sequence ends with an end-of-contents marker, which must
        // be consumed so the caller resumes at the next element.
        if (explicit && length == -9999)
            matchTag(buffer, Asn1Tag.EOC);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int branchFlag = CMSVersion.branchFlag;
        // The BER encode buffer fills from the end, so fields are written last to first. j sums
        // the bytes written, and returning it lets the parent encode its own length.
        int j = 0;
        if (encryptedContent != null) {
            int k = encryptedContent.encode(buffer, false);
            // k is the content length, and encodeTagAndLength adds the header bytes. A 16-byte
            // ciphertext gives k = 16 plus tag 0x80 and length 0x10, so j becomes 18.
            j += k + buffer.encodeTagAndLength((short) 128, (short) 0, 0, k);
        }
        if (contentEncryptionAlgorithm != null)
            j += contentEncryptionAlgorithm.encode(buffer, true);
        else
            throw new Asn1MissingRequiredException(strings[4]);
        if (branchFlag != 0)
            throw new Asn1MissingRequiredException(strings[4]);
        if (contentType != null)
            j += contentType.encode(buffer, true);
        else
            throw new Asn1MissingRequiredException(strings[5]);
        if (branchFlag != 0)
            throw new Asn1MissingRequiredException(strings[5]);
        // The SEQUENCE header covers all j bytes, so it is written last and ends up first in the
        // output. For an implicit call the parent supplies its own tag.
        if (explicit)
            j += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, j);
        return j;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + strings[3]);
        if (contentType != null) {
            contentType.print(_out, strings[0], _level + 1);
        }
        if (contentEncryptionAlgorithm != null) {
            contentEncryptionAlgorithm.print(_out, strings[2], _level + 1);
        }
        if (encryptedContent != null) {
            encryptedContent.print(_out, strings[1], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }
}
