/*
 * Encodes and decodes a BER SEQUENCE whose five components are all optional, each wrapped in an
 * explicit context-specific constructed tag from [0] to [4], and prints it as an indented tree.
 * decode first clears every field through init. It then tries the tags in ascending order, so a
 * component that is found is stored and an absent one stays null. encode walks the same fields in
 * descending order. The static initializer fills the label table that print and every instance
 * share, and passes the runtime key to setKey when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 SEQUENCE of optional, context-tagged [0]..[4] components describing
 * the trust conditions for time-stamping authorities.
 **/

public class TimestampTrustCondition extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Held under explicit tag [0]. Null means absent, and encode then writes nothing for it.
     */
    public CertificateTrustTrees ttsCertificateTrustTrees;

    /**
     * Held under tag [1]; null when absent.
     */
    public CertRevReq ttsRevReq;

    /**
     * Held under tag [2]; null when absent.
     */
    public NameConstraints ttsNameConstraints;

    /**
     * Held under tag [3]. It has the same DeltaTime type as signatureTimestampDelay, so only the
     * tag number tells the two apart on the wire.
     */
    public DeltaTime cautionPeriod;

    /**
     * Held under tag [4], the last component both in decode order and in printed output.
     */
    public DeltaTime signatureTimestampDelay;

    public TimestampTrustCondition() {
        super();
        init();
    }

    /**
     * Stores the given references as they are, and any may be null for an absent component. Unlike
     * the no-argument constructor, it does not call init.
     */
    public TimestampTrustCondition(
            CertificateTrustTrees ttsCertificateTrustTrees_,
            CertRevReq ttsRevReq_, NameConstraints ttsNameConstraints_,
            DeltaTime cautionPeriod_, DeltaTime signatureTimestampDelay_) {
        this.ttsCertificateTrustTrees = ttsCertificateTrustTrees_;
        this.ttsRevReq = ttsRevReq_;
        this.ttsNameConstraints = ttsNameConstraints_;
        this.cautionPeriod = cautionPeriod_;
        this.signatureTimestampDelay = signatureTimestampDelay_;
    }

    /**
     * decode calls this after matching the outer tag, so an object that is decoded again keeps
     * nothing from an earlier decode.
     */
    public void init() {
        ttsCertificateTrustTrees = null;
        ttsRevReq = null;
        ttsNameConstraints = null;
        cautionPeriod = null;
        signatureTimestampDelay = null;
    }

    /**
     * With explicit true it reads the universal SEQUENCE tag and uses its length. With explicit
     * false the caller has already consumed a tag and passes the content length as implicitLength.
     * The context built from that length lets expired report when the SEQUENCE content is used up.
     */
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {

        int _explicitLength;
        try {
            _explicitLength = explicit ? matchTag(_buf, Asn1Tag.SEQUENCE) : implicitLength;
        } catch (Asn1Exception e) {
            throw e;
        }
        init();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, _explicitLength);
        Asn1Tag tag;
        IntHolder l = new IntHolder();
        int mark;

        // -9999 marks an indefinite length, which skips the length check
        if (_context.matchElemTag((short) 128, (short) 32, 0, l, true)) {
            mark = _buf.getByteCount();
            ttsCertificateTrustTrees = new CertificateTrustTrees();
            ttsCertificateTrustTrees.decode(_buf, true, l.value);
            if (!((_buf.getByteCount() - mark) == l.value || l.value == -9999)) {
                throw new Asn1InvalidLengthException();
            }
        }
        // Because tags are tried in ascending order, a [1] placed before a [0] leaves [0]
        // unmatched here, and the check after the last component then catches the [0].
        if (_context.matchElemTag((short) 128, (short) 32, 1, l, true)) {
            mark = _buf.getByteCount();
            ttsRevReq = new CertRevReq();
            ttsRevReq.decode(_buf, true, l.value);
            if (!((_buf.getByteCount() - mark) == l.value || l.value == -9999)) {
                throw new Asn1InvalidLengthException();
            }
        }
        if (_context.matchElemTag((short) 128, (short) 32, 2, l, true)) {
            mark = _buf.getByteCount();
            ttsNameConstraints = new NameConstraints();
            ttsNameConstraints.decode(_buf, true, l.value);
            if (!((_buf.getByteCount() - mark) == l.value || l.value == -9999)) {
                throw new Asn1InvalidLengthException();
            }
        }
        if (_context.matchElemTag((short) 128, (short) 32, 3, l, true)) {
            mark = _buf.getByteCount();
            cautionPeriod = new DeltaTime();
            cautionPeriod.decode(_buf, true, l.value);
            if (!((_buf.getByteCount() - mark) == l.value || l.value == -9999)) {
                throw new Asn1InvalidLengthException();
            }
        }
        if (_context.matchElemTag((short) 128, (short) 32, 4, l, true)) {
            mark = _buf.getByteCount();
            signatureTimestampDelay = new DeltaTime();
            signatureTimestampDelay.decode(_buf, true, l.value);
            if (!((_buf.getByteCount() - mark) == l.value || l.value == -9999)) {
                throw new Asn1InvalidLengthException();
            }
        }

        // Content left after the five optional matches is checked. A tag from [0] to [4] here
        // means a repeated or out-of-order component: [2] followed by [1] decodes [2], then peeks
        // [1] and throws. Any other tag is left in the buffer without error.
        if (!_context.expired()) {
            tag = _buf.peekTag();
            try {
                if (tag.equals((short) 128, (short) 32, 0)) throw new Asn1SeqOrderException();
                if (tag.equals((short) 128, (short) 32, 1)) throw new Asn1SeqOrderException();
                if (tag.equals((short) 128, (short) 32, 2)) throw new Asn1SeqOrderException();
                if (tag.equals((short) 128, (short) 32, 3)) throw new Asn1SeqOrderException();
                if (tag.equals((short) 128, (short) 32, 4)) throw new Asn1SeqOrderException();
            } catch (Asn1Exception e) {
                throw e;
            }

        }
    }

    /**
     * Returns the bytes written: the content, plus the SEQUENCE header only when explicit is true.
     * Components go last to first because each tag and length is encoded after its content, once
     * that size is known, so the buffer fills back to front.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit) throws Asn1Exception {
        int _totalLength = 0;

        int _explicitTotalLength = 0;
        int _curTotalLength;

        // Example: an inner value of 10 bytes gets a two-byte [4] header, with tag byte 0xA4 (0x80
        // | 0x20 | 4) and length 10, so _totalLength grows by 12.
        if (signatureTimestampDelay != null) {
            _curTotalLength = signatureTimestampDelay.encode(_buf, true);
            _totalLength += _curTotalLength;
            _totalLength += _buf.encodeTagAndLength((short) 128, (short) 32, 4, _curTotalLength);
        }

        if (cautionPeriod != null) {
            _curTotalLength = cautionPeriod.encode(_buf, true);
            _totalLength += _curTotalLength;
            _totalLength += _buf.encodeTagAndLength((short) 128, (short) 32, 3, _curTotalLength);
        }

        if (ttsNameConstraints != null) {
            _curTotalLength = ttsNameConstraints.encode(_buf, true);
            _totalLength += _curTotalLength;
            _totalLength += _buf.encodeTagAndLength((short) 128, (short) 32, 2, _curTotalLength);
        }

        if (ttsRevReq != null) {
            _curTotalLength = ttsRevReq.encode(_buf, true);
            _totalLength += _curTotalLength;
            _totalLength += _buf.encodeTagAndLength((short) 128, (short) 32, 1, _curTotalLength);
        }

        if (ttsCertificateTrustTrees != null) {
            _curTotalLength = ttsCertificateTrustTrees.encode(_buf, true);
            _totalLength += _curTotalLength;
            _totalLength += _buf.encodeTagAndLength((short) 128, (short) 32, 0, _curTotalLength);
        }

        // With explicit false only the content and the component headers are written, for a caller
        // that adds its own tag around them.
        if (explicit) {
            _explicitTotalLength = _buf.encodeTagAndLength(Asn1Tag.SEQUENCE,
                    _totalLength);
            _totalLength += _explicitTotalLength;
        }
        return _totalLength;
    }

    private static final String[] labels;

    // Decodes the XOR-masked label strings, then registers the runtime key
    static {
        // Each character is XORed with a mask picked by its position modulo 5, so index 7 uses the
        // case-2 mask. Each result is interned once into the static labels array.
        String[] encoded = { "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            if (chars.length > 0) do {
                int mask;
                switch (index % 5) {
                    case 0:
                        mask = 117;
                        break;
                    case 1:
                        mask = 11;
                        break;
                    case 2:
                        mask = 51;
                        break;
                    case 3:
                        mask = 30;
                        break;
                    default:
                        mask = 90;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            decoded[n] = new String(chars).intern();
        }
        labels = decoded;
        setKey(RuntimeKey.key);
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + labels[0]);
            if (ttsCertificateTrustTrees != null) {
                ttsCertificateTrustTrees.print(_out, labels[2], _level + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (ttsRevReq != null) {
                ttsRevReq.print(_out, labels[1], _level + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (ttsNameConstraints != null) {
                ttsNameConstraints.print(_out, labels[4], _level + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (cautionPeriod != null) {
                cautionPeriod.print(_out, labels[3], _level + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (signatureTimestampDelay != null) {
                signatureTimestampDelay.print(_out, labels[5], _level + 1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        indent(_out, _level);
        _out.println("");
    }

}
