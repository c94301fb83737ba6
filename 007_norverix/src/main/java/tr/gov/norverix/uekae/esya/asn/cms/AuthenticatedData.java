/*
 * Holds the nine fields of a CMS AuthenticatedData value and converts them to and from BER through
 * the ASN.1 runtime. decode reads the fields in sequence order and throws on a missing required
 * field, on a length that does not match the bytes consumed, or on a known tag found out of place.
 * encode writes the fields from last to first and throws if a required field is null. print writes
 * the non-null fields as an indented tree. All three take their labels and messages from a static
 * string table that is built once when the class loads.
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
 * Every field is public and can be set directly. encode requires version, recipientInfos,
 * macAlgorithm, encapContentInfo and mac; the other four fields are optional and are left out
 * while they are null.
 */
public class AuthenticatedData extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Matched in decode as a universal primitive tag number 2 (INTEGER), and decoded and encoded
     * with that tag.
     */
    public CMSVersion version;
    /**
     * Optional and carried implicitly under context-specific constructed tag [0]. The encoder
     * writes that tag around the contents, and the decoder matches it before decoding the contents
     * with explicit false.
     */
    public OriginatorInfo originatorInfo;

    /**
     * Required field
     */
    public RecipientInfos recipientInfos;
    /**
     * Required and carried under the universal SEQUENCE tag (16), the same tag that
     * encapContentInfo uses.
     */
    public AlgorithmIdentifier macAlgorithm;
    /**
     * Optional and carried implicitly under context tag [1]. Its position between two
     * SEQUENCE-tagged fields is what keeps them apart when decoding.
     */
    public AlgorithmIdentifier digestAlgorithm;
    /**
     * Required and tagged as a universal SEQUENCE. Because macAlgorithm has the same tag, decode
     * tells the two apart only by their order.
     */
    public EncapsulatedContentInfo encapContentInfo;
    /**
     * Optional and carried implicitly under context tag [2].
     */
    public AuthAttributes authAttrs;

    /**
     * Required field
     */
    public Asn1OctetString mac;
    /**
     * Optional and carried implicitly under context tag [3]; it is the last element of the
     * sequence.
     */
    public UnauthAttributes unauthAttrs;

    /**
     * Leaves every field null, which is the empty state that decode also starts from.
     */
    public AuthenticatedData() {
        init();
    }

    /**
     * Stores each argument as given, nulls included. Required fields are not checked until encode
     * runs.
     */
    public AuthenticatedData(CMSVersion version_,
                             OriginatorInfo originatorInfo_,
                             RecipientInfos recipientInfos_,
                             AlgorithmIdentifier macAlgorithm_,
                             AlgorithmIdentifier digestAlgorithm_,
                             EncapsulatedContentInfo encapContentInfo_,
                             AuthAttributes authAttrs_,
                             Asn1OctetString mac_,
                             UnauthAttributes unauthAttrs_) {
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
     * Sets only the five fields that encode requires. originatorInfo, digestAlgorithm, authAttrs
     * and unauthAttrs keep Java's default null, so encoding leaves them out.
     */
    public AuthenticatedData(CMSVersion version_, RecipientInfos recipientInfos_,
                             AlgorithmIdentifier macAlgorithm_, EncapsulatedContentInfo encapContentInfo_,
                             Asn1OctetString mac_) {
        version = version_;
        recipientInfos = recipientInfos_;
        macAlgorithm = macAlgorithm_;
        encapContentInfo = encapContentInfo_;
        mac = mac_;
    }

    /**
     * The long and the byte[] arguments are wrapped in new CMSVersion and Asn1OctetString objects;
     * the other arguments are stored as given.
     */
    public AuthenticatedData(long version_, OriginatorInfo originatorInfo_,
                             RecipientInfos recipientInfos_,
                             AlgorithmIdentifier macAlgorithm_,
                             AlgorithmIdentifier digestAlgorithm_,
                             EncapsulatedContentInfo encapContentInfo_,
                             AuthAttributes authAttrs_, byte[] mac_,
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
     * This is the minimal form built from raw values; the four optional fields stay null.
     */
    public AuthenticatedData(long version_, RecipientInfos recipientInfos_,
                             AlgorithmIdentifier macAlgorithm_, EncapsulatedContentInfo encapContentInfo_,
                             byte[] mac_) {
        version = new CMSVersion(version_);
        recipientInfos = recipientInfos_;
        macAlgorithm = macAlgorithm_;
        encapContentInfo = encapContentInfo_;
        mac = new Asn1OctetString(mac_);
    }

    /**
     * decode calls this first, so an optional field missing from the new input cannot keep a value
     * left over from an earlier decode of the same object.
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
     * When explicit is true, this method reads the SEQUENCE tag itself. Otherwise the caller has
     * already consumed that tag and passes its content length in _expTagLen.
     */
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit,
                       int _expTagLen) throws Asn1Exception, IOException {
        Asn1BerDecodeContext _bc;
        Asn1Tag _tag;
        IntHolder _tlvByteCount = new IntHolder();
        int _seqLen;

        if (explicit) {
            _seqLen = matchTag(_buf, Asn1Tag.SEQUENCE);
        } else {
            _seqLen = _expTagLen;
        }

        init();

        // The context limits the element matching below to the _seqLen bytes that belong to this
        // sequence.
        _bc = new Asn1BerDecodeContext(_buf, _seqLen);

        // Decode element 0 of sequence
        if (!_bc.matchElemTag((short) 0, (short) 0, 2, _tlvByteCount, false))
            throw new Asn1MissingRequiredException(_buf, stringTable[15]);
        // Required elements are decoded with explicit true, so each one reads its own universal
        // tag and length.
        version = new CMSVersion();
        version.decode(_buf, true, _tlvByteCount.value);

        // Decode element 1 of sequence
        if (_bc.matchElemTag((short) 128, (short) 0x20, 0, _tlvByteCount, true)) {
            // _sLen records the buffer position so the bytes actually consumed can be checked. For
            // example, if [0] declares 30 bytes and decoding uses 28, Asn1InvalidLengthException
            // is thrown.
            int _sLen = _buf.getByteCount();
            originatorInfo = new OriginatorInfo();
            originatorInfo.decode(_buf, false, _tlvByteCount.value);
            int _seqActLen = _buf.getByteCount() - _sLen;
            // -9999 marks an indefinite length. No byte count can be checked in that case, and the
            // end-of-contents marker has to be consumed before the next field's tag is read.
            if (_seqActLen == _tlvByteCount.value || _tlvByteCount.value == -9999
                    ) {
                if (_tlvByteCount.value == -9999) {
                    matchTag(_buf, Asn1Tag.EOC);
                }
            } else
                throw new Asn1InvalidLengthException();
        }

        // Decode element 2 of sequence
        if (!_bc.matchElemTag((short) 0, (short) 0x20, 17, _tlvByteCount,
                false))
            throw new Asn1MissingRequiredException(_buf, stringTable[18]);
        // Matched as a universal constructed SET (tag 17).
        recipientInfos = new RecipientInfos();
        recipientInfos.decode(_buf, true, _tlvByteCount.value);

        // Decode element 3 of sequence
        if (!_bc.matchElemTag((short) 0, (short) 0x20, 16, _tlvByteCount,
                false))
            throw new Asn1MissingRequiredException(_buf, stringTable[19]);
        macAlgorithm = new AlgorithmIdentifier();
        macAlgorithm.decode(_buf, true, _tlvByteCount.value);

        // Decode element 4 of sequence
        if (_bc.matchElemTag((short) 128, (short) 0x20, 1, _tlvByteCount, true)) {
            // This optional [1] field follows the same implicit pattern as [0], including
            // consuming the end-of-contents marker when the length is indefinite.
            digestAlgorithm = new AlgorithmIdentifier();
            digestAlgorithm.decode(_buf, false, _tlvByteCount.value);
            if (_tlvByteCount.value == -9999) {
                matchTag(_buf, Asn1Tag.EOC);
            }
        }

        // Decode element 5 of sequence
        if (!_bc.matchElemTag((short) 0, (short) 0x20, 16, _tlvByteCount,
                false))
            throw new Asn1MissingRequiredException(_buf, stringTable[16]);
        // Reaching this step means macAlgorithm has already taken the previous SEQUENCE. If the
        // optional [1] is absent, the next SEQUENCE is read here.
        encapContentInfo = new EncapsulatedContentInfo();
        encapContentInfo.decode(_buf, true, _tlvByteCount.value);

        // Decode element 6 of sequence
        if (_bc.matchElemTag((short) 128, (short) 0x20, 2, _tlvByteCount, true)) {
            // Uses the same consumed-length check as originatorInfo, applied to context tag [2].
            int _sLen = _buf.getByteCount();
            authAttrs = new AuthAttributes();
            authAttrs.decode(_buf, false, _tlvByteCount.value);
            int _seqActLen = _buf.getByteCount() - _sLen;
            if (_seqActLen == _tlvByteCount.value || _tlvByteCount.value == -9999
                    ) {
                if (_tlvByteCount.value == -9999) {
                    matchTag(_buf, Asn1Tag.EOC);
                }
            } else
                throw new Asn1InvalidLengthException();
        }

        // Decode element 7 of sequence
        if (!_bc.matchElemTag((short) 0, (short) 0, 4, _tlvByteCount, false))
            throw new Asn1MissingRequiredException(_buf, stringTable[17]);
        // Matched as a universal primitive OCTET STRING (tag 4).
        mac = new Asn1OctetString();
        mac.decode(_buf, true, _tlvByteCount.value);

        // Decode element 8 of sequence
        if (_bc.matchElemTag((short) 128, (short) 0x20, 3, _tlvByteCount, true)) {
            // This last optional element, [3], uses the same length check and end-of-contents
            // handling.
            int _sLen = _buf.getByteCount();
            unauthAttrs = new UnauthAttributes();
            unauthAttrs.decode(_buf, false, _tlvByteCount.value);
            int _seqActLen = _buf.getByteCount() - _sLen;
            if (_seqActLen == _tlvByteCount.value || _tlvByteCount.value == -9999
                    ) {
                if (_tlvByteCount.value == -9999) {
                    matchTag(_buf, Asn1Tag.EOC);
                }
            } else
                throw new Asn1InvalidLengthException();
        }

        // Make sure we've reached the end of the sequence.
        if (!_bc.expired()) {
            // If bytes remain and the next tag is one of the nine tags this sequence uses, a field
            // appeared out of order or twice, so Asn1SeqOrderException is thrown. Any other tag is
            // left unread and raises no error.
            _tag = _buf.peekTag();
            if (_tag.equals((short) 0, (short) 0, 2)
                    || _tag.equals((short) 128, (short) 0x20, 0)
                    || _tag.equals((short) 0, (short) 0x20, 17)
                    || _tag.equals((short) 0, (short) 0x20, 16)
                    || _tag.equals((short) 128, (short) 0x20, 1)
                    || _tag.equals((short) 128, (short) 0x20, 2)
                    || _tag.equals((short) 0, (short) 0, 4)
                    || _tag.equals((short) 128, (short) 0x20, 3)
                    )
                throw new Asn1SeqOrderException();
        }

        if (explicit) {
            // This applies only when this method read the SEQUENCE header. An indefinite outer
            // length leaves a closing end-of-contents marker that must be consumed here.
            if (_seqLen == -9999) {
                matchTag(_buf, Asn1Tag.EOC);
            }
        }

        return;
    }

    /**
     * Returns the number of bytes written. Fields go from last to first because each tag and
     * length can only be written once the size of its contents is known, and the encode buffer
     * puts later writes in front of earlier ones.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
            throws Asn1Exception {
        int _seqSize = 0;

        // Encode optional field 8, unauthAttrs
        if (unauthAttrs != null) {
            // Example: if unauthAttrs encodes to 10 content bytes, encodeTagAndLength adds the tag
            // byte 0xA3 (context 0x80, constructed 0x20, number 3) and a one-byte length of 10, so
            // removeCNT becomes 12.
            int removeCNT = unauthAttrs.encode(_buf, false);
            removeCNT += _buf.encodeTagAndLength((short) 128, (short) 0x20, 3,
                    removeCNT);
            _seqSize += removeCNT;
        }

        // Encode required element 7, mac
        if (mac != null)
            _seqSize += mac.encode(_buf, true);
        else
            throw new Asn1MissingRequiredException(stringTable[0]);

        // Encode optional field 6, authAttrs
        if (authAttrs != null) {
            // Uses the same implicit wrapping as unauthAttrs, this time with tag [2] (0xA2).
            int removeCNT = authAttrs.encode(_buf, false);
            removeCNT += _buf.encodeTagAndLength((short) 128, (short) 0x20, 2,
                    removeCNT);
            _seqSize += removeCNT;
        }

        // Encode required element 5, encapContentInfo
        if (encapContentInfo != null)
            _seqSize += encapContentInfo.encode(_buf, true);
        else
            throw new Asn1MissingRequiredException(stringTable[1]);

        // Encode optional field 4, digestAlgorithm
        if (digestAlgorithm != null) {
            // Uses the same implicit wrapping with tag [1] (0xA1).
            int removeCNT = digestAlgorithm.encode(_buf, false);
            removeCNT += _buf.encodeTagAndLength((short) 128, (short) 0x20, 1,
                    removeCNT);
            _seqSize += removeCNT;
        }

        // Encode required element 3, macAlgorithm
        if (macAlgorithm != null)
            _seqSize += macAlgorithm.encode(_buf, true);
        else
            throw new Asn1MissingRequiredException(stringTable[4]);

        // Encode required element 2, recipientInfos
        if (recipientInfos != null)
            _seqSize += recipientInfos.encode(_buf, true);
        else
            throw new Asn1MissingRequiredException(stringTable[3]);

        // Encode optional field 1, originatorInfo
        if (originatorInfo != null) {
            // Uses the same implicit wrapping with tag [0] (0xA0).
            int removeCNT = originatorInfo.encode(_buf, false);
            removeCNT += _buf.encodeTagAndLength((short) 128, (short) 0x20, 0,
                    removeCNT);
            _seqSize += removeCNT;
        }

        // Encode required element 0, version
        if (version != null)
            _seqSize += version.encode(_buf, true);
        else
            throw new Asn1MissingRequiredException(stringTable[2]);

        if (explicit) {
            // Example: 200 content bytes need a long-form length of 0x81 0xC8 after the tag 0x30,
            // so three more bytes are added and the method returns 203.
            _seqSize += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _seqSize);
        }

        return _seqSize;
    }

    /**
     * Prints a header line, then each non-null field one level deeper in sequence order. Null
     * fields, required or not, are skipped, so print also works on an object that is only partly
     * filled.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + stringTable[11]);
        // Print required element 0, version
        try {
            if (version != null)
                version.print(_out, stringTable[7], _level + 1);
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }

        // Print optional field 1, originatorInfo
        try {
            if (originatorInfo != null)
                originatorInfo.print(_out, stringTable[8], _level + 1);
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }

        // Print required element 2, recipientInfos
        try {
            if (recipientInfos != null)
                recipientInfos.print(_out, stringTable[13], _level + 1);
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }

        // Print required element 3, macAlgorithm
        try {
            if (macAlgorithm != null)
                macAlgorithm.print(_out, stringTable[9], _level + 1);
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }

        // Print optional field 4, digestAlgorithm
        try {
            if (digestAlgorithm != null)
                digestAlgorithm.print(_out, stringTable[14], _level + 1);
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }

        // Print required element 5, encapContentInfo
        try {
            if (encapContentInfo != null)
                encapContentInfo.print(_out, stringTable[12], _level + 1);
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }

        // Print optional field 6, authAttrs
        try {
            if (authAttrs != null)
                authAttrs.print(_out, stringTable[10], _level + 1);
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }

        // Print required element 7, mac
        try {
            if (mac != null)
                mac.print(_out, stringTable[5], _level + 1);
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }

        // Print optional field 8, unauthAttrs
        try {
            if (unauthAttrs != null)
                unauthAttrs.print(_out, stringTable[6], _level + 1);
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }

        // Closes the block with an empty line at the caller's indent level.
        indent(_out, _level);
        _out.println("");
    }


    /**
     * Holds twenty entries used as print labels and as missing-field messages. Entries 0 to 4 are
     * used by encode, 5 to 14 by print, and 15 to 19 by decode, so changing an index changes what
     * those calls report.
     */
    private static final String stringTable[];

    static {
        int bk, ci;
        // Sized for the twenty entries that the chain of switch cases fills.
        String tmp[] = new String[20];
        String tmp2 = "";
        // bk starts at -1 so the first pass lands in case -1 and stores at index 0.
        bk = -1;
        ci = 0;
        // Each pass transforms tmp2, stores the result at tmp[ci], then moves ci and bk forward by
        // one. The chain runs from bk -1 to 18 and fills indexes 0 to 19.
        while (true) {
            char ch[] = tmp2.toCharArray();

            // XOR each character with a repeating 5-byte key
            for (int j = 0, n = ch.length; j < n; j++)
                ch[j] ^= (j % 5 == 0) ? 0x18
                        : (j % 5 == 1) ? 0x2f
                        : (j % 5 == 2) ? 0x30
                        : (j % 5 == 3) ? 0x31
                        : 0x4d;

            // Interning makes equal table entries share one String instance.
            String str = new String(ch).intern();

            switch (bk) {
                case -1:
                    tmp[ci] = str;
                    ci = 1;
                    bk = 0;
                    tmp2 = "";
                    continue;
                case 0:
                    tmp[ci] = str;
                    ci = 2;
                    bk = 1;
                    tmp2 = "";
                    continue;
                case 1:
                    tmp[ci] = str;
                    ci = 3;
                    bk = 2;
                    tmp2 = "";
                    continue;
                case 2:
                    tmp[ci] = str;
                    ci = 4;
                    bk = 3;
                    tmp2 = "";
                    continue;
                case 3:
                    tmp[ci] = str;
                    ci = 5;
                    bk = 4;
                    tmp2 = "";
                    continue;
                case 4:
                    tmp[ci] = str;
                    ci = 6;
                    bk = 5;
                    tmp2 = "";
                    continue;
                case 5:
                    tmp[ci] = str;
                    ci = 7;
                    bk = 6;
                    tmp2 = "";
                    continue;
                case 6:
                    tmp[ci] = str;
                    ci = 8;
                    bk = 7;
                    tmp2 = "";
                    continue;
                case 7:
                    tmp[ci] = str;
                    ci = 9;
                    bk = 8;
                    tmp2 = "";
                    continue;
                case 8:
                    tmp[ci] = str;
                    ci = 10;
                    bk = 9;
                    tmp2 = "";
                    continue;
                case 9:
                    tmp[ci] = str;
                    ci = 11;
                    bk = 10;
                    tmp2 = "";
                    continue;
                case 10:
                    tmp[ci] = str;
                    ci = 12;
                    bk = 11;
                    tmp2 = "";
                    continue;
                case 11:
                    tmp[ci] = str;
                    ci = 13;
                    bk = 12;
                    tmp2 = "";
                    continue;
                case 12:
                    tmp[ci] = str;
                    ci = 14;
                    bk = 13;
                    tmp2 = "";
                    continue;
                case 13:
                    tmp[ci] = str;
                    ci = 15;
                    bk = 14;
                    tmp2 = "";
                    continue;
                case 14:
                    tmp[ci] = str;
                    ci = 16;
                    bk = 15;
                    tmp2 = "";
                    continue;
                case 15:
                    tmp[ci] = str;
                    ci = 17;
                    bk = 16;
                    tmp2 = "";
                    continue;
                case 16:
                    tmp[ci] = str;
                    ci = 18;
                    bk = 17;
                    tmp2 = "";
                    continue;
                case 17:
                    tmp[ci] = str;
                    ci = 19;
                    bk = 18;
                    tmp2 = "";
                    continue;
                case 18:
                    tmp[ci] = str;
                    bk = 19;
                    // Case 18 fills the last slot, index 19, and breaks out of the switch instead
                    // of continuing the loop.
                    break;
            }
            // This line is reached only after case 18, because every other case continues the
            // loop.
            break;
        }
        // The table is assigned only after all twenty slots are set.
        stringTable = tmp;
        setKey(KeyHolder.CvcKeyConstants);
    }
}
