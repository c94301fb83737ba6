/*
 * Encodes and decodes an ASN.1 SEQUENCE that holds two RevReq values: endCertRevReq as a plain
 * SEQUENCE element, and caCerts wrapped in an explicit context-class, constructed tag [0]. decode
 * reads the fields in that order and checks the wrapper length and the element order. encode
 * writes them in reverse, because the BER encode buffer is filled back to front. Both methods read
 * SignPolExtensions.controlFlag, and both report a missing field as Asn1MissingRequiredException.
 * print and the error messages take their field names from a seven-entry table built in the static
 * initializer.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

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

public class CertRevReq extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * encode requires both fields; they are null after init and after the no-argument constructor
     * until they are set or decoded.
     */
    public RevReq endCertRevReq;
    public RevReq caCerts;
    /**
     * Seven names: indexes 0 and 2 label the fields in print, index 1 follows the variable name in
     * print's header, indexes 3 and 4 name the missing field in encode errors, and indexes 5 and 6
     * do so in decode errors.
     */
    private static final String[] elementNames;

    public CertRevReq() {
        this.init();
    }

    /**
     * Stores the given references as they are; null is accepted here and is rejected only when
     * encode runs.
     */
    public CertRevReq(RevReq endCertRevReq_, RevReq caCerts_) {
        this.endCertRevReq = endCertRevReq_;
        this.caCerts = caCerts_;
    }

    public void init() {
        this.endCertRevReq = null;
        this.caCerts = null;
    }

    /**
     * Reads one SEQUENCE from _buf. When _expTag is true, the outer SEQUENCE tag is matched and
     * its length is used; otherwise the caller has already consumed the tag and passes the content
     * length in len.
     */
    public void decode(Asn1BerDecodeBuffer _buf, boolean _expTag, int len) throws Asn1Exception, IOException {
        // Read once, so every check in this call sees the same value; when it is set, decoding
        // throws Asn1MissingRequiredException right after the first element.
        boolean controlFlag = SignPolExtensions.controlFlag;
        int _len;
        try {
            _len = _expTag ? this.matchTag(_buf, Asn1Tag.SEQUENCE) : len;
        } catch (Asn1Exception e) {
            throw e;
        }

        IntHolder _rawLen = new IntHolder();
        // Fields are cleared first, so after a failed decode only the fields decoded before the
        // failure are set.
        this.init();
        // The context limits element matching to the _len bytes of this sequence, so expired()
        // later reports whether any bytes remain.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(_buf, _len);

        try {
            // Looks for a universal constructed tag 16 (SEQUENCE) without consuming it, which is
            // why RevReq.decode is called with explicit true and reads that tag itself.
            if (!context.matchElemTag((short)0, (short)32, 16, _rawLen, false)) {
                throw new Asn1MissingRequiredException(_buf, elementNames[6]);
            }
            this.endCertRevReq = new RevReq();
            this.endCertRevReq.decode(_buf, true, _rawLen.value);
            if (controlFlag) {
                throw new Asn1MissingRequiredException(_buf, elementNames[6]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // Matches the constructed context tag [0] and consumes it, leaving the wrapper length in
        // _rawLen; the inner RevReq then reads its own tag, which gives explicit tagging.
        if (!context.matchElemTag((short)128, (short)32, 0, _rawLen, true)) {
            throw new Asn1MissingRequiredException(_buf, elementNames[5]);
        }

        // The byte counts before and after give how much the inner decode consumed; for example, a
        // [0] length of 20 with 18 bytes consumed throws Asn1InvalidLengthException, while a
        // recorded length of -9999 skips the comparison.
        int rawTotal = _buf.getByteCount();
        this.caCerts = new RevReq();
        this.caCerts.decode(_buf, true, _rawLen.value);
        int rawLen = _buf.getByteCount() - rawTotal;
        try {
            if (rawLen != _rawLen.value && _rawLen.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        if (controlFlag) {
            throw new Asn1MissingRequiredException(_buf, elementNames[5]);
        }

        try {
            // If bytes remain in the sequence, a repeat of either element's tag throws
            // Asn1SeqOrderException; other trailing tags are not rejected here.
            if (!context.expired()) {
                Asn1Tag _tag = _buf.peekTag();
                if (_tag.equals((short)0, (short)32, 16) || _tag.equals((short)128, (short)32, 0)) {
                    throw new Asn1SeqOrderException();
                }
            }
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Returns the total number of bytes written. Fields are written in reverse, caCerts first, so
     * a null caCerts is reported before anything is written, but a null endCertRevReq is found
     * only after caCerts is already in the buffer.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean _expClassTag) throws Asn1Exception {
        boolean controlFlag = SignPolExtensions.controlFlag;
        int _aml = 0;
        if (this.caCerts == null) {
            throw new Asn1MissingRequiredException(elementNames[3]);
        }
        int _tlen = this.caCerts.encode(_buf, true);
        // Adds the [0] wrapper: for example, a caCerts encoding of 10 bytes gets a 2-byte tag and
        // length header, which adds 12 to _aml.
        _aml += _tlen + _buf.encodeTagAndLength((short)128, (short)32, 0, _tlen);
        if (controlFlag) {
            throw new Asn1MissingRequiredException(elementNames[3]);
        }

        if (this.endCertRevReq == null) {
            throw new Asn1MissingRequiredException(elementNames[4]);
        }
        // endCertRevReq writes its own SEQUENCE tag and length, so its return value is already the
        // full element size.
        _aml += this.endCertRevReq.encode(_buf, true);
        if (controlFlag) {
            throw new Asn1MissingRequiredException(elementNames[4]);
        }

        // The outer SEQUENCE header is added only when the caller asks for it; with 12 + 8 content
        // bytes it adds 2, which makes the result 22.
        if (_expClassTag) {
            _aml += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _aml);
        }

        return _aml;
    }

    /**
     * Prints a header line, then each non-null field one level deeper, then an indented blank
     * line; null fields are skipped and not reported.
     */
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + elementNames[1]);
            if (this.endCertRevReq != null) {
                this.endCertRevReq.print(_out, elementNames[2], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (this.caCerts != null) {
                this.caCerts.print(_out, elementNames[0], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        indent(_out, _level);
        _out.println("");
    }

    static {
        // Each of the seven slots is filled by rewriting a literal's characters with an XOR key
        // that cycles through five constants by position, then interning the result.
        String[] enums = (new String[7]);
        char[] enum1_ = (char[])("".toCharArray());

        int i;
        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 18);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 69);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 38);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 33);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 19);
            }
        }

        enums[0] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 18);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 69);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 38);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 33);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 19);
            }
        }

        enums[1] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 18);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 69);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 38);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 33);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 19);
            }
        }

        enums[2] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 18);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 69);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 38);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 33);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 19);
            }
        }

        enums[3] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 18);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 69);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 38);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 33);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 19);
            }
        }

        enums[4] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 18);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 69);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 38);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 33);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 19);
            }
        }

        enums[5] = (new String(enum1_)).intern();
        enum1_ = (char[])("".toCharArray());

        for(i = 0; i <= enum1_.length - 1; ++i) {
            switch(i % 5) {
            case 0:
                enum1_[i] = (char)(enum1_[i] ^ 18);
                break;
            case 1:
                enum1_[i] = (char)(enum1_[i] ^ 69);
                break;
            case 2:
                enum1_[i] = (char)(enum1_[i] ^ 38);
                break;
            case 3:
                enum1_[i] = (char)(enum1_[i] ^ 33);
                break;
            default:
                enum1_[i] = (char)(enum1_[i] ^ 19);
            }
        }

        enums[6] = (new String(enum1_)).intern();
        elementNames = enums;
        // Calls setKey with KeyHolder.CvcKeyConstants once the name table has been assigned.
        setKey(KeyHolder.CvcKeyConstants);
    }
}
