/*
 * Maps one CMS SignerInfo SEQUENCE to and from BER through the ASN.1 runtime: public fields hold
 * the seven elements, with the two optional attribute sets left null when absent. decode walks the
 * elements in schema order through a length-bounded context, rejecting missing mandatory elements,
 * bad optional-element lengths and leftover known tags. encode writes the same elements last to
 * first and returns the byte count. A static table of 19 element labels, built once at class load,
 * feeds the exception messages and print.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * <p>
 * <pre>
 * SignerInfo ::= SEQUENCE
 * {
 *   version                 CMSVersion,
 *   sid                     SignerIdentifier,
 *   digestAlgorithm         AlgorithmIdentifier,
 *   signedAttrs         [0] IMPLICIT SignedAttributes OPTIONAL,
 *   signatureAlgorithm      AlgorithmIdentifier,
 *   signature               OCTET STRING,
 *   unsignedAttrs       [1] IMPLICIT UnsignedAttributes OPTIONAL
 * }
 * </pre>
 */
public class SignerInfo extends Asn1Type {

    public CMSVersion version;  // mandatory
    public SignerIdentifier sid;  // mandatory
    public AlgorithmIdentifier digestAlgorithm;  // mandatory
    /**
     * Optional: null means absent, so encode writes nothing for it and decode sets it only when a
     * [0] tag is present.
     */
    public SignedAttributes signedAttrs;
    public AlgorithmIdentifier signatureAlgorithm;  // mandatory
    public Asn1OctetString signature;  // mandatory
    /**
     * Optional like signedAttrs, but carried under the context tag [1].
     */
    public UnsignedAttributes unsignedAttrs;

    public SignerInfo() {
        // Leaves every field null, the state decode also starts from.
        init();
    }

    public SignerInfo(
            CMSVersion version_,
            SignerIdentifier sid_,
            AlgorithmIdentifier digestAlgorithm_,
            SignedAttributes signedAttrs_,
            AlgorithmIdentifier signatureAlgorithm_,
            Asn1OctetString signature_,
            UnsignedAttributes unsignedAttrs_) {

        version = version_;
        sid = sid_;
        digestAlgorithm = digestAlgorithm_;
        signedAttrs = signedAttrs_;
        signatureAlgorithm = signatureAlgorithm_;
        signature = signature_;
        unsignedAttrs = unsignedAttrs_;
    }

    // without optional elements
    public SignerInfo(
            CMSVersion version_,
            SignerIdentifier sid_,
            AlgorithmIdentifier digestAlgorithm_,
            AlgorithmIdentifier signatureAlgorithm_,
            Asn1OctetString signature_) {

        // The two attribute sets keep their default null, so encode omits the [0] and [1]
        // elements.
        version = version_;
        sid = sid_;
        digestAlgorithm = digestAlgorithm_;
        signatureAlgorithm = signatureAlgorithm_;
        signature = signature_;
    }

    // deep wrapping
    public SignerInfo(
            long version_,
            SignerIdentifier sid_,
            AlgorithmIdentifier digestAlgorithm_,
            SignedAttributes signedAttrs_,
            AlgorithmIdentifier signatureAlgorithm_,
            byte[] signature_,
            UnsignedAttributes unsignedAttrs_) {

        // Wraps the raw version number and signature bytes in their ASN.1 types; the other
        // arguments are stored as given.
        version = new CMSVersion(version_);
        sid = sid_;
        digestAlgorithm = digestAlgorithm_;
        signedAttrs = signedAttrs_;
        signatureAlgorithm = signatureAlgorithm_;
        signature = new Asn1OctetString(signature_);
        unsignedAttrs = unsignedAttrs_;
    }

    // deep wrapping without optional elements
    public SignerInfo(
            long version_,
            SignerIdentifier sid_,
            AlgorithmIdentifier digestAlgorithm_,
            AlgorithmIdentifier signatureAlgorithm_,
            byte[] signature_) {

        version = new CMSVersion(version_);
        sid = sid_;
        digestAlgorithm = digestAlgorithm_;
        signatureAlgorithm = signatureAlgorithm_;
        signature = new Asn1OctetString(signature_);
    }

    /**
     * decode calls this first, so an object reused for a second decode does not keep optional
     * attributes from the previous input.
     */
    public void init() {
        version = null;
        sid = null;
        digestAlgorithm = null;
        signedAttrs = null;
        signatureAlgorithm = null;
        signature = null;
        unsignedAttrs = null;
    }

    /**
     * With explicit true, the outer SEQUENCE tag is read here and its length replaces
     * implicitLength; otherwise the caller has already read the tag and passes the content length.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {

        Asn1BerDecodeContext context;
        Asn1Tag elemTag;

        if (explicit)
            implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);

        init();

        // The context bounds reading to this SEQUENCE's content; expired() turns true once that
        // many bytes are consumed.
        context = new Asn1BerDecodeContext(buffer, implicitLength);

        IntHolder lenHolder = new IntHolder();

        // Checks for a universal primitive INTEGER (tag 2); the false flag leaves the tag unread,
        // which is why the element decodes below are called with explicit true.
        if (!context.matchElemTag((short) 0, (short) 0, 2, lenHolder, false))
            throw new Asn1MissingRequiredException(buffer, names[13]);

        version = new CMSVersion();
        version.decode(buffer, true, lenHolder.value);


        // The do/while(false) runs once; it only groups the CHOICE check for sid.
        do {
            if (context.expired())
                throw new Asn1MissingRequiredException(buffer, names[15]);
            elemTag = buffer.peekTag();
            // sid is a CHOICE, so either a universal constructed SEQUENCE or a context-specific
            // primitive [0] is accepted; peekTag does not consume the tag, leaving it for
            // sid.decode.
            if ((!elemTag.equals((short) 0, (short) 32, 16))
                    && (!elemTag.equals((short) 128, (short) 0, 0))) {
                throw new Asn1MissingRequiredException(buffer, names[16]);
            }
            sid = new SignerIdentifier();
            sid.decode(buffer, true, lenHolder.value);
        } while (false);


        // The digest algorithm must come next as a constructed SEQUENCE.
        if (!context.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
            throw new Asn1MissingRequiredException(buffer, names[17]);

        digestAlgorithm = new AlgorithmIdentifier();
        digestAlgorithm.decode(buffer, true, lenHolder.value);

        // The true flag consumes the [0] tag and length here, so signedAttrs decodes only its
        // contents, with explicit false.
        if (context.matchElemTag((short) 128, (short) 32, 0, lenHolder, true)) {
            // The byte count before and after shows how much the attribute decode used.
            int startLen = buffer.getByteCount();
            signedAttrs = new SignedAttributes();
            signedAttrs.decode(buffer, false, lenHolder.value);

            // if we decoded the exact length of this element we should be
            // done with this element (-9999 marks indefinite length)
            if (buffer.getByteCount() - startLen != lenHolder.value) {
                // A definite length must match exactly: with length 50, a start count of 100 must
                // end at 150, and ending at 148 throws. The indefinite marker -9999 is exempt.
                if (lenHolder.value != -9999)
                    throw new Asn1InvalidLengthException();
            }
            // if this element is indefinite-length, we should look for the
            // TEOC
            if (lenHolder.value == -9999) {
                // For indefinite length, the end-of-contents octets close the [0] element and must
                // be consumed before the next element.
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // The signature algorithm SEQUENCE is mandatory even when the optional [0] element was
        // absent.
        if (!context.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
            throw new Asn1MissingRequiredException(buffer, names[14]);

        signatureAlgorithm = new AlgorithmIdentifier();
        signatureAlgorithm.decode(buffer, true, lenHolder.value);

        // The signature must be a universal primitive OCTET STRING (tag 4).
        if (!context.matchElemTag((short) 0, (short) 0, 4, lenHolder, false))
            throw new Asn1MissingRequiredException(buffer, names[18]);

        signature = new Asn1OctetString();
        signature.decode(buffer, true, lenHolder.value);

        // Same consume-then-implicit pattern as signedAttrs, with context tag [1].
        if (context.matchElemTag((short) 128, (short) 32, 1, lenHolder, true)) {
            int startLen = buffer.getByteCount();
            unsignedAttrs = new UnsignedAttributes();
            unsignedAttrs.decode(buffer, false, lenHolder.value);

            // if we decoded the exact length of this element we should be
            // done with this element (-9999 marks indefinite length)
            if (buffer.getByteCount() - startLen != lenHolder.value) {
                if (lenHolder.value != -9999)
                    throw new Asn1InvalidLengthException();
            }
            // if this element is indefinite-length, we should look for the
            // TEOC
            if (lenHolder.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // a known element left after the last one means the elements were out of order
        if (!context.expired()) {
            elemTag = buffer.peekTag();
            // These five tags are the ones this SEQUENCE uses (INTEGER, SEQUENCE, [0], OCTET
            // STRING, [1]); meeting one after the last element means the input put an element out
            // of place. Unknown tags that remain are not rejected here.
            if ((elemTag.equals((short) 0, (short) 0, 2)) ||
                    (elemTag.equals((short) 0, (short) 32, 16)) ||
                    (elemTag.equals((short) 128, (short) 32, 0)) ||
                    (elemTag.equals((short) 0, (short) 0, 4)) ||
                    (elemTag.equals((short) 128, (short) 32, 1))) {
                throw new Asn1SeqOrderException();
            }
        }

        // An indefinite-length outer SEQUENCE ends with its own end-of-contents octets, which only
        // apply when this method read the tag.
        if (explicit && (implicitLength == -9999))
            matchTag(buffer, Asn1Tag.EOC);


    }

    /**
     * This method encodes SignerInfo type into the ASN.1 encoding rules (BER or
     * DER) specified in the specified encode buffer
     *
     * @param buffer   The buffer the SignerInfo type is encoded into.
     * @param explicit True if the SEQUENCE tag and length are to be encoded
     * @return The number of bytes encoded
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        // dataLen holds the size of the element just written and totalLen the running content
        // size. Elements are written from the last to the first because the encode buffer fills
        // from its end toward its front.
        int dataLen = 0;
        int totalLen = 0;

        if (unsignedAttrs != null) {
            dataLen = unsignedAttrs.encode(buffer, false);
            // The [1] tag and length go in after the contents, so they land in front of them. With
            // 20 content bytes, a one-byte tag and one-byte length make dataLen 22.
            dataLen += buffer.encodeTagAndLength((short) 128, (short) 32, 1, dataLen);
            totalLen += dataLen;
        }

        // Each mandatory element is checked as it is reached; a null one throws
        // Asn1MissingRequiredException, and any element already written stays in the buffer.
        if (signature != null) {
            dataLen = signature.encode(buffer, true);
            totalLen += dataLen;
        } else {
            throw new Asn1MissingRequiredException(names[3]);
        }


        // Written before signedAttrs in code, so it comes after it in the output.
        if (signatureAlgorithm != null) {
            dataLen = signatureAlgorithm.encode(buffer, true);
            totalLen += dataLen;
        } else {
            throw new Asn1MissingRequiredException(names[2]);
        }


        // An absent signedAttrs adds nothing, not even a tag.
        if (signedAttrs != null) {
            dataLen = signedAttrs.encode(buffer, false);
            dataLen += buffer.encodeTagAndLength((short) 128, (short) 32, 0, dataLen);
            totalLen += dataLen;
        }

        if (digestAlgorithm != null) {
            dataLen = digestAlgorithm.encode(buffer, true);
            totalLen += dataLen;
        } else {
            throw new Asn1MissingRequiredException(names[0]);
        }


        if (sid != null) {
            dataLen = sid.encode(buffer,true);
            totalLen += dataLen;
        } else {
            throw new Asn1MissingRequiredException(names[4]);
        }


        // version is written last, so it ends up first in the SEQUENCE, as the schema requires.
        if (version != null) {
            dataLen = version.encode(buffer, true);
            totalLen += dataLen;
        } else {
            throw new Asn1MissingRequiredException(names[1]);
        }

        // The outer header is added only when explicit; for 300 content bytes it is one tag byte
        // plus three length bytes, so the method returns 304.
        if (explicit)
            totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);

        return (totalLen);
    }

    private static final long serialVersionUID = 55;

    /**
     * Element labels indexed by decode, encode and print. They are built once in the static block
     * and shared by all instances.
     */
    private static final String[] names;

    // decodes the element name strings
    static {
        // Nineteen slots, filled one per pass of the loop below.
        String[] localTypeNames = new String[19];
        int i = 0;
        // key -1 sends the first pass to the default branch, which fills slot 0.
        int key = -1;
        String pool = "";
        // Each pass turns the current pool into one string, stores it at index i, then sets i,
        // pool and key for the next pass.
        Loop1:
        do {
            char[] buffer = pool.toCharArray();
            int end = buffer.length;
            int position = 0;
            // offset switches between two steps: at 0 one character is transformed and position
            // moves on by one; at 1 the loop stops once position reaches end.
            int offset = end > 1 ? 1 : 0;
            for (; ; ) {
                if (offset == 0) {
                    if (buffer.length > 0) do {
                        char key1 = buffer[position];
                        // Each character is XORed with one of five constants, chosen by its
                        // position modulo 5.
                        switch (position % 5) {
                            case 0:
                                key1 = (char) (key1 ^ 121);
                                break;

                            case 1:
                                key1 = (char) (key1 ^ 68);
                                break;

                            case 2:
                                key1 = (char) (key1 ^ 56);
                                break;

                            case 3:
                                key1 = (char) (key1 ^ 100);
                                break;

                            default:
                                key1 = (char) (key1 ^ 61);
                                break;
                        }
                        buffer[position++] = key1;
                    } while (end == 0);
                    offset = 1;
                    continue;
                }
                if (end <= position)
                    break;
                offset = 0;
            }
            // intern() returns the canonical instance of each string.
            String result = new String(buffer).intern();
            // Tracing the states: default fills index 0 and sets key 0; each case k fills index
            // k+1 and sets key k+1; case 17 fills index 18 and leaves the loop, so all 19 slots
            // are set exactly once.
            switch (key) {
                case 0:
                    localTypeNames[i] = result;
                    i = 2;
                    pool = "";
                    key = 1;
                    continue Loop1;
                case 1:
                    localTypeNames[i] = result;
                    i = 3;
                    pool = "";
                    key = 2;
                    continue Loop1;
                case 2:
                    localTypeNames[i] = result;
                    i = 4;
                    pool = "";
                    key = 3;
                    continue Loop1;
                case 3:
                    localTypeNames[i] = result;
                    i = 5;
                    pool = "";
                    key = 4;
                    continue Loop1;
                case 4:
                    localTypeNames[i] = result;
                    i = 6;
                    pool = "";
                    key = 5;
                    continue Loop1;
                case 5:
                    localTypeNames[i] = result;
                    i = 7;
                    pool = "";
                    key = 6;
                    continue Loop1;
                case 6:
                    localTypeNames[i] = result;
                    i = 8;
                    pool = "";
                    key = 7;
                    continue Loop1;
                case 7:
                    localTypeNames[i] = result;
                    i = 9;
                    pool = "";
                    key = 8;
                    continue Loop1;
                case 8:
                    localTypeNames[i] = result;
                    i = 10;
                    pool = "";
                    key = 9;
                    continue Loop1;
                case 9:
                    localTypeNames[i] = result;
                    i = 11;
                    pool = "";
                    key = 10;
                    continue Loop1;
                case 10:
                    localTypeNames[i] = result;
                    i = 12;
                    pool = "";
                    key = 11;
                    continue Loop1;
                case 11:
                    localTypeNames[i] = result;
                    i = 13;
                    pool = "";
                    key = 12;
                    continue Loop1;
                case 12:
                    localTypeNames[i] = result;
                    i = 14;
                    pool = "";
                    key = 13;
                    continue Loop1;
                case 13:
                    localTypeNames[i] = result;
                    i = 15;
                    pool = "";
                    key = 14;
                    continue Loop1;
                case 14:
                    localTypeNames[i] = result;
                    i = 16;
                    pool = "";
                    key = 15;
                    continue Loop1;
                case 15:
                    localTypeNames[i] = result;
                    i = 17;
                    pool = "";
                    key = 16;
                    continue Loop1;
                case 16:
                    localTypeNames[i] = result;
                    i = 18;
                    pool = "";
                    key = 17;
                    continue Loop1;
                case 17:
                    localTypeNames[i] = result;
                    break Loop1;
                default:
                    localTypeNames[i] = result;
                    i = 1;
                    pool = "";
                    key = 0;
                    continue Loop1;
            }
        } while (true);
        // The static final field is assigned only after the whole table is built.
        names = localTypeNames;
        setKey(KeyHolder.CvcKeyConstants);
    }

    /**
     * Prints a header line with the variable name, then each non-null field one indent level
     * deeper under its label; absent fields are skipped without any placeholder.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {

        indent(_out, _level);
        _out.println(_varName + names[8]);
        if (version != null) version.print(_out, names[7], _level + 1);

        if (sid != null) sid.print(_out, names[9], _level + 1);

        if (digestAlgorithm != null) digestAlgorithm.print(_out, names[5], _level + 1);

        if (signedAttrs != null) signedAttrs.print(_out, names[10], _level + 1);

        if (signatureAlgorithm != null) signatureAlgorithm.print(_out, names[11], _level + 1);

        if (signature != null) signature.print(_out, names[6], _level + 1);

        if (unsignedAttrs != null) unsignedAttrs.print(_out, names[12], _level + 1);

        indent(_out, _level);
        // The empty line after the closing indent ends this value's block.
        _out.println("");

    }

}
