/*
 * Encodes, decodes and prints a PKI message header as a BER SEQUENCE. The SEQUENCE holds a
 * required INTEGER version and two required GeneralName choices, then up to nine optional elements
 * under context tags [0] to [8]. decode clears the object with init, then reads the elements in
 * that fixed order through one bounded decode context. encode writes them in reverse into a buffer
 * that fills from the end toward the start. Error messages and print labels come from
 * decodeString. decodeString builds each entry once from the two tables prepared in the static
 * initializer, then caches it.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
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
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

/**
 * Holds the twelve header fields as public mutable members. decode overwrites all of them, while
 * encode and print only read them. A single instance is not guarded against being decoded and
 * encoded from different threads at once.
 */
public class PKIHeader extends Asn1Type {

    private static final long serialVersionUID = 55;

    /**
     * Required first element. decode expects a universal INTEGER tag here, and encode throws
     * Asn1MissingRequiredException when this is null.
     */
    public PKIHeader_pvno pvno;

    /**
     * Required. It is written and read as a GeneralName, whose own context tag [0] to [8] picks
     * the alternative, so this class adds no wrapping tag around it.
     */
    public GeneralName sender;

    /**
     * Required, and handled the same way as sender, directly after it in the SEQUENCE.
     */
    public GeneralName recipient;

    /**
     * Optional, wrapped on the wire in constructed context tag [0]. A null value means the element
     * is absent, both when encoding and after decoding.
     */
    public Asn1GeneralizedTime messageTime;

    /**
     * Optional, wrapped in constructed context tag [1]. decode checks that its inner length
     * matches the wrapper.
     */
    public AlgorithmIdentifier protectionAlg;

    /**
     * Optional, wrapped in constructed context tag [2]. decode does not compare the bytes consumed
     * with the wrapper length for this element.
     */
    public Asn1OctetString senderKID;

    /**
     * Optional, wrapped in constructed context tag [3]. Like senderKID, decode does not compare
     * the bytes consumed with the wrapper length.
     */
    public Asn1OctetString recipKID;

    /**
     * Optional, wrapped in constructed context tag [4], with the wrapper length checked on decode.
     */
    public Asn1OctetString transactionID;

    /**
     * Optional, wrapped in constructed context tag [5], with the wrapper length checked on decode.
     */
    public Asn1OctetString senderNonce;

    /**
     * Optional, wrapped in constructed context tag [6], with the wrapper length checked on decode.
     */
    public Asn1OctetString recipNonce;

    /**
     * Optional, wrapped in constructed context tag [7], with the wrapper length checked on decode.
     */
    public PKIFreeText freeText;

    /**
     * Optional last element. Unlike the others, this class writes no [8] tag around it, and decode
     * leaves that tag in the buffer for PKIHeader_generalInfo.decode to read.
     */
    public PKIHeader_generalInfo generalInfo;


    /**
     * Sixteen slots, filled once by the static initializer and afterwards only read, by
     * decodeString.
     */
    private static final String[] encryptedStrings;
    /**
     * Per-slot cache of decodeString results. A null slot means that entry has not been computed
     * yet.
     */
    private static final String[] decryptedStringCache;

    // Splits the packed tables into length-prefixed parts and removes the first XOR layer.
    static {
        // Both packed tables feed this one sixteen-slot array, in the order their parts are read,
        // so the first table's parts come first.
        String[] encryptedStringsLocal = new String[16];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first part only. Every later length is read from the character just before
        // its part, so each part after the first is length-prefixed.
        char partLength = '\t';
        int position = -1;
        // Key for the first table. It is combined with a seven-step cycle of constants chosen by
        // character position below.
        int xorKey = 68;
        boolean lastPart = false;

        while (true) {
            // Steps over the length character. For the very first part the starting value of -1
            // becomes 0, because that part has no prefix.
            position++;
            char[] tmpChars = packed.substring(position, position + partLength).toCharArray();
            int charIndex = 0;

            do {
                int keyPart;
                // The constant depends on the character's offset within its part modulo 7. The
                // same input character therefore gives different output at offsets 0, 7, 14 and so
                // on than at the other offsets.
                switch (charIndex % 7) {
                    case 0:
                        keyPart = 'i';
                        break;
                    case 1:
                        keyPart = 'M';
                        break;
                    case 2:
                        keyPart = 'P';
                        break;
                    case 3:
                        keyPart = 't';
                        break;
                    case 4:
                        keyPart = 0x0b;
                        break;
                    case 5:
                        keyPart = 'n';
                        break;
                    default:
                        keyPart = 0x04;
                        break;

                }
                // Each character is XORed with the table key combined with the cycle constant. XOR
                // is its own inverse, so applying the same combination twice restores the input.
                tmpChars[charIndex] = (char) (tmpChars[charIndex] ^ (xorKey ^ keyPart));
                charIndex++;
            } while (charIndex < tmpChars.length);

            // Interning lets identical entries share one String instance. The slot index advances
            // once per part.
            encryptedStringsLocal[index++] = new String(tmpChars).intern();

            // Moves to the character right after the part, which is either the next length prefix
            // or the end of the current table.
            position += partLength;
            // There are three outcomes here. If data remains, the next length is read. If the
            // second table has ended, the loop stops. If the first table has ended, the loop
            // switches to the second table with its own starting length, key and position, and
            // marks it as the last one.
            if (position < packedLength) {
                partLength = packed.charAt(position);
            } else if (lastPart) {
                break;
            } else {
                packed = "";
                packedLength = "".length();
                partLength = '\b';
                position = -1;
                xorKey = 94;
                lastPart = true;
            }
        }
        // The static final arrays are assigned only after the loop completes, so they never expose
        // a partly filled table.
        encryptedStrings = encryptedStringsLocal;
        decryptedStringCache = new String[16];
        setKey(KeyHolder.key);
    }

    /**
     * Starts with every field null, which is the same state decode starts from after its own call
     * to init.
     */
    public PKIHeader() {
        super();
        init();
    }


    /**
     * Stores the given references as they are, without checks. A null passed for pvno, sender or
     * recipient only shows up later, when encode throws Asn1MissingRequiredException.
     */
    public PKIHeader(PKIHeader_pvno pvno_, GeneralName sender_, GeneralName recipient_,
                     Asn1GeneralizedTime messageTime_, AlgorithmIdentifier protectionAlg_, Asn1OctetString senderKID_,
                     Asn1OctetString recipKID_, Asn1OctetString transactionID_, Asn1OctetString senderNonce_,
                     Asn1OctetString recipNonce_, PKIFreeText freeText_, PKIHeader_generalInfo generalInfo_) {

        pvno = pvno_;
        sender = sender_;
        recipient = recipient_;
        messageTime = messageTime_;
        protectionAlg = protectionAlg_;
        senderKID = senderKID_;
        recipKID = recipKID_;
        transactionID = transactionID_;
        senderNonce = senderNonce_;
        recipNonce = recipNonce_;
        freeText = freeText_;
        generalInfo = generalInfo_;
    }


    /**
     * Sets only the three required fields. The optional fields keep Java's default of null, so
     * encode writes none of them.
     */
    public PKIHeader(PKIHeader_pvno pvno_, GeneralName sender_, GeneralName recipient_) {
        pvno = pvno_;
        sender = sender_;
        recipient = recipient_;
    }


    /**
     * Wraps raw values in runtime types. messageTime and all five octet-string fields always get
     * new wrapper objects here, so they are never null afterwards. As a result, encode writes tags
     * [0] and [2] to [6] for any header built this way.
     */
    public PKIHeader(
            long pvno_,
            GeneralName sender_,
            GeneralName recipient_,
            String messageTime_,
            AlgorithmIdentifier protectionAlg_,
            byte[] senderKID_,
            byte[] recipKID_,
            byte[] transactionID_,
            byte[] senderNonce_,
            byte[] recipNonce_,
            PKIFreeText freeText_,
            PKIHeader_generalInfo generalInfo_
    ) {
        pvno = new PKIHeader_pvno(pvno_);
        sender = sender_;
        recipient = recipient_;
        messageTime = new Asn1GeneralizedTime(messageTime_);
        protectionAlg = protectionAlg_;
        senderKID = new Asn1OctetString(senderKID_);
        recipKID = new Asn1OctetString(recipKID_);
        transactionID = new Asn1OctetString(transactionID_);
        senderNonce = new Asn1OctetString(senderNonce_);
        recipNonce = new Asn1OctetString(recipNonce_);
        freeText = freeText_;
        generalInfo = generalInfo_;
    }


    /**
     * Same as the three-field constructor, except that the version wrapper is built from a long.
     */
    public PKIHeader(long pvno_, GeneralName sender_, GeneralName recipient_) {
        pvno = new PKIHeader_pvno(pvno_);
        sender = sender_;
        recipient = recipient_;
    }


    /**
     * Resets all twelve fields. decode calls this first, so an optional element missing from the
     * new input cannot keep a value left by an earlier decode into the same object.
     */
    public void init() {
        pvno = null;
        sender = null;
        recipient = null;
        messageTime = null;
        protectionAlg = null;
        senderKID = null;
        recipKID = null;
        transactionID = null;
        senderNonce = null;
        recipNonce = null;
        freeText = null;
        generalInfo = null;
    }

    /**
     * Reads the SEQUENCE in a fixed order. Each optional tag is tried exactly once, in ascending
     * order. An element that is present but out of order is therefore skipped at its slot and
     * caught by the final check.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len)
            throws Asn1Exception, IOException {
        int[] snrc = PKIStatusInfo.getFlowFlags();
        int _l;
        Asn1Tag _t;
        int _dLen;

        try {
            // With an explicit tag, the SEQUENCE tag is matched here and its content length
            // returned. Otherwise the caller has already consumed the tag and passes the content
            // length in _len.
            _l = (_explicit) ? matchTag(_b, Asn1Tag.SEQUENCE) : _len;
        } catch (Asn1Exception _e) {
            throw rethrow(_e);
        }

        init();
        // Limits matching to _l bytes from here, so expired() reports the end of this SEQUENCE
        // rather than the end of the whole buffer.
        Asn1BerDecodeContext _ctx = new Asn1BerDecodeContext(_b, _l);
        IntHolder _lh = new IntHolder();

        // pvno
        if (!_ctx.matchElemTag((short) 0x00,
                (short) 0x00, 2, _lh, false)) {
            throw new Asn1MissingRequiredException(_b,
                    decodeString(14057, -21039));
        }
        pvno = new PKIHeader_pvno();
        pvno.decode(_b, true, _lh.value);
        if (snrc == null) {
            boolean flowFlag = BaseASNWrapper.getFlowFlag();
            BaseASNWrapper.setFlowFlag(flowFlag);
            throw new Asn1MissingRequiredException(_b,
                    decodeString(14057, -21039));
        }

        // sender
        if (_ctx.expired()) {
            throw new Asn1MissingRequiredException(_b,
                    decodeString(14061, 6273));
        }
        // The tag is only peeked, not consumed, because the GeneralName decoder needs it to choose
        // its alternative. The accepted tags are context tags 0 to 8: constructed for 0, 3, 4 and
        // 5, primitive for 1, 2, 6, 7 and 8. Any other tag counts as sender being absent.
        _t = _b.peekTag();
        if (!(_t.equals(
                (short) 0x80, (short) 0x20, 0)
                || _t.equals(
                (short) 0x80,
                (short) 0x00, 1)
                || _t.equals(
                (short) 0x80,
                (short) 0x00, 2)
                || _t.equals((short) 0x80,
                (short) 0x20, 3)
                || _t.equals((short) 0x80,
                (short) 0x20, 4)
                || _t.equals((short) 0x80,
                (short) 0x20, 5)
                || _t.equals(
                (short) 0x80,
                (short) 0x00, 6)
                || _t.equals(
                (short) 0x80,
                (short) 0x00, 7)
                || _t.equals(
                (short) 0x80,
                (short) 0x00, 8))) {
            throw new Asn1MissingRequiredException(_b,
                    decodeString(14054, -18331));
        }
        sender = new GeneralName();
        sender.decode(_b, true, _lh.value);
        if (snrc == null) {
            throw new Asn1MissingRequiredException(_b,
                    decodeString(14054, -18331));
        }

        // recipient
        if (_ctx.expired()) {
            throw new Asn1MissingRequiredException(_b,
                    decodeString(14062, -9533));
        }
        _t = _b.peekTag();
        if (!(_t.equals(
                (short) 0x80, (short) 0x20, 0)
                || _t.equals(
                (short) 0x80,
                (short) 0x00, 1)
                || _t.equals(
                (short) 0x80,
                (short) 0x00, 2)
                || _t.equals((short) 0x80,
                (short) 0x20, 3)
                || _t.equals((short) 0x80,
                (short) 0x20, 4)
                || _t.equals((short) 0x80,
                (short) 0x20, 5)
                || _t.equals(
                (short) 0x80,
                (short) 0x00, 6)
                || _t.equals(
                (short) 0x80,
                (short) 0x00, 7)
                || _t.equals(
                (short) 0x80,
                (short) 0x00, 8))) {
            throw new Asn1MissingRequiredException(_b,
                    decodeString(14055, 15929));
        }
        recipient = new GeneralName();
        recipient.decode(_b, true, _lh.value);
        if (snrc == null) {
            throw new Asn1MissingRequiredException(_b,
                    decodeString(14055, 15929));
        }

        // Constructed context tag [0]. The true argument consumes the tag and its length and
        // leaves that length in _lh. If the next tag is different, messageTime stays null and no
        // bytes are read.
        if (_ctx.matchElemTag(
                (short) 0x80,
                (short) 0x20, 0, _lh,
                true)) {
            // The byte count is taken before the inner decode, and the difference afterwards must
            // equal the [0] wrapper length. For example, a wrapper declaring 17 bytes around an
            // inner value that uses 15 throws Asn1InvalidLengthException. A wrapper length of
            // -9999 skips the comparison.
            _dLen = _b.getByteCount();
            messageTime = new Asn1GeneralizedTime(
                    true);
            messageTime.decode(_b,
                    true, _lh.value);
            if ((_b.getByteCount()
                    - _dLen != _lh.value)
                    && (_lh.value != -9999)) {
                throw new Asn1InvalidLengthException();
            }
        }

        if (_ctx.matchElemTag(
                (short) 0x80,
                (short) 0x20, 1,
                _lh, true)) {
            _dLen = _b.getByteCount();
            protectionAlg = new AlgorithmIdentifier();
            protectionAlg.decode(_b,
                    true, _lh.value);
            if ((_b.getByteCount()
                    - _dLen != _lh.value)
                    && (_lh.value != -9999)) {
                throw new Asn1InvalidLengthException();
            }
        }

        // Tags [2] and [3] are decoded without the byte-count comparison used for tags [0], [1]
        // and [4] to [7].
        if (_ctx.matchElemTag(
                (short) 0x80,
                (short) 0x20,
                2, _lh, true)) {
            senderKID = new Asn1OctetString();
            senderKID
                    .decode(_b,
                            true,
                            _lh.value);
        }

        if (_ctx.matchElemTag(
                (short) 0x80,
                (short) 0x20,
                3, _lh, true)) {
            recipKID = new Asn1OctetString();
            recipKID
                    .decode(_b,
                            true,
                            _lh.value);
        }

        if (_ctx.matchElemTag(
                (short) 0x80,
                (short) 0x20,
                4, _lh,
                true)) {
            // Same length check as for [0]. The transaction identifier's inner octet string must
            // fill exactly the bytes its [4] wrapper declares.
            _dLen = _b.getByteCount();
            transactionID = new Asn1OctetString();
            transactionID
                    .decode(
                            _b,
                            true,
                            _lh.value);
            if ((_b.getByteCount()
                    - _dLen != _lh.value)
                    && (_lh.value != -9999)) {
                throw new Asn1InvalidLengthException();
            }
        }

        if (_ctx.matchElemTag(
                (short) 0x80,
                (short) 0x20,
                5,
                _lh,
                true)) {
            _dLen = _b.getByteCount();
            senderNonce = new Asn1OctetString();
            senderNonce
                    .decode(
                            _b,
                            true,
                            _lh.value);
            if ((_b.getByteCount()
                    - _dLen != _lh.value)
                    && (_lh.value != -9999)) {
                throw new Asn1InvalidLengthException();
            }
        }

        if (_ctx.matchElemTag(
                (short) 0x80,
                (short) 0x20,
                6,
                _lh,
                true)) {
            _dLen = _b.getByteCount();
            recipNonce = new Asn1OctetString();
            recipNonce
                    .decode(
                            _b,
                            true,
                            _lh.value);
            if ((_b.getByteCount()
                    - _dLen != _lh.value)
                    && (_lh.value != -9999)) {
                throw new Asn1InvalidLengthException();
            }
        }

        // Free text under tag [7] is checked the same way. Any size mismatch between PKIFreeText
        // and its wrapper rejects the whole header.
        if (_ctx.matchElemTag(
                (short) 0x80,
                (short) 0x20,
                7,
                _lh,
                true)) {
            _dLen = _b.getByteCount();
            freeText = new PKIFreeText();
            freeText
                    .decode(
                            _b,
                            true,
                            _lh.value);
            if ((_b.getByteCount()
                    - _dLen != _lh.value)
                    && (_lh.value != -9999)) {
                throw new Asn1InvalidLengthException();
            }
        }

        // Passing false leaves the [8] tag in place for PKIHeader_generalInfo.decode. This mirrors
        // encode, which writes no [8] tag itself.
        if (_ctx.matchElemTag(
                (short) 0x80,
                (short) 0x20,
                8,
                _lh,
                false)) {
            generalInfo = new PKIHeader_generalInfo();
            generalInfo
                    .decode(
                            _b,
                            true,
                            _lh.value);
        }

        // a known element after the last field means the elements were out of order
        if (!_ctx.expired()) {
            // Only the ten tags this SEQUENCE uses raise the error. A duplicate, for example a
            // second [0] appearing after transactionID, lands here. Any other trailing tag is left
            // unread, and decode returns normally.
            _t = _b.peekTag();
            if (_t.equals((short) 0x00, (short) 0x00, 2)
                    || _t.equals((short) 0x80, (short) 0x20, 0)
                    || _t.equals((short) 0x80, (short) 0x20, 1)
                    || _t.equals((short) 0x80, (short) 0x20, 2)
                    || _t.equals((short) 0x80, (short) 0x20, 3)
                    || _t.equals((short) 0x80, (short) 0x20, 4)
                    || _t.equals((short) 0x80, (short) 0x20, 5)
                    || _t.equals((short) 0x80, (short) 0x20, 6)
                    || _t.equals((short) 0x80, (short) 0x20, 7)
                    || _t.equals((short) 0x80, (short) 0x20, 8)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Returns the number of bytes written. The buffer fills from the end toward the start, so
     * fields are encoded last to first, and each wrapper tag is written after the content it
     * covers.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        // Running byte total. With explicit true, the outer SEQUENCE length is this total, so
        // every field's content bytes and wrapper bytes must be added here.
        int _enc = 0;
        int _tlen;
        int[] snrc = PKIStatusInfo.getFlowFlags();

        // No [8] wrapper is written. The explicit encode of generalInfo produces the whole
        // element, and its returned length is simply added.
        if (generalInfo != null) {
            _tlen = generalInfo.encode(_b, true);
            _enc += _tlen;

        }

        if (freeText != null) {
            _tlen = freeText.encode(_b, true);
            _enc += _tlen;

            // Wraps the inner encoding, which already carries its own tag, in constructed context
            // tag [7] using the inner length. For example, a 30-byte inner encoding gets a
            // one-byte tag and a one-byte length, so the field adds 32 to _enc.
            _enc += _b.encodeTagAndLength(
                    (short) 0x80,
                    (short) 0x20, 7, _tlen);
        }

        if (recipNonce != null) {
            _tlen = recipNonce.encode(_b, true);
            _enc += _tlen;

            _enc += _b.encodeTagAndLength(
                    (short) 0x80,
                    (short) 0x20, 6, _tlen);
        }

        if (senderNonce != null) {
            _tlen = senderNonce.encode(_b, true);
            _enc += _tlen;

            _enc += _b.encodeTagAndLength(
                    (short) 0x80,
                    (short) 0x20, 5, _tlen);
        }

        if (transactionID != null) {
            _tlen = transactionID.encode(_b, true);
            _enc += _tlen;

            _enc += _b.encodeTagAndLength(
                    (short) 0x80,
                    (short) 0x20, 4, _tlen);
        }

        if (recipKID != null) {
            _tlen = recipKID.encode(_b, true);
            _enc += _tlen;

            _enc += _b.encodeTagAndLength(
                    (short) 0x80,
                    (short) 0x20, 3, _tlen);
        }

        if (senderKID != null) {
            _tlen = senderKID.encode(_b, true);
            _enc += _tlen;

            _enc += _b.encodeTagAndLength(
                    (short) 0x80,
                    (short) 0x20, 2, _tlen);
        }

        if (protectionAlg != null) {
            _tlen = protectionAlg.encode(_b, true);
            _enc += _tlen;

            _enc += _b.encodeTagAndLength(
                    (short) 0x80,
                    (short) 0x20, 1, _tlen);
        }

        if (messageTime != null) {
            _tlen = messageTime.encode(_b, true);
            _enc += _tlen;

            _enc += _b.encodeTagAndLength(
                    (short) 0x80,
                    (short) 0x20, 0, _tlen);
        }

        // recipient and sender carry their own GeneralName tag, so no wrapper is added. If either
        // is null, Asn1MissingRequiredException is thrown after the optional fields have already
        // gone into the buffer.
        if (recipient != null) {
            _tlen = recipient.encode(_b, true);
            _enc += _tlen;
            if (snrc == null) {
                throw new Asn1MissingRequiredException(
                        decodeString(14062, -9533));
            }

        } else {
            throw new Asn1MissingRequiredException(
                    decodeString(14062, -9533));
        }

        if (sender != null) {
            _tlen = sender.encode(_b, true);
            _enc += _tlen;
            if (snrc == null) {
                throw new Asn1MissingRequiredException(
                        decodeString(14061, 6273));
            }

        } else {
            throw new Asn1MissingRequiredException(
                    decodeString(14061, 6273));
        }

        // pvno is encoded last because the buffer fills backwards, and the version must come first
        // in the output.
        if (pvno != null) {
            _tlen = pvno.encode(_b, true);
            _enc += _tlen;
            if (snrc == null) {
                throw new Asn1MissingRequiredException(
                        decodeString(14052, -2348));
            }

        } else {
            throw new Asn1MissingRequiredException(
                    decodeString(14052, -2348));
        }

        // With explicit true, the SEQUENCE tag and total length are placed in front. With false,
        // the caller gets the content length back and writes its own tag around it.
        if (_explicit) {
            _enc += _b.encodeTagAndLength(Asn1Tag.SEQUENCE,
                    _enc);
        }

        return _enc;
    }

    /**
     * Writes a header line with the variable name and a table label. Each non-null field follows
     * one level deeper under its own decodeString label, then a closing indented empty line. Null
     * fields produce no output.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName
                + decodeString(14049, -28966));
        if (pvno != null) {
            pvno.print(_out, decodeString(14052, -2348),
                    _level + 1);
        }

        if (sender != null) {
            sender.print(_out, decodeString(14061, 6273), _level + 1);
        }

        if (recipient != null) {
            recipient
                    .print(_out, decodeString(14062, -9533), _level + 1);
        }

        if (messageTime != null) {
            messageTime.print(_out,
                    decodeString(14056, -20418), _level + 1);
        }

        if (protectionAlg != null) {
            protectionAlg.print(_out,
                    decodeString(14051, -10934), _level + 1);
        }

        if (senderKID != null) {
            senderKID.print(_out, decodeString(14059, 5661),
                    _level + 1);
        }

        if (recipKID != null) {
            recipKID.print(_out, decodeString(14048, 19076),
                    _level + 1);
        }

        if (transactionID != null) {
            transactionID
                    .print(_out, decodeString(14050, -28327), _level + 1);
        }

        if (senderNonce != null) {
            senderNonce.print(_out, decodeString(14063, 9580),
                    _level + 1);
        }

        if (recipNonce != null) {
            recipNonce.print(_out, decodeString(14053, -177),
                    _level + 1);
        }

        if (freeText != null) {
            freeText.print(_out, decodeString(14060, -11543),
                    _level + 1);
        }

        if (generalInfo != null) {
            generalInfo.print(_out, decodeString(14058, 25401),
                    _level + 1);
        }

        indent(_out, _level);
        _out.println("");
    }


    /**
     * Returns its argument unchanged. decode throws the returned object, so the caller sees the
     * original exception with its original stack trace.
     */
    private static Asn1Exception rethrow(Asn1Exception t) {
        return t;
    }


    // Decodes and caches one entry of the string table; the first character selects the key byte.
    private static String decodeString(int si, int xor) {
        // Maps the caller's code to a table slot. The codes used in this class, 14048 to 14063,
        // differ from 0x36ee (14062) only in the low four bits, so they give slots 0 to 15. For
        // example, 14057 is 0x36E9, and 0x36E9 ^ 0x36EE = 7.
        si = 0x36ee ^ si;
        si = si & 0xffff;
        String returnStr = decryptedStringCache[si];

        // Computed only on the first request for a slot. Every later call for that slot returns
        // the cached interned string without touching the tables.
        if (returnStr == null) {

            char[] tmpChars = encryptedStrings[si].toCharArray();
            // The low byte of the stored first character picks a substitute byte from the switch,
            // before that character is itself transformed by the loop. Bytes 0 to 254 have their
            // own cases, and 255 falls to the default.
            char key = (char) ((int) tmpChars[0] & 0xFF);
            int xor0;
            int xor1;
            switch (key) {
                case 0:
                    key = (char) 64;
                    break;
                case 1:
                    key = (char) 171;
                    break;
                case 2:
                    key = (char) 4;
                    break;
                case 3:
                    key = (char) 87;
                    break;
                case 4:
                    key = (char) 158;
                    break;
                case 5:
                    key = (char) 197;
                    break;
                case 6:
                    key = (char) 153;
                    break;
                case 7:
                    key = (char) 189;
                    break;
                case 8:
                    key = (char) 248;
                    break;
                case 9:
                    key = (char) 190;
                    break;
                case 10:
                    key = (char) 175;
                    break;
                case 11:
                    key = (char) 120;
                    break;
                case 12:
                    key = (char) 200;
                    break;
                case 13:
                    key = (char) 117;
                    break;
                case 14:
                    key = (char) 70;
                    break;
                case 15:
                    key = (char) 245;
                    break;
                case 16:
                    key = (char) 172;
                    break;
                case 17:
                    key = (char) 142;
                    break;
                case 18:
                    key = (char) 19;
                    break;
                case 19:
                    key = (char) 47;
                    break;
                case 20:
                    key = (char) 95;
                    break;
                case 21:
                    key = (char) 54;
                    break;
                case 22:
                    key = (char) 3;
                    break;
                case 23:
                    key = (char) 234;
                    break;
                case 24:
                    key = (char) 227;
                    break;
                case 25:
                    key = (char) 92;
                    break;
                case 26:
                    key = (char) 75;
                    break;
                case 27:
                    key = (char) 102;
                    break;
                case 28:
                    key = (char) 20;
                    break;
                case 29:
                    key = (char) 240;
                    break;
                case 30:
                    key = (char) 219;
                    break;
                case 31:
                    key = (char) 204;
                    break;
                case 32:
                    key = (char) 39;
                    break;
                case 33:
                    key = (char) 196;
                    break;
                case 34:
                    key = (char) 199;
                    break;
                case 35:
                    key = (char) 254;
                    break;
                case 36:
                    key = (char) 176;
                    break;
                case 37:
                    key = (char) 237;
                    break;
                case 38:
                    key = (char) 152;
                    break;
                case 39:
                    key = (char) 205;
                    break;
                case 40:
                    key = (char) 60;
                    break;
                case 41:
                    key = (char) 42;
                    break;
                case 42:
                    key = (char) 68;
                    break;
                case 43:
                    key = (char) 165;
                    break;
                case 44:
                    key = (char) 229;
                    break;
                case 45:
                    key = (char) 7;
                    break;
                case 46:
                    key = (char) 140;
                    break;
                case 47:
                    key = (char) 9;
                    break;
                case 48:
                    key = (char) 223;
                    break;
                case 49:
                    key = (char) 99;
                    break;
                case 50:
                    key = (char) 213;
                    break;
                case 51:
                    key = (char) 145;
                    break;
                case 52:
                    key = (char) 5;
                    break;
                case 53:
                    key = (char) 183;
                    break;
                case 54:
                    key = (char) 79;
                    break;
                case 55:
                    key = (char) 174;
                    break;
                case 56:
                    key = (char) 124;
                    break;
                case 57:
                    key = (char) 10;
                    break;
                case 58:
                    key = (char) 132;
                    break;
                case 59:
                    key = (char) 138;
                    break;
                case 60:
                    key = (char) 250;
                    break;
                case 61:
                    key = (char) 98;
                    break;
                case 62:
                    key = (char) 207;
                    break;
                case 63:
                    key = (char) 49;
                    break;
                case 64:
                    key = (char) 178;
                    break;
                case 65:
                    key = (char) 80;
                    break;
                case 66:
                    key = (char) 235;
                    break;
                case 67:
                    key = (char) 226;
                    break;
                case 68:
                    key = (char) 243;
                    break;
                case 69:
                    key = (char) 157;
                    break;
                case 70:
                    key = (char) 179;
                    break;
                case 71:
                    key = (char) 167;
                    break;
                case 72:
                    key = (char) 86;
                    break;
                case 73:
                    key = (char) 23;
                    break;
                case 74:
                    key = (char) 96;
                    break;
                case 75:
                    key = (char) 15;
                    break;
                case 76:
                    key = (char) 97;
                    break;
                case 77:
                    key = (char) 168;
                    break;
                case 78:
                    key = (char) 193;
                    break;
                case 79:
                    key = (char) 146;
                    break;
                case 80:
                    key = (char) 118;
                    break;
                case 81:
                    key = (char) 107;
                    break;
                case 82:
                    key = (char) 141;
                    break;
                case 83:
                    key = (char) 126;
                    break;
                case 84:
                    key = (char) 115;
                    break;
                case 85:
                    key = (char) 113;
                    break;
                case 86:
                    key = (char) 209;
                    break;
                case 87:
                    key = (char) 73;
                    break;
                case 88:
                    key = (char) 147;
                    break;
                case 89:
                    key = (char) 22;
                    break;
                case 90:
                    key = (char) 56;
                    break;
                case 91:
                    key = (char) 14;
                    break;
                case 92:
                    key = (char) 238;
                    break;
                case 93:
                    key = (char) 217;
                    break;
                case 94:
                    key = (char) 252;
                    break;
                case 95:
                    key = (char) 134;
                    break;
                case 96:
                    key = (char) 221;
                    break;
                case 97:
                    key = (char) 122;
                    break;
                case 98:
                    key = (char) 116;
                    break;
                case 99:
                    key = (char) 184;
                    break;
                case 100:
                    key = (char) 218;
                    break;
                case 101:
                    key = (char) 109;
                    break;
                case 102:
                    key = (char) 18;
                    break;
                case 103:
                    key = (char) 149;
                    break;
                case 104:
                    key = (char) 50;
                    break;
                case 105:
                    key = (char) 129;
                    break;
                case 106:
                    key = (char) 11;
                    break;
                case 107:
                    key = (char) 77;
                    break;
                case 108:
                    key = (char) 180;
                    break;
                case 109:
                    key = (char) 160;
                    break;
                case 110:
                    key = (char) 186;
                    break;
                case 111:
                    key = (char) 170;
                    break;
                case 112:
                    key = (char) 8;
                    break;
                case 113:
                    key = (char) 100;
                    break;
                case 114:
                    key = (char) 24;
                    break;
                case 115:
                    key = (char) 214;
                    break;
                case 116:
                    key = (char) 91;
                    break;
                case 117:
                    key = (char) 216;
                    break;
                case 118:
                    key = (char) 215;
                    break;
                case 119:
                    key = (char) 27;
                    break;
                case 120:
                    key = (char) 131;
                    break;
                case 121:
                    key = (char) 74;
                    break;
                case 122:
                    key = (char) 16;
                    break;
                case 123:
                    key = (char) 231;
                    break;
                case 124:
                    key = (char) 81;
                    break;
                case 125:
                    key = (char) 222;
                    break;
                case 126:
                    key = (char) 67;
                    break;
                case 127:
                    key = (char) 154;
                    break;
                case 128:
                    key = (char) 133;
                    break;
                case 129:
                    key = (char) 0;
                    break;
                case 130:
                    key = (char) 111;
                    break;
                case 131:
                    key = (char) 220;
                    break;
                case 132:
                    key = (char) 71;
                    break;
                case 133:
                    key = (char) 150;
                    break;
                case 134:
                    key = (char) 130;
                    break;
                case 135:
                    key = (char) 255;
                    break;
                case 136:
                    key = (char) 65;
                    break;
                case 137:
                    key = (char) 135;
                    break;
                case 138:
                    key = (char) 48;
                    break;
                case 139:
                    key = (char) 93;
                    break;
                case 140:
                    key = (char) 101;
                    break;
                case 141:
                    key = (char) 26;
                    break;
                case 142:
                    key = (char) 202;
                    break;
                case 143:
                    key = (char) 208;
                    break;
                case 144:
                    key = (char) 225;
                    break;
                case 145:
                    key = (char) 137;
                    break;
                case 146:
                    key = (char) 247;
                    break;
                case 147:
                    key = (char) 17;
                    break;
                case 148:
                    key = (char) 66;
                    break;
                case 149:
                    key = (char) 103;
                    break;
                case 150:
                    key = (char) 233;
                    break;
                case 151:
                    key = (char) 52;
                    break;
                case 152:
                    key = (char) 242;
                    break;
                case 153:
                    key = (char) 144;
                    break;
                case 154:
                    key = (char) 34;
                    break;
                case 155:
                    key = (char) 33;
                    break;
                case 156:
                    key = (char) 44;
                    break;
                case 157:
                    key = (char) 43;
                    break;
                case 158:
                    key = (char) 125;
                    break;
                case 159:
                    key = (char) 210;
                    break;
                case 160:
                    key = (char) 108;
                    break;
                case 161:
                    key = (char) 203;
                    break;
                case 162:
                    key = (char) 187;
                    break;
                case 163:
                    key = (char) 94;
                    break;
                case 164:
                    key = (char) 30;
                    break;
                case 165:
                    key = (char) 162;
                    break;
                case 166:
                    key = (char) 72;
                    break;
                case 167:
                    key = (char) 191;
                    break;
                case 168:
                    key = (char) 228;
                    break;
                case 169:
                    key = (char) 35;
                    break;
                case 170:
                    key = (char) 57;
                    break;
                case 171:
                    key = (char) 164;
                    break;
                case 172:
                    key = (char) 192;
                    break;
                case 173:
                    key = (char) 83;
                    break;
                case 174:
                    key = (char) 13;
                    break;
                case 175:
                    key = (char) 6;
                    break;
                case 176:
                    key = (char) 177;
                    break;
                case 177:
                    key = (char) 232;
                    break;
                case 178:
                    key = (char) 29;
                    break;
                case 179:
                    key = (char) 169;
                    break;
                case 180:
                    key = (char) 31;
                    break;
                case 181:
                    key = (char) 123;
                    break;
                case 182:
                    key = (char) 51;
                    break;
                case 183:
                    key = (char) 46;
                    break;
                case 184:
                    key = (char) 105;
                    break;
                case 185:
                    key = (char) 55;
                    break;
                case 186:
                    key = (char) 194;
                    break;
                case 187:
                    key = (char) 201;
                    break;
                case 188:
                    key = (char) 41;
                    break;
                case 189:
                    key = (char) 212;
                    break;
                case 190:
                    key = (char) 155;
                    break;
                case 191:
                    key = (char) 76;
                    break;
                case 192:
                    key = (char) 185;
                    break;
                case 193:
                    key = (char) 25;
                    break;
                case 194:
                    key = (char) 110;
                    break;
                case 195:
                    key = (char) 159;
                    break;
                case 196:
                    key = (char) 253;
                    break;
                case 197:
                    key = (char) 121;
                    break;
                case 198:
                    key = (char) 151;
                    break;
                case 199:
                    key = (char) 112;
                    break;
                case 200:
                    key = (char) 181;
                    break;
                case 201:
                    key = (char) 53;
                    break;
                case 202:
                    key = (char) 104;
                    break;
                case 203:
                    key = (char) 59;
                    break;
                case 204:
                    key = (char) 241;
                    break;
                case 205:
                    key = (char) 62;
                    break;
                case 206:
                    key = (char) 143;
                    break;
                case 207:
                    key = (char) 182;
                    break;
                case 208:
                    key = (char) 89;
                    break;
                case 209:
                    key = (char) 249;
                    break;
                case 210:
                    key = (char) 2;
                    break;
                case 211:
                    key = (char) 36;
                    break;
                case 212:
                    key = (char) 45;
                    break;
                case 213:
                    key = (char) 230;
                    break;
                case 214:
                    key = (char) 211;
                    break;
                case 215:
                    key = (char) 148;
                    break;
                case 216:
                    key = (char) 127;
                    break;
                case 217:
                    key = (char) 61;
                    break;
                case 218:
                    key = (char) 38;
                    break;
                case 219:
                    key = (char) 139;
                    break;
                case 220:
                    key = (char) 32;
                    break;
                case 221:
                    key = (char) 69;
                    break;
                case 222:
                    key = (char) 114;
                    break;
                case 223:
                    key = (char) 166;
                    break;
                case 224:
                    key = (char) 88;
                    break;
                case 225:
                    key = (char) 236;
                    break;
                case 226:
                    key = (char) 63;
                    break;
                case 227:
                    key = (char) 239;
                    break;
                case 228:
                    key = (char) 1;
                    break;
                case 229:
                    key = (char) 161;
                    break;
                case 230:
                    key = (char) 128;
                    break;
                case 231:
                    key = (char) 28;
                    break;
                case 232:
                    key = (char) 198;
                    break;
                case 233:
                    key = (char) 206;
                    break;
                case 234:
                    key = (char) 156;
                    break;
                case 235:
                    key = (char) 12;
                    break;
                case 236:
                    key = (char) 84;
                    break;
                case 237:
                    key = (char) 78;
                    break;
                case 238:
                    key = (char) 21;
                    break;
                case 239:
                    key = (char) 58;
                    break;
                case 240:
                    key = (char) 251;
                    break;
                case 241:
                    key = (char) 163;
                    break;
                case 242:
                    key = (char) 173;
                    break;
                case 243:
                    key = (char) 119;
                    break;
                case 244:
                    key = (char) 85;
                    break;
                case 245:
                    key = (char) 40;
                    break;
                case 246:
                    key = (char) 90;
                    break;
                case 247:
                    key = (char) 246;
                    break;
                case 248:
                    key = (char) 136;
                    break;
                case 249:
                    key = (char) 82;
                    break;
                case 250:
                    key = (char) 37;
                    break;
                case 251:
                    key = (char) 188;
                    break;
                case 252:
                    key = (char) 106;
                    break;
                case 253:
                    key = (char) 244;
                    break;
                case 254:
                    key = (char) 195;
                    break;
                default:
                    key = (char) 224;
                    break;

            }


            // Starting byte for even positions. It is the low byte of the second argument minus
            // the substitute, taken modulo 256. For example, 10 minus 20 gives -10, which becomes
            // 246.
            xor0 = xor & 0xFF;
            xor0 = xor0 - key;
            if (xor0 < 0) {
                xor0 += 256;
            }
            // Starting byte for odd positions, taken from bits 8 to 15 of the argument and reduced
            // the same way. Masking to 16 bits first keeps a negative argument's sign bits out of
            // the shifted value.
            xor1 = ((xor & 0xFFFF) >>> 8);
            xor1 = xor1 - key;
            if (xor1 < 0) {
                xor1 += 256;
            }


            // Even and odd positions use separate running bytes. After each character, its running
            // byte is rotated and mixed with the character just produced. Each output therefore
            // depends on all earlier outputs of the same parity, so the string must be processed
            // in order from index 0.
            for (int charIndex = 0; (charIndex < tmpChars.length); charIndex++) {
                int tmp = (charIndex % 2);
                if (tmp == 0) {
                    tmpChars[charIndex] ^= xor0;
                    // The mask drops the bits that the left shift by 5 pushes above the byte,
                    // which completes an 8-bit rotate right by 3. For example, 0x01 becomes 0x20
                    // before the XOR. The mask also trims any high bits from a character above
                    // 0xFF.
                    xor0 = ((((xor0 >>> 3) | (xor0 << 5)) ^ tmpChars[charIndex]) & 0xFF);
                } else {
                    tmpChars[charIndex] ^= xor1;
                    xor1 = ((((xor1 >>> 3) | (xor1 << 5)) ^ tmpChars[charIndex]) & 0xFF);
                }
            }


            // Interned so that equal results share one instance, and the cache slot then holds
            // that shared string for every later lookup.
            returnStr = new String(tmpChars).intern();
            decryptedStringCache[si] = returnStr;
        }
        return returnStr;

    }

}
