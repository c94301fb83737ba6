/*
 * Holds five optional constraint sets (signer, eeCert, caCert, aaCert and tsaCert) and converts
 * them to and from a BER SEQUENCE. In that SEQUENCE each set sits inside its own context-specific
 * constructed tag, [0] through [4]. decode clears the fields, then reads each tagged element in
 * ascending tag order. It checks that the inner AlgorithmConstraints used exactly the wrapper's
 * length, and it rejects leftover content that repeats a known tag. encode writes the same
 * wrappers in descending order because the buffer grows from the end. print lists whichever fields
 * are set.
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

public class AlgorithmConstraintSet extends Asn1Type {

    private static final long serialVersionUID = 55L;
    public AlgorithmConstraints signerAlgorithmConstraints;
    public AlgorithmConstraints eeCertAlgorithmConstraints;
    public AlgorithmConstraints caCertAlgorithmConstraints;
    public AlgorithmConstraints aaCertAlgorithmConstraints;
    public AlgorithmConstraints tsaCertAlgorithmConstraints;
    /**
     * Names used only by print, looked up by fixed index; they are filled once by the static
     * block.
     */
    private static final String[] fieldNames;


    // Element names for print output are stored XOR-encoded.
    static {
        String[] encoded = { "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            decoded[n] = decodeString(encoded[n]);
        }
        fieldNames = decoded;
        setKey(LicenseKey.key);
    }

    /**
     * Same position-based XOR scheme as elsewhere in the package, but with its own five masks:
     * character i uses the mask at i % 5.
     */
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 106;
                    break;
                case 1:
                    mask = 6;
                    break;
                case 2:
                    mask = 44;
                    break;
                case 3:
                    mask = 84;
                    break;
                default:
                    mask = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public AlgorithmConstraintSet() {
        this.init();
    }

    /**
     * Fields are stored as given, and any of them may be null, because encode and print skip null
     * elements and none of them is required.
     */
    public AlgorithmConstraintSet(
            AlgorithmConstraints signerAlgorithmConstraints,
            AlgorithmConstraints eeCertAlgorithmConstraints,
            AlgorithmConstraints caCertAlgorithmConstraints,
            AlgorithmConstraints aaCertAlgorithmConstraints,
            AlgorithmConstraints tsaCertAlgorithmConstraints) {
        this.signerAlgorithmConstraints = signerAlgorithmConstraints;
        this.eeCertAlgorithmConstraints = eeCertAlgorithmConstraints;
        this.caCertAlgorithmConstraints = caCertAlgorithmConstraints;
        this.aaCertAlgorithmConstraints = aaCertAlgorithmConstraints;
        this.tsaCertAlgorithmConstraints = tsaCertAlgorithmConstraints;
    }


    /**
     * Called at the start of decode so that tags absent from the input leave their fields null
     * instead of stale.
     */
    public void init() {
        this.signerAlgorithmConstraints = null;
        this.eeCertAlgorithmConstraints = null;
        this.caCertAlgorithmConstraints = null;
        this.aaCertAlgorithmConstraints = null;
        this.tsaCertAlgorithmConstraints = null;
    }

    public void decode(
            Asn1BerDecodeBuffer _b,
            boolean explicit,
            int _len)
            throws Asn1Exception, IOException {
        int _bytes;
        // When explicit, the outer SEQUENCE tag is consumed here and its length becomes the
        // content length; otherwise _len must already be that length.
        if (explicit) {
            try {
                _len = matchTag(_b, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        init();

        Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, _len);

        IntHolder _sl = new IntHolder();
        // Class 0x80 is context-specific and 0x20 marks the constructed form, so this matches [0]
        // wrapping a complete AlgorithmConstraints encoding that carries its own tag.
        if (_c.matchElemTag((short) 0x80, (short) 0x20, 0, _sl, true)) {
            // The byte count is taken before the inner decode, and the difference afterwards must
            // equal the wrapper length in _sl.value. For example, a [0] header that declares 20
            // bytes, followed by an inner element that uses only 18, throws
            // Asn1InvalidLengthException. The check is skipped when the matched length is -9999.
            _bytes = _b.getByteCount();
            this.signerAlgorithmConstraints = new AlgorithmConstraints();
            this.signerAlgorithmConstraints.decode(_b, true, _sl.value);
            if (!(((_b.getByteCount() - _bytes) == _sl.value) ||
                    (_sl.value == -9999))) {
                throw new Asn1InvalidLengthException();
            }
        }
        // Tags [1] to [4] repeat the same pattern. Each is optional, and matching only moves
        // forward, so a tag placed before a lower-numbered one is not taken here.
        if (_c.matchElemTag((short) 0x80, (short) 0x20, 1, _sl, true)) {
            _bytes = _b.getByteCount();
            this.eeCertAlgorithmConstraints = new AlgorithmConstraints();
            this.eeCertAlgorithmConstraints.decode(_b, true, _sl.value);
            if (!(((_b.getByteCount() - _bytes) == _sl.value) ||
                    (_sl.value == -9999))) {
                throw new Asn1InvalidLengthException();
            }
        }
        if (_c.matchElemTag((short) 0x80, (short) 0x20, 2, _sl, true)) {
            _bytes = _b.getByteCount();
            this.caCertAlgorithmConstraints = new AlgorithmConstraints();
            this.caCertAlgorithmConstraints.decode(_b, true, _sl.value);
            if (!(((_b.getByteCount() - _bytes) == _sl.value) ||
                    (_sl.value == -9999))) {
                throw new Asn1InvalidLengthException();
            }
        }
        if (_c.matchElemTag((short) 0x80, (short) 0x20, 3, _sl, true)) {
            _bytes = _b.getByteCount();
            this.aaCertAlgorithmConstraints = new AlgorithmConstraints();
            this.aaCertAlgorithmConstraints.decode(_b, true, _sl.value);
            if (!(((_b.getByteCount() - _bytes) == _sl.value) ||
                    (_sl.value == -9999))) {
                throw new Asn1InvalidLengthException();
            }
        }
        if (_c.matchElemTag((short) 0x80, (short) 0x20, 4, _sl, true)) {
            _bytes = _b.getByteCount();
            this.tsaCertAlgorithmConstraints = new AlgorithmConstraints();
            this.tsaCertAlgorithmConstraints.decode(_b, true, _sl.value);
            if (!(((_b.getByteCount() - _bytes) == _sl.value) ||
                    (_sl.value == -9999))) {
                throw new Asn1InvalidLengthException();
            }
        }
        // Content left over that begins with any of [0] to [4] means an element was repeated or
        // out of order, so the decode fails with a sequence-order error.
        if (!_c.expired()) {
            // Attempt deferred match(es)
            Asn1Tag _tt = _b.peekTag();
            if (_tt.equals((short) 0x80, (short) 0x20, 0)
                    || _tt.equals((short) 0x80, (short) 0x20, 1)
                    || _tt.equals((short) 0x80, (short) 0x20, 2)
                    || _tt.equals((short) 0x80, (short) 0x20, 3)
                    || _tt.equals((short) 0x80, (short) 0x20, 4)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Elements are encoded from [4] down to [0] because the buffer is written back to front. For
     * each present field, _bytes first holds the inner encoding and then grows by the [n] header,
     * while _totalBytes keeps the running sum. For example, a 10-byte signer element gets header
     * A0 0A, so 12 bytes are added.
     */
    public int encode(
            Asn1BerEncodeBuffer _b,
            boolean explicit)
            throws Asn1Exception {
        int _bytes = 0;
        int _totalBytes = 0;
        if (this.tsaCertAlgorithmConstraints != null) {
            _bytes = this.tsaCertAlgorithmConstraints.encode(_b, true);
            _bytes += _b.encodeTagAndLength((short) 0x80, (short) 0x20, 4, _bytes);
            _totalBytes += _bytes;
        }
        if (this.aaCertAlgorithmConstraints != null) {
            _bytes = this.aaCertAlgorithmConstraints.encode(_b, true);
            _bytes += _b.encodeTagAndLength((short) 0x80, (short) 0x20, 3, _bytes);
            _totalBytes += _bytes;
        }
        if (this.caCertAlgorithmConstraints != null) {
            _bytes = this.caCertAlgorithmConstraints.encode(_b, true);
            _bytes += _b.encodeTagAndLength((short) 0x80, (short) 0x20, 2, _bytes);
            _totalBytes += _bytes;
        }
        if (this.eeCertAlgorithmConstraints != null) {
            _bytes = this.eeCertAlgorithmConstraints.encode(_b, true);
            _bytes += _b.encodeTagAndLength((short) 0x80, (short) 0x20, 1, _bytes);
            _totalBytes += _bytes;
        }
        if (this.signerAlgorithmConstraints != null) {
            _bytes = this.signerAlgorithmConstraints.encode(_b, true);
            _bytes += _b.encodeTagAndLength((short) 0x80, (short) 0x20, 0, _bytes);
            _totalBytes += _bytes;
        }
        // With explicit, a universal SEQUENCE header covering all wrapped elements is added;
        // without it, the caller is responsible for the outer tag.
        if (explicit) {
            _totalBytes += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytes);
        }
        return _totalBytes;
    }

    /**
     * Prints the type line, then each non-null constraint set one level deeper in tag order, then
     * an indented blank line.
     */
    @Override
    public void print(
            PrintStream _ps,
            String _vn,
            int _level) {
        indent(_ps, _level);
        _ps.println(_vn + this.fieldNames[3]);
        if (this.signerAlgorithmConstraints != null) {
            this.signerAlgorithmConstraints.print(_ps, this.fieldNames[0], _level + 1);
        }
        if (this.eeCertAlgorithmConstraints != null) {
            this.eeCertAlgorithmConstraints.print(_ps, this.fieldNames[4], _level + 1);
        }
        if (this.caCertAlgorithmConstraints != null) {
            this.caCertAlgorithmConstraints.print(_ps, this.fieldNames[5], _level + 1);
        }
        if (this.aaCertAlgorithmConstraints != null) {
            this.aaCertAlgorithmConstraints.print(_ps, this.fieldNames[1], _level + 1);
        }
        if (this.tsaCertAlgorithmConstraints != null) {
            this.tsaCertAlgorithmConstraints.print(_ps, this.fieldNames[2], _level + 1);
        }
        indent(_ps, _level);
        _ps.println("");
    }

}
