/*
 * Holds one evidence record as five fields and converts it to and from BER. decode reads the
 * fields in a fixed order: version, digestAlgorithms, the optional cryptoInfos and encryptionInfo
 * under context tags [0] and [1], then archiveTimeStampSequence. It throws when a required field
 * is missing or when a known tag turns up again after the sequence. encode walks the same fields
 * backwards, because each tag and length is written after its contents. The static initializer
 * fills labels, which print and the missing-field exceptions use as names.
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

public class EvidenceRecord extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Required: decode throws Asn1MissingRequiredException when it is absent, and encode throws
     * the same exception when it is null.
     */
    public EvidenceRecord_version version;

    public _SeqOfAlgorithmIdentifier digestAlgorithms;

    /**
     * Optional: this stays null when the [0] element is absent, and encode then writes nothing for
     * it.
     */
    public CryptoInfos cryptoInfos;

    public EncryptionInfo encryptionInfo;

    public ArchiveTimeStampSequence archiveTimeStampSequence;

    /**
     * Every field starts null, so encode throws until version, digestAlgorithms and
     * archiveTimeStampSequence are set.
     */
    public EvidenceRecord() {
        init();
    }

    public EvidenceRecord(EvidenceRecord_version version_, _SeqOfAlgorithmIdentifier digestAlgorithms_, CryptoInfos cryptoInfos_, EncryptionInfo encryptionInfo_, ArchiveTimeStampSequence archiveTimeStampSequence_) {
        this.version = version_;
        this.digestAlgorithms = digestAlgorithms_;
        this.cryptoInfos = cryptoInfos_;
        this.encryptionInfo = encryptionInfo_;
        this.archiveTimeStampSequence = archiveTimeStampSequence_;
    }

    /**
     * Leaves cryptoInfos and encryptionInfo null, so neither optional element is encoded.
     */
    public EvidenceRecord(EvidenceRecord_version version_, _SeqOfAlgorithmIdentifier digestAlgorithms_, ArchiveTimeStampSequence archiveTimeStampSequence_) {
        this.version = version_;
        this.digestAlgorithms = digestAlgorithms_;
        this.archiveTimeStampSequence = archiveTimeStampSequence_;
    }

    /**
     * Wraps the plain number in EvidenceRecord_version, so passing 1 gives an INTEGER holding the
     * value of v1.
     */
    public EvidenceRecord(long version_, _SeqOfAlgorithmIdentifier digestAlgorithms_, CryptoInfos cryptoInfos_, EncryptionInfo encryptionInfo_, ArchiveTimeStampSequence archiveTimeStampSequence_) {
        this.version = new EvidenceRecord_version(version_);
        this.digestAlgorithms = digestAlgorithms_;
        this.cryptoInfos = cryptoInfos_;
        this.encryptionInfo = encryptionInfo_;
        this.archiveTimeStampSequence = archiveTimeStampSequence_;
    }

    public EvidenceRecord(long version_, _SeqOfAlgorithmIdentifier digestAlgorithms_, ArchiveTimeStampSequence archiveTimeStampSequence_) {
        this.version = new EvidenceRecord_version(version_);
        this.digestAlgorithms = digestAlgorithms_;
        this.archiveTimeStampSequence = archiveTimeStampSequence_;
    }

    public void init() {
        version = null;
        digestAlgorithms = null;
        cryptoInfos = null;
        encryptionInfo = null;
        archiveTimeStampSequence = null;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen) throws Asn1Exception, java.io.IOException {
        int _explicitLen;

        int _elemLen;

        int _seqLen;
        // With _explicit set, the SEQUENCE tag is read here and its length bounds the context.
        // Otherwise the caller has already consumed the tag and passes its length in.
        if (_explicit) {
            _explicitLen = matchTag(_b, Asn1Tag.SEQUENCE);
            _seqLen = _explicitLen;
        } else _seqLen = _implicitLen;
        // Clears earlier values so that optional fields missing from this input stay null instead
        // of keeping data from a previous decode.
        init();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, _seqLen);
        IntHolder _elemLenHolder = new IntHolder();
        // The arguments are class, form and tag number, so universal primitive tag 2 (INTEGER)
        // must come first.
        if (_context.matchElemTag((short) 0, (short) 0, 2, _elemLenHolder, false)) {
            version = new EvidenceRecord_version();
            version.decode(_b, true, _elemLenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(_b, labels[10]);
        }
        if (_context.matchElemTag((short) 0, (short) 32, 16, _elemLenHolder, false)) {
            digestAlgorithms = new _SeqOfAlgorithmIdentifier();
            digestAlgorithms.decode(_b, true, _elemLenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(_b, labels[9]);
        }
        // Context-specific constructed tag [0]; its contents are decoded as cryptoInfos, and the
        // bytes consumed are then checked against the announced length.
        if (_context.matchElemTag((short) 128, (short) 32, 0, _elemLenHolder, true)) {
            int _memento = _b.getByteCount();
            cryptoInfos = new CryptoInfos();
            cryptoInfos.decode(_b, true, _elemLenHolder.value);
            // Bytes actually read: for example, 40 consumed against an announced length of 42
            // throws Asn1InvalidLengthException.
            _elemLen = _b.getByteCount() - _memento;
            if (_elemLen != _elemLenHolder.value && _elemLenHolder.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
            // When the holder reports -9999, no length check is made and an end-of-contents tag
            // must be read after the element.
            if (_elemLenHolder.value == -9999) {
                matchTag(_b, Asn1Tag.EOC);
            }
        }
        // Same steps as for [0], using context tag [1] for encryptionInfo.
        if (_context.matchElemTag((short) 128, (short) 32, 1, _elemLenHolder, true)) {
            int _memento = _b.getByteCount();
            encryptionInfo = new EncryptionInfo();
            encryptionInfo.decode(_b, true, _elemLenHolder.value);
            _elemLen = _b.getByteCount() - _memento;
            if (_elemLen != _elemLenHolder.value && _elemLenHolder.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
            if (_elemLenHolder.value == -9999) {
                matchTag(_b, Asn1Tag.EOC);
            }
        }
        // This uses the same universal SEQUENCE tag as digestAlgorithms, so only its position
        // after the optional elements decides which field receives it.
        if (_context.matchElemTag((short) 0, (short) 32, 16, _elemLenHolder, false)) {
            archiveTimeStampSequence = new ArchiveTimeStampSequence();
            archiveTimeStampSequence.decode(_b, true, _elemLenHolder.value);
        } else {
            throw new Asn1MissingRequiredException(_b, labels[11]);
        }
        // Leftover bytes are tolerated unless they start with one of this sequence's tags, which
        // would mean a field is repeated or out of order.
        if (!_context.expired()) {
            Asn1Tag _elemTag = _b.peekTag();
            if (_elemTag.equals((short) 0, (short) 0, 2) || _elemTag.equals((short) 0, (short) 32, 16) || _elemTag.equals((short) 128, (short) 32, 0) || _elemTag.equals((short) 128, (short) 32, 1)) throw new Asn1SeqOrderException();
        }
        // Reads the outer end-of-contents tag when the SEQUENCE length was -9999.
        if (_explicit && _seqLen == -9999) {
            matchTag(_b, Asn1Tag.EOC);
        }
    }

    /**
     * Returns the total bytes written, including the outer tag and length when _explicit is set.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit) throws Asn1Exception {
        int _bytesEncoded = 0;
        // Fields go last to first because each length is known only after its contents are
        // written, so the finished output still reads version first.
        if (archiveTimeStampSequence == null) {
            throw new Asn1MissingRequiredException(labels[6]);
        } else {
            _bytesEncoded += archiveTimeStampSequence.encode(_b, true);
        }
        int _seqEncodedLen;
        if (encryptionInfo != null) {
            _seqEncodedLen = encryptionInfo.encode(_b, true);
            // Wraps the inner encoding in context tag [1]; for example, 30 content bytes plus 1
            // tag byte and 1 length byte add 32.
            _bytesEncoded += _b.encodeTagAndLength((short) 128, (short) 32, 1, _seqEncodedLen) + _seqEncodedLen;
        }
        if (cryptoInfos != null) {
            _seqEncodedLen = cryptoInfos.encode(_b, true);
            _bytesEncoded += _b.encodeTagAndLength((short) 128, (short) 32, 0, _seqEncodedLen) + _seqEncodedLen;
        }
        if (digestAlgorithms == null) {
            throw new Asn1MissingRequiredException(labels[7]);
        } else {
            _bytesEncoded += digestAlgorithms.encode(_b, true);
        }
        if (version == null) {
            throw new Asn1MissingRequiredException(labels[8]);
        } else {
            _bytesEncoded += version.encode(_b, true);
        }
        if (_explicit) {
            // The SEQUENCE length is the sum of all field encodings written above.
            _bytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
        }
        return _bytesEncoded;
    }

    @Override
    public void print(java.io.PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + labels[1]);
        if (version != null) version.print(_out, labels[2], _level + 1);
        if (digestAlgorithms != null) digestAlgorithms.print(_out, labels[0], _level + 1);
        if (cryptoInfos != null) cryptoInfos.print(_out, labels[5], _level + 1);
        if (encryptionInfo != null) encryptionInfo.print(_out, labels[3], _level + 1);
        if (archiveTimeStampSequence != null) archiveTimeStampSequence.print(_out, labels[4], _level + 1);
        indent(_out, _level);
        _out.println("");
    }

    /**
     * Shared by print and the missing-field exceptions, so its indices must stay aligned with the
     * order of entries returned by maskedLabels.
     */
    private static final String[] labels;

    static String[] maskedLabels() {
        return new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
    }

    // Labels are stored XOR-masked with a rolling five-value key
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 51;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        // Each entry is unmasked in place before the array becomes labels, which happens before
        // any instance can print or throw.
        String[] values = maskedLabels();
        for (int i = 0; i < values.length; i++) {
            values[i] = unmask(values[i]);
        }
        labels = values;
        setKey(CertIdKeyConstants.KEY);
    }
}
