/*
 * Encodes, decodes and prints the CMS AuthenticatedData SEQUENCE in BER through the objsys asn1j
 * runtime, keeping one public field per schema element. decode walks the elements in schema order
 * inside a context bounded by the sequence length, rejecting absent required elements, inner
 * length mismatches and element tags that appear out of place. encode writes the same elements in
 * reverse order, last element first, adding each context tag after its content, and can then wrap
 * everything in a SEQUENCE header. Error and print labels come from decryptString, which decodes
 * entries of a static table built once by the static initializer and caches each result. init is
 * the shared reset, run by the no-argument constructor and at the start of every decode.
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

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
AuthenticatedData ::= SEQUENCE {
	version CMSVersion,
	originatorInfo [0] IMPLICIT OriginatorInfo OPTIONAL,
	recipientInfos RecipientInfos,
	macAlgorithm AlgorithmIdentifier,
	digestAlgorithm [1] AlgorithmIdentifier OPTIONAL,
	encapContentInfo EncapsulatedContentInfo,
	authAttrs [2] IMPLICIT AuthAttributes OPTIONAL,
	mac OCTET STRING,
	unauthAttrs [3] IMPLICIT UnauthAttributes OPTIONAL
}
*/
public class AuthenticatedData extends Asn1Type{
    private static final long serialVersionUID = 55L;

    /**
     * Fields follow the SEQUENCE in schema order, and null means absent. encode leaves out the
     * four optional ones (originatorInfo, digestAlgorithm, authAttrs, unauthAttrs) when they are
     * null. A null required one makes encode throw Asn1MissingRequiredException.
     */
    public CMSVersion           version;
    public OriginatorInfo   originatorInfo;
    public RecipientInfos   recipientInfos;
    public AlgorithmIdentifier  macAlgorithm;
    public AlgorithmIdentifier    digestAlgorithm;
    public EncapsulatedContentInfo    encapContentInfo;
    public AuthAttributes   authAttrs;
    public Asn1OctetString  mac;
    public UnauthAttributes unauthAttrs;


    /**
     * Leaves every field null through init, so decode can fill the object or a caller can set
     * fields before encode.
     */
    public AuthenticatedData() { init(); }

    /**
     * Sets only the five required elements and leaves the four optional ones at their default
     * null, so encode omits them. Arguments are stored as given with no null check, so a null here
     * only surfaces as Asn1MissingRequiredException once encode runs.
     */
    public AuthenticatedData(
                             CMSVersion version_, RecipientInfos recipientInfos_, AlgorithmIdentifier macAlgorithm_,
                             EncapsulatedContentInfo encapContentInfo_, Asn1OctetString mac_) {
        version = version_;
        recipientInfos = recipientInfos_;
        macAlgorithm = macAlgorithm_;
        encapContentInfo = encapContentInfo_;
        mac = mac_;
    }

    /**
     * Sets all nine elements. Passing null for an optional one omits it from the encoding, while
     * null for a required one makes encode throw.
     */
    public AuthenticatedData(
            CMSVersion version_, OriginatorInfo originatorInfo_, RecipientInfos recipientInfos_,
            AlgorithmIdentifier macAlgorithm_, AlgorithmIdentifier digestAlgorithm_,
            EncapsulatedContentInfo encapContentInfo_, AuthAttributes authAttrs_,
            Asn1OctetString mac_, UnauthAttributes unauthAttrs_) {
        version = version_;
        originatorInfo = originatorInfo_;
        recipientInfos = recipientInfos_;
        macAlgorithm = macAlgorithm_;
        digestAlgorithm = digestAlgorithm_;
        encapContentInfo = encapContentInfo_;
        authAttrs = authAttrs_;
        mac = mac_;
        unauthAttrs = unauthAttrs_;
    }

    /**
     * Takes the version as a number and the MAC as raw bytes and wraps each in its runtime type.
     * For example, version_ 0 and a 32-byte array become a CMSVersion built from 0 and an OCTET
     * STRING over those 32 bytes.
     */
    public AuthenticatedData(
                             long version_, RecipientInfos recipientInfos_, AlgorithmIdentifier macAlgorithm_,
                             EncapsulatedContentInfo encapContentInfo_, byte[] mac_) {
        version = new CMSVersion(version_);
        recipientInfos = recipientInfos_;
        macAlgorithm = macAlgorithm_;
        encapContentInfo = encapContentInfo_;
        mac = new Asn1OctetString(mac_);
    }

    /**
     * Wraps version_ and mac_ as in the short numeric constructor and stores every other argument
     * as given, with null meaning absent for the optional elements.
     */
    public AuthenticatedData(
                             long version_, OriginatorInfo originatorInfo_, RecipientInfos recipientInfos_,
                             AlgorithmIdentifier macAlgorithm_, AlgorithmIdentifier digestAlgorithm_,
                             EncapsulatedContentInfo encapContentInfo_, AuthAttributes authAttrs_, byte[] mac_,
                             UnauthAttributes unauthAttrs_) {
        version = new CMSVersion(version_);
        originatorInfo = originatorInfo_;
        recipientInfos = recipientInfos_;
        macAlgorithm = macAlgorithm_;
        digestAlgorithm = digestAlgorithm_;
        encapContentInfo = encapContentInfo_;
        authAttrs = authAttrs_;
        mac = new Asn1OctetString(mac_);
        unauthAttrs = unauthAttrs_;
    }

    /**
     * Clears all nine fields. decode relies on this so that an optional element missing from the
     * new input does not keep a value from an earlier decode of the same object.
     */
    public void init() {
        version = null;
        originatorInfo = null;
        recipientInfos = null;
        macAlgorithm = null;
        digestAlgorithm = null;
        encapContentInfo = null;
        authAttrs = null;
        mac = null;
        unauthAttrs = null;
    }

    /**
     * Reads one AuthenticatedData from the buffer. With explicit true it consumes the universal
     * SEQUENCE tag itself and takes the length from it; with explicit false the caller has already
     * read an outer tag and passes that length in tag_length. A length of -9999 marks indefinite
     * length, and in that case an end-of-contents tag must follow the last element.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int tag_length)
            throws Asn1Exception, IOException {
        String[] flags = CMSVersion.getFlags();
        int _seqLen = explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : tag_length;
        // Runs after the outer tag is matched, so a failure there leaves the previous field values
        // untouched, while any later failure leaves a partly filled object.
        init();
        // The context records where the sequence ends. Because of it, matchElemTag reports a miss
        // instead of reading past the SEQUENCE, and expired() later tells whether any bytes
        // remain.
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, _seqLen);
        // Reused for every element; each matchElemTag call overwrites it with the length of the
        // element just matched.
        IntHolder _lenBuf = new IntHolder();
        boolean blnTagMatched;

        // version
        blnTagMatched = _context.matchElemTag((short) 0, (short) 0, 2, _lenBuf, false);
        // Class 0, form 0, number 2 is a universal primitive INTEGER. The version is required, so
        // a miss ends decoding with Asn1MissingRequiredException.
        if (!blnTagMatched) {
            throw new Asn1MissingRequiredException(_b, decryptString(-30762, -3651));
        }
        // Universally tagged elements are matched with a final argument of false, leaving their
        // tag for their own decode to read. That is why explicit is true here, while
        // context-tagged elements below get false and the length already read.
        version = new CMSVersion();
        version.decode(_b, true, _lenBuf.value);
        if (flags == null) {
            boolean flag = BaseASNWrapper.getFlag();
            BaseASNWrapper.setFlag(flag);
            throw new Asn1MissingRequiredException(_b, decryptString(-30762, -3651));
        }

        // originatorInfo [0] OPTIONAL
        blnTagMatched = _context.matchElemTag((short) 128, (short) 32, 0, _lenBuf, true);
        // Class 128 with the constructed form and number 0 is the context tag [0], byte 0xA0.
        // OriginatorInfo is decoded implicitly, with the content length taken from that header.
        if (blnTagMatched) {
            int _saveBytesReadBeforeTag = _b.getByteCount();
            originatorInfo = new OriginatorInfo();
            originatorInfo.decode(_b, false, _lenBuf.value);
            // Bytes consumed by the inner decode must equal the declared length. For example, a
            // header announcing 52 bytes whose content decode consumes only 50 throws
            // Asn1InvalidLengthException. The comparison is skipped for indefinite length (-9999),
            // where the end is found by the end-of-contents tag instead.
            int _totlen = _b.getByteCount() - _saveBytesReadBeforeTag;
            if (_totlen != _lenBuf.value && _lenBuf.value != -9999) {
                throw new Asn1InvalidLengthException();
            }

            // Under indefinite length the [0] content is closed by an end-of-contents marker, and
            // it is matched here before the next field is looked for.
            if (_lenBuf.value == -9999)
                matchTag(_b, Asn1Tag.EOC);
        }

        // recipientInfos
        blnTagMatched = _context.matchElemTag((short) 0, (short) 32, 17, _lenBuf, false);
        // Form 32 with number 17 is a universal constructed SET, the encoding RecipientInfos uses.
        // It is required, so a miss falls through to the throw below.
        if (blnTagMatched) {
            recipientInfos = new RecipientInfos();
            recipientInfos.decode(_b, true, _lenBuf.value);
        }
        if (!blnTagMatched || flags == null) {
            throw new Asn1MissingRequiredException(_b, decryptString(-30758, 8868));
        }

        // macAlgorithm
        blnTagMatched = _context.matchElemTag((short) 0, (short) 32, 16, _lenBuf, false);
        // Number 16 constructed is a universal SEQUENCE, the form AlgorithmIdentifier is encoded
        // in.
        if (blnTagMatched) {
            macAlgorithm = new AlgorithmIdentifier();
            macAlgorithm.decode(_b, true, _lenBuf.value);
        }
        if (!blnTagMatched || flags == null) {
            throw new Asn1MissingRequiredException(_b, decryptString(-30766, 16394));
        }

        // digestAlgorithm [1] OPTIONAL
        blnTagMatched = _context.matchElemTag((short) 128, (short) 32, 1, _lenBuf, true);
        // [1] is byte 0xA1. The algorithm identifier is decoded with explicit false from the
        // length in that header, and for indefinite length its closing end-of-contents marker is
        // matched right after.
        if (blnTagMatched) {
            digestAlgorithm = new AlgorithmIdentifier();
            digestAlgorithm.decode(_b, false, _lenBuf.value);
            if (_lenBuf.value == -9999)
                matchTag(_b, Asn1Tag.EOC);
        }

        // encapContentInfo
        blnTagMatched = _context.matchElemTag((short) 0, (short) 32, 16, _lenBuf, false);
        // encapContentInfo carries the same universal SEQUENCE tag as macAlgorithm. The two are
        // told apart only by position, so macAlgorithm must be matched first and neither may be
        // reordered.
        if (blnTagMatched) {
            encapContentInfo = new EncapsulatedContentInfo();
            encapContentInfo.decode(_b, true, _lenBuf.value);
        }
        if (!blnTagMatched || flags == null) {
            throw new Asn1MissingRequiredException(_b, decryptString(-30764, 27366));
        }

        // authAttrs [2] OPTIONAL
        blnTagMatched = _context.matchElemTag((short) 128, (short) 32, 2, _lenBuf, true);
        // [2], byte 0xA2, holds the authenticated attributes and gets the same consumed-length and
        // end-of-contents handling as [0].
        if (blnTagMatched) {
            int _saveBytesReadBeforeTag = _b.getByteCount();
            authAttrs = new AuthAttributes();
            authAttrs.decode(_b, false, _lenBuf.value);
            int _totlen = _b.getByteCount() - _saveBytesReadBeforeTag;
            if (_totlen != _lenBuf.value && _lenBuf.value != -9999) {
                throw new Asn1InvalidLengthException();
            }

            if (_lenBuf.value == -9999)
                matchTag(_b, Asn1Tag.EOC);
        }

        // mac
        blnTagMatched = _context.matchElemTag((short) 0, (short) 0, 4, _lenBuf, false);
        // Number 4 primitive is a universal OCTET STRING carrying the MAC value. It is required.
        if (blnTagMatched) {
            mac = new Asn1OctetString();
            mac.decode(_b, true, _lenBuf.value);
        }
        if (!blnTagMatched || flags == null) {
            throw new Asn1MissingRequiredException(_b, decryptString(-30765, -8068));
        }

        // unauthAttrs [3] OPTIONAL
        blnTagMatched = _context.matchElemTag((short) 128, (short) 32, 3, _lenBuf, true);
        // [3], byte 0xA3, is the last schema element and is checked like [0] and [2].
        if (blnTagMatched) {
            int _saveBytesReadBeforeTag = _b.getByteCount();
            unauthAttrs = new UnauthAttributes();
            unauthAttrs.decode(_b, false, _lenBuf.value);
            int _totlen = _b.getByteCount() - _saveBytesReadBeforeTag;
            if (_totlen != _lenBuf.value && _lenBuf.value != -9999) {
                throw new Asn1InvalidLengthException();
            }

            if (_lenBuf.value == -9999)
                matchTag(_b, Asn1Tag.EOC);
        }

        // a leftover element carrying one of this sequence's tags is out of order
        if (!_context.expired()) {
            // Only peeks, so a tag outside the list below stays in the buffer and raises nothing
            // here. A listed tag means an element came after its slot or was repeated, for example
            // a second OCTET STRING following the mac.
            Asn1Tag _tmpTag = _b.peekTag();
            if (_tmpTag.equals((short) 0, (short) 0, 2)
                    || _tmpTag.equals((short) 128, (short) 32, 0)
                    || _tmpTag.equals((short) 0, (short) 32, 17)
                    || _tmpTag.equals((short) 0, (short) 32, 16)
                    || _tmpTag.equals((short) 128, (short) 32, 1)
                    || _tmpTag.equals((short) 128, (short) 32, 2)
                    || _tmpTag.equals((short) 0, (short) 0, 4)
                    || _tmpTag.equals((short) 128, (short) 32, 3)) {
                throw new Asn1SeqOrderException();
            }
        }
        // Only when this method read the outer SEQUENCE tag itself does it owe the closing
        // end-of-contents tag for an indefinite length. With explicit false, the caller that read
        // the outer tag handles it.
        if (explicit && _seqLen == -9999) {
            matchTag(_b, Asn1Tag.EOC);
        }
    }


    /**
     * Returns the number of bytes written. Elements go in reverse schema order, unauthAttrs first
     * and version last, so that version comes first in the finished encoding. Each implicitly
     * tagged optional element is encoded without its own tag, and its context tag and content
     * length are added afterwards.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
                                                throws Asn1Exception {
        String[] flags = CMSVersion.getFlags();
        // Running total of bytes written, which at the end is the content length used for the
        // optional SEQUENCE header.
        int _codeLen = 0;

        // Example: if the attributes encode to 40 bytes, tag [3] constructed gives 0xA3 and
        // short-form length 0x28, so _codeLen grows by 42.
        if( unauthAttrs != null ){
            int _seqlen = unauthAttrs.encode(_b, false);
            _codeLen += _seqlen;
            _codeLen += _b.encodeTagAndLength((short) 128, (short) 32, 3, _seqlen);
        }

        // The mac is written with its own OCTET STRING tag. If it is null, encoding stops with
        // Asn1MissingRequiredException after unauthAttrs has already been written.
        if( mac != null ){
            _codeLen += mac.encode(_b, true);
        }
        if (mac == null || flags == null) {
            throw new Asn1MissingRequiredException(decryptString(-30765, -8068));
        }

        // Content first, then the [2] header over exactly those bytes, as for [3] above.
        if (authAttrs != null) {
            int _seqlen = authAttrs.encode(_b, false);
            _codeLen += _seqlen;
            _codeLen += _b.encodeTagAndLength((short) 128, (short) 32, 2, _seqlen);
        }

        // Required. encapContentInfo writes its own universal SEQUENCE tag.
        if (encapContentInfo != null) {
            _codeLen += encapContentInfo.encode(_b, true);
        }
        if (encapContentInfo == null || flags == null) {
            throw new Asn1MissingRequiredException(decryptString(-30764, 27366));
        }

        // Optional [1]. The identifier's content is written without its own tag and then prefixed
        // with 0xA1 and its length.
        if (digestAlgorithm != null) {
            int _seqlen = digestAlgorithm.encode(_b, false);
            _codeLen += _seqlen;
            _codeLen += _b.encodeTagAndLength((short) 128, (short) 32, 1, _seqlen);
        }

        // Required. The macAlgorithm must be written after encapContentInfo here so that it
        // precedes it in the output, which is the order decode depends on.
        if (macAlgorithm != null) {
            _codeLen += macAlgorithm.encode(_b, true);
        }
        if (macAlgorithm == null || flags == null) {
            throw new Asn1MissingRequiredException(decryptString(-30766, 16394));
        }

        // Required. RecipientInfos writes its own SET tag.
        if( recipientInfos != null ){
            _codeLen += recipientInfos.encode(_b, true);
        }
        if (recipientInfos == null || flags == null) {
            throw new Asn1MissingRequiredException(decryptString(-30758, 8868));
        }

        // Optional [0], wrapped the same way as the other implicit context tags.
        if (originatorInfo != null) {
            int _seqlen = originatorInfo.encode(_b, false);
            _codeLen += _seqlen;
            _codeLen += _b.encodeTagAndLength((short) 128, (short) 32, 0, _seqlen);
        }

        // Written last so that it is the first element of the sequence.
        if (version != null) {
            _codeLen += version.encode(_b, true);
        }
        if (version == null || flags == null) {
            throw new Asn1MissingRequiredException(decryptString(-30762, -3651));
        }

        // With explicit true the content is wrapped in a universal SEQUENCE header. For example,
        // 300 content bytes need tag 0x30 plus the long-form length 0x82 0x01 0x2C, so 4 bytes are
        // added and 304 is returned. A caller applying its own implicit tag passes false and adds
        // the header itself.
        if (explicit) {
            _codeLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _codeLen);
        }

        return _codeLen;
    }



    /**
     * Writes a readable dump: _varName with a label at _indent, then each present element through
     * its own print at _indent + 1 in schema order, then a closing line. Absent elements are
     * skipped without output.
     */
    @Override
    public void print(PrintStream _s, String _varName, int _indent) {


        try {


            indent(_s, _indent);_s.println(_varName + decryptString(-30768, -12572));

            if( version != null ){
                version.print(_s, decryptString(-30756, -26219), _indent+1);
            }


            if( originatorInfo != null ){
                originatorInfo.print(_s, decryptString(-30767, -19106), _indent+1);
            }


            if( recipientInfos != null ){
                recipientInfos.print(_s, decryptString(-30753, -28479), _indent+1);
            }


            if( macAlgorithm != null ){
                macAlgorithm.print(_s, decryptString(-30757, 18947), _indent+1);
            }


            if( digestAlgorithm != null ){
                digestAlgorithm.print(_s, decryptString(-30761, 8651), _indent+1);
            }


            if( encapContentInfo != null ){
                encapContentInfo.print(_s, decryptString(-30760, 6409), _indent+1);
            }


            if( authAttrs != null ){
                authAttrs.print(_s, decryptString(-30759, -6895), _indent+1);
            }


            if( mac != null ){
                mac.print(_s, decryptString(-30763, 9142), _indent+1);
            }


            if( unauthAttrs != null ){
                unauthAttrs.print(_s, decryptString(-30755, 3461), _indent+1);
            }
            indent(_s, _indent);_s.println("");
        } catch (Asn1MissingRequiredException e) {
            // A missing-required exception raised while printing a nested element passes through
            // checkException and is rethrown as the same object.
            throw checkException(e);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static Asn1Exception checkException(Asn1Exception e){
        return e;
    }

    /**
     * Encoded label entries indexed by the value decryptString derives from an id; filled by the
     * static initializer.
     */
    private static final String[] encryptedStrings;
    /**
     * Decoded results per index; a null slot means that entry has not been decoded yet.
     */
    private static final String[] decryptedCache;

    /**
     * Maps id to a table index, decodes that entry with key on first use, and afterwards returns
     * the cached string. The fifteen ids used in this class map one-to-one onto indices 0 to 14:
     * -30762 is 0xFFFF87D6, and XOR with 0xFFFF87D1 gives 7, while -30767 gives 0 and -30753 gives
     * 14. On a cache hit the key is not consulted, so a later call with a different key still
     * receives the first result.
     */
    private static String decryptString(int id, int key){
        final int index = (id ^ 0xffff87d1) & 0xffff;
        if (decryptedCache[index] != null) return decryptedCache[index];

        // toCharArray returns a new array, so decoding in place never changes the stored entry.
        final char[] enChar = encryptedStrings[index].toCharArray();
        // decryption 1
        int seed = 0;
        // Selects a seed from the low byte of the first character: values 0 to 254 each have a
        // case and 255 falls to default. That first character is still decoded by the loop below
        // like every other one.
        switch(enChar[0] & 0xff){
            case 0:
                seed = 103;
                break;
            case 1:
                seed = 165;
                break;
            case 2:
                seed = 133;
                break;
            case 3:
                seed = 216;
                break;
            case 4:
                seed = 185;
                break;
            case 5:
                seed = 45;
                break;
            case 6:
                seed = 224;
                break;
            case 7:
                seed = 19;
                break;
            case 8:
                seed = 90;
                break;
            case 9:
                seed = 21;
                break;
            case 10:
                seed = 134;
                break;
            case 11:
                seed = 93;
                break;
            case 12:
                seed = 13;
                break;
            case 13:
                seed = 70;
                break;
            case 14:
                seed = 188;
                break;
            case 15:
                seed = 250;
                break;
            case 16:
                seed = 135;
                break;
            case 17:
                seed = 248;
                break;
            case 18:
                seed = 192;
                break;
            case 19:
                seed = 209;
                break;
            case 20:
                seed = 113;
                break;
            case 21:
                seed = 139;
                break;
            case 22:
                seed = 218;
                break;
            case 23:
                seed = 242;
                break;
            case 24:
                seed = 105;
                break;
            case 25:
                seed = 215;
                break;
            case 26:
                seed = 102;
                break;
            case 27:
                seed = 10;
                break;
            case 28:
                seed = 171;
                break;
            case 29:
                seed = 82;
                break;
            case 30:
                seed = 85;
                break;
            case 31:
                seed = 132;
                break;
            case 32:
                seed = 228;
                break;
            case 33:
                seed = 190;
                break;
            case 34:
                seed = 175;
                break;
            case 35:
                seed = 62;
                break;
            case 36:
                seed = 137;
                break;
            case 37:
                seed = 108;
                break;
            case 38:
                seed = 179;
                break;
            case 39:
                seed = 66;
                break;
            case 40:
                seed = 146;
                break;
            case 41:
                seed = 157;
                break;
            case 42:
                seed = 106;
                break;
            case 43:
                seed = 199;
                break;
            case 44:
                seed = 27;
                break;
            case 45:
                seed = 41;
                break;
            case 46:
                seed = 226;
                break;
            case 47:
                seed = 234;
                break;
            case 48:
                seed = 162;
                break;
            case 49:
                seed = 125;
                break;
            case 50:
                seed = 72;
                break;
            case 51:
                seed = 246;
                break;
            case 52:
                seed = 51;
                break;
            case 53:
                seed = 8;
                break;
            case 54:
                seed = 207;
                break;
            case 55:
                seed = 208;
                break;
            case 56:
                seed = 88;
                break;
            case 57:
                seed = 186;
                break;
            case 58:
                seed = 69;
                break;
            case 59:
                seed = 181;
                break;
            case 60:
                seed = 169;
                break;
            case 61:
                seed = 74;
                break;
            case 62:
                seed = 178;
                break;
            case 63:
                seed = 227;
                break;
            case 64:
                seed = 118;
                break;
            case 65:
                seed = 196;
                break;
            case 66:
                seed = 163;
                break;
            case 67:
                seed = 57;
                break;
            case 68:
                seed = 84;
                break;
            case 69:
                seed = 4;
                break;
            case 70:
                seed = 26;
                break;
            case 71:
                seed = 167;
                break;
            case 72:
                seed = 184;
                break;
            case 73:
                seed = 20;
                break;
            case 74:
                seed = 143;
                break;
            case 75:
                seed = 11;
                break;
            case 76:
                seed = 153;
                break;
            case 77:
                seed = 104;
                break;
            case 78:
                seed = 80;
                break;
            case 79:
                seed = 152;
                break;
            case 80:
                seed = 112;
                break;
            case 81:
                seed = 236;
                break;
            case 82:
                seed = 193;
                break;
            case 83:
                seed = 96;
                break;
            case 84:
                seed = 243;
                break;
            case 85:
                seed = 180;
                break;
            case 86:
                seed = 223;
                break;
            case 87:
                seed = 219;
                break;
            case 88:
                seed = 189;
                break;
            case 89:
                seed = 235;
                break;
            case 90:
                seed = 151;
                break;
            case 91:
                seed = 109;
                break;
            case 92:
                seed = 210;
                break;
            case 93:
                seed = 131;
                break;
            case 94:
                seed = 217;
                break;
            case 95:
                seed = 9;
                break;
            case 96:
                seed = 154;
                break;
            case 97:
                seed = 123;
                break;
            case 98:
                seed = 46;
                break;
            case 99:
                seed = 114;
                break;
            case 100:
                seed = 1;
                break;
            case 101:
                seed = 39;
                break;
            case 102:
                seed = 107;
                break;
            case 103:
                seed = 170;
                break;
            case 104:
                seed = 149;
                break;
            case 105:
                seed = 197;
                break;
            case 106:
                seed = 47;
                break;
            case 107:
                seed = 121;
                break;
            case 108:
                seed = 221;
                break;
            case 109:
                seed = 40;
                break;
            case 110:
                seed = 110;
                break;
            case 111:
                seed = 129;
                break;
            case 112:
                seed = 91;
                break;
            case 113:
                seed = 2;
                break;
            case 114:
                seed = 75;
                break;
            case 115:
                seed = 145;
                break;
            case 116:
                seed = 29;
                break;
            case 117:
                seed = 53;
                break;
            case 118:
                seed = 245;
                break;
            case 119:
                seed = 198;
                break;
            case 120:
                seed = 43;
                break;
            case 121:
                seed = 92;
                break;
            case 122:
                seed = 159;
                break;
            case 123:
                seed = 5;
                break;
            case 124:
                seed = 31;
                break;
            case 125:
                seed = 212;
                break;
            case 126:
                seed = 7;
                break;
            case 127:
                seed = 59;
                break;
            case 128:
                seed = 231;
                break;
            case 129:
                seed = 68;
                break;
            case 130:
                seed = 44;
                break;
            case 131:
                seed = 142;
                break;
            case 132:
                seed = 71;
                break;
            case 133:
                seed = 101;
                break;
            case 134:
                seed = 12;
                break;
            case 135:
                seed = 148;
                break;
            case 136:
                seed = 238;
                break;
            case 137:
                seed = 187;
                break;
            case 138:
                seed = 202;
                break;
            case 139:
                seed = 65;
                break;
            case 140:
                seed = 36;
                break;
            case 141:
                seed = 255;
                break;
            case 142:
                seed = 172;
                break;
            case 143:
                seed = 56;
                break;
            case 144:
                seed = 124;
                break;
            case 145:
                seed = 126;
                break;
            case 146:
                seed = 6;
                break;
            case 147:
                seed = 122;
                break;
            case 148:
                seed = 119;
                break;
            case 149:
                seed = 35;
                break;
            case 150:
                seed = 203;
                break;
            case 151:
                seed = 176;
                break;
            case 152:
                seed = 254;
                break;
            case 153:
                seed = 182;
                break;
            case 154:
                seed = 97;
                break;
            case 155:
                seed = 120;
                break;
            case 156:
                seed = 225;
                break;
            case 157:
                seed = 89;
                break;
            case 158:
                seed = 33;
                break;
            case 159:
                seed = 86;
                break;
            case 160:
                seed = 168;
                break;
            case 161:
                seed = 15;
                break;
            case 162:
                seed = 42;
                break;
            case 163:
                seed = 79;
                break;
            case 164:
                seed = 214;
                break;
            case 165:
                seed = 83;
                break;
            case 166:
                seed = 98;
                break;
            case 167:
                seed = 54;
                break;
            case 168:
                seed = 49;
                break;
            case 169:
                seed = 58;
                break;
            case 170:
                seed = 141;
                break;
            case 171:
                seed = 17;
                break;
            case 172:
                seed = 28;
                break;
            case 173:
                seed = 116;
                break;
            case 174:
                seed = 55;
                break;
            case 175:
                seed = 38;
                break;
            case 176:
                seed = 73;
                break;
            case 177:
                seed = 32;
                break;
            case 178:
                seed = 115;
                break;
            case 179:
                seed = 81;
                break;
            case 180:
                seed = 37;
                break;
            case 181:
                seed = 23;
                break;
            case 182:
                seed = 240;
                break;
            case 183:
                seed = 252;
                break;
            case 184:
                seed = 147;
                break;
            case 185:
                seed = 3;
                break;
            case 186:
                seed = 30;
                break;
            case 187:
                seed = 144;
                break;
            case 188:
                seed = 64;
                break;
            case 189:
                seed = 18;
                break;
            case 190:
                seed = 130;
                break;
            case 191:
                seed = 138;
                break;
            case 192:
                seed = 230;
                break;
            case 193:
                seed = 213;
                break;
            case 194:
                seed = 191;
                break;
            case 195:
                seed = 160;
                break;
            case 196:
                seed = 220;
                break;
            case 197:
                seed = 0;
                break;
            case 198:
                seed = 164;
                break;
            case 199:
                seed = 128;
                break;
            case 200:
                seed = 95;
                break;
            case 201:
                seed = 87;
                break;
            case 202:
                seed = 247;
                break;
            case 203:
                seed = 61;
                break;
            case 204:
                seed = 34;
                break;
            case 205:
                seed = 63;
                break;
            case 206:
                seed = 77;
                break;
            case 207:
                seed = 177;
                break;
            case 208:
                seed = 136;
                break;
            case 209:
                seed = 206;
                break;
            case 210:
                seed = 239;
                break;
            case 211:
                seed = 222;
                break;
            case 212:
                seed = 173;
                break;
            case 213:
                seed = 253;
                break;
            case 214:
                seed = 204;
                break;
            case 215:
                seed = 25;
                break;
            case 216:
                seed = 233;
                break;
            case 217:
                seed = 78;
                break;
            case 218:
                seed = 22;
                break;
            case 219:
                seed = 94;
                break;
            case 220:
                seed = 158;
                break;
            case 221:
                seed = 50;
                break;
            case 222:
                seed = 140;
                break;
            case 223:
                seed = 194;
                break;
            case 224:
                seed = 48;
                break;
            case 225:
                seed = 166;
                break;
            case 226:
                seed = 14;
                break;
            case 227:
                seed = 100;
                break;
            case 228:
                seed = 205;
                break;
            case 229:
                seed = 52;
                break;
            case 230:
                seed = 244;
                break;
            case 231:
                seed = 232;
                break;
            case 232:
                seed = 127;
                break;
            case 233:
                seed = 237;
                break;
            case 234:
                seed = 24;
                break;
            case 235:
                seed = 111;
                break;
            case 236:
                seed = 251;
                break;
            case 237:
                seed = 150;
                break;
            case 238:
                seed = 60;
                break;
            case 239:
                seed = 156;
                break;
            case 240:
                seed = 200;
                break;
            case 241:
                seed = 211;
                break;
            case 242:
                seed = 229;
                break;
            case 243:
                seed = 241;
                break;
            case 244:
                seed = 195;
                break;
            case 245:
                seed = 155;
                break;
            case 246:
                seed = 183;
                break;
            case 247:
                seed = 161;
                break;
            case 248:
                seed = 249;
                break;
            case 249:
                seed = 67;
                break;
            case 250:
                seed = 99;
                break;
            case 251:
                seed = 201;
                break;
            case 252:
                seed = 16;
                break;
            case 253:
                seed = 76;
                break;
            case 254:
                seed = 117;
                break;
            default:
                seed = 174;
        }
        // decryption 2
        int s1,s2;
        // Derives two starting values in 0..255: s1 from the low byte of key and s2 from its
        // second byte, each minus the seed and wrapped by adding 256 when negative. For key 8868
        // (0x22A4) and a seed of 200, s1 = 164 - 200 + 256 = 220 and s2 = 34 - 200 + 256 = 90.
        s1 = (key & 0xff) - seed;
        if (s1 < 0) s1 += 256;
        // Masking with 0xffff before the shift limits negative keys to 16 bits. For example, -3651
        // becomes 0xF1BD, which gives 241 as the second byte here and 189 as the low byte above.
        s2 = ((key & 0xffff) >>> 8) - seed;
        if (s2 < 0) s2 += 256;
        // Even positions use the s1 stream and odd positions the s2 stream, independently. Since
        // both stay within 0..255, only the low 8 bits of each char change.
        for (int i = 0; i < enChar.length; i++) {
            if (i % 2 == 0) {
                enChar[i] ^= s1;
                // The next stream value is the just-decoded character XOR the old value rotated
                // left by 5 bits within a byte. For s1 = 220 (11011100) the rotation gives
                // 10011011 = 155, so each output depends on every earlier character of the same
                // parity.
                s1 = (enChar[i] ^ ((s1 << 5) | (s1 >>> 3))) & 0xff;
            } else {
                enChar[i] ^= s2;
                s2 = (enChar[i] ^ ((s2 << 5) | (s2 >>> 3))) & 0xff;
            }
        }
        // Interned and stored so later calls for this id return the same instance without decoding
        // again.
        decryptedCache[index] = new String(enChar).intern();
        return decryptedCache[index];
    }

    // Unpacks the string table: two packed segments, each a run of chunks whose
    // length is given by the character preceding it (the first chunk has a fixed length).
    static {
        // Fifteen slots, one for each id decryptString is called with in this class.
        String[] strings = new String[15];
        int count = 0;
        String s = "";
        // Starting key and fixed first-chunk length for the first segment; the second segment
        // restarts with key 68 and a first chunk of 7.
        int key = 103;
        int pos = 0;
        int chunkLength = 14;
        boolean secondPart = false;
        while (true) {
            char[] c = s.substring(pos, pos + chunkLength).toCharArray();
            // Each character is XORed with the segment key and a mask chosen by its position in
            // the chunk modulo 7, with the position restarting at 0 for every chunk. For key 103
            // at x = 9 (9 % 7 = 2) the mask is 96, so the character is XORed with 103 ^ 96 = 7.
            for (int x = 0; x < c.length; x++) c[x] ^= key ^ (x % 7 == 0 ? 8 : x % 7 == 1 ? 117 : x % 7 == 2 ? 96 : x % 7 == 3 ? 119 : x % 7 == 4 ? 93 : x % 7 == 5 ? 78 : 71);
            strings[count++] = new String(c).intern();
            pos += chunkLength;
            // A character after the chunk gives the next chunk's length by its char code and is
            // skipped. When none remains, the first segment hands over to the second, and after
            // the second the loop ends.
            if (pos < s.length()) {
                chunkLength = s.charAt(pos);
                pos++;
            } else if (!secondPart) {
                secondPart = true;
                s = "";
                key = 68;
                pos = 0;
                chunkLength = 7;
            } else {
                break;
            }
        }
        // Both static arrays are assigned only once unpacking has finished, so decryptString works
        // on a complete table and a cache of the same size, indexed 0 to 14.
        encryptedStrings = strings;
        decryptedCache = new String[15];
        setKey(AsnKey.value);
    }

}
