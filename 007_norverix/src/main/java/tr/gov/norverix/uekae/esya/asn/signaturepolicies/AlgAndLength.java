/*
 * Holds one algorithm identifier, an optional minimum key length and optional extensions, and
 * converts them to and from a BER SEQUENCE through the asn1j runtime. decode first clears the
 * fields with init, then reads the elements in a fixed order and rejects any that come back out of
 * place. encode writes the elements back to front and adds the SEQUENCE header last. print walks
 * the same public fields to produce indented text.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AlgAndLength extends Asn1Type {

    private static final long serialVersionUID = 55L;
    public Asn1ObjectIdentifier algID;
    public Asn1Integer minKeyLength;
    public SignPolExtensions signPolExtensions;
    private static final String[] fieldNames;

    // Element names for print output and error messages are stored XOR-encoded.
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
     * Reverses the XOR masking: character i is XORed with one of five masks chosen by i % 5, so
     * position 7 uses the third mask, and the result is interned.
     */
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 30;
                    break;
                case 1:
                    mask = 34;
                    break;
                case 2:
                    mask = 32;
                    break;
                case 3:
                    mask = 96;
                    break;
                default:
                    mask = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public AlgAndLength() {
        this.init();
    }

    public AlgAndLength(
            Asn1ObjectIdentifier algID,
            Asn1Integer minKeyLength,
            SignPolExtensions signPolExtensions) {
        this.algID = algID;
        this.minKeyLength = minKeyLength;
        this.signPolExtensions = signPolExtensions;
    }

    public AlgAndLength(
            Asn1ObjectIdentifier algID) {
        this.algID = algID;
    }

    /**
     * The int array becomes the arcs of the object identifier and the long is wrapped as an ASN.1
     * INTEGER; the extensions are stored as given and may be null.
     */
    public AlgAndLength(
            int[] algID,
            long minKeyLength,
            SignPolExtensions signPolExtensions) {
        this.algID = new Asn1ObjectIdentifier(algID);
        this.minKeyLength = new Asn1Integer(minKeyLength);
        this.signPolExtensions = signPolExtensions;
    }

    public AlgAndLength(
            int[] algID) {
        this.algID = new Asn1ObjectIdentifier(algID);
    }


    /**
     * decode depends on this: without it, optional elements missing from the input would keep
     * values from an earlier decode on the same instance.
     */
    public void init() {
        this.algID = null;
        this.minKeyLength = null;
        this.signPolExtensions = null;
    }

    public void decode(
            Asn1BerDecodeBuffer _b,
            boolean explicit,
            int _len)
            throws Asn1Exception, IOException {
        // When explicit, the SEQUENCE tag is read here and its length replaces _len; otherwise the
        // caller has already read the tag and passes the content length.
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
        // Universal tag 6 is OBJECT IDENTIFIER; it must come first, and its absence fails the
        // whole decode.
        if (_c.matchElemTag((short) 0, (short) 0, 6, _sl, false)) {
            this.algID = new Asn1ObjectIdentifier();
            this.algID.decode(_b, true, _sl.value);
            if (SignPolExtensions.controlFlag) {
                throw new Asn1MissingRequiredException(_b, this.fieldNames[5]);
            }
        } else {
            throw new Asn1MissingRequiredException(_b, this.fieldNames[5]);
        }
        // INTEGER (tag 2) and then a constructed SEQUENCE (tag 16) are each optional and are tried
        // only in this order.
        if (_c.matchElemTag((short) 0, (short) 0, 2, _sl, false)) {
            this.minKeyLength = new Asn1Integer();
            this.minKeyLength.decode(_b, true, _sl.value);
        }
        if (_c.matchElemTag((short) 0, (short) 32, 16, _sl, false)) {
            this.signPolExtensions = new SignPolExtensions();
            this.signPolExtensions.decode(_b, true, _sl.value);
        }
        // Unread content that starts with one of the three known tags means an element came out of
        // order or twice, and it is rejected rather than skipped.
        if (!_c.expired()) {
            // Attempt deferred match(es)
            Asn1Tag _tt = _b.peekTag();
            if (_tt.equals((short) 0, (short) 0, 6)
                    || _tt.equals((short) 0, (short) 0, 2)
                    || _tt.equals((short) 0, (short) 32, 16)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * The encode buffer fills from the end, so elements go in reverse order and the SEQUENCE
     * header comes last. For example, an 11-byte algID plus minKeyLength 2048 (02 02 08 00, 4
     * bytes) gives 15, and the explicit header 30 0F adds 2, so the method returns 17.
     */
    public int encode(
            Asn1BerEncodeBuffer _b,
            boolean explicit)
            throws Asn1Exception {
        int _bytes = 0;
        if (this.signPolExtensions != null) {
            _bytes += this.signPolExtensions.encode(_b, true);
        }
        if (this.minKeyLength != null) {
            _bytes += this.minKeyLength.encode(_b, true);
        }
        if (this.algID != null) {
            _bytes += this.algID.encode(_b, true);
            if (SignPolExtensions.controlFlag) {
                throw new Asn1MissingRequiredException(this.fieldNames[0]);
            }
        } else {
            throw new Asn1MissingRequiredException(this.fieldNames[0]);
        }
        if (explicit) {
            _bytes += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytes);
        }
        return _bytes;
    }

    /**
     * Prints the type line at _level, each non-null element one level deeper, then an indented
     * blank line.
     */
    @Override
    public void print(
            PrintStream _ps,
            String _vn,
            int _level) {
        indent(_ps, _level);
        _ps.println(_vn + this.fieldNames[2]);
        if (this.algID != null) {
            this.algID.print(_ps, this.fieldNames[3], _level + 1);
        }
        if (this.minKeyLength != null) {
            this.minKeyLength.print(_ps, this.fieldNames[1], _level + 1);
        }
        if (this.signPolExtensions != null) {
            this.signPolExtensions.print(_ps, this.fieldNames[4], _level + 1);
        }
        indent(_ps, _level);
        _ps.println("");
    }

}
