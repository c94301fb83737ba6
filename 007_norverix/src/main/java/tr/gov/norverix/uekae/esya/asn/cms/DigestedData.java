package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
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
 * Java class for DigestedData structure.
 *
 *
 * <table><pre>
 *
 * DigestedData ::= SEQUENCE {
      version CMSVersion,
      digestAlgorithm DigestAlgorithmIdentifier,
      encapContentInfo EncapsulatedContentInfo,
      digest Digest }
 * </pre></table>

 */
public class DigestedData extends Asn1Type {
    public DigestedData() {
        init();
    }

    /**
     * Constructor that sets all members.
     */
    public DigestedData(
            CMSVersion version_,
            AlgorithmIdentifier digestAlgorithm_,
            EncapsulatedContentInfo encapContentInfo_,
            Asn1OctetString digest_) {
        version = version_;
        digestAlgorithm = digestAlgorithm_;
        encapContentInfo = encapContentInfo_;
        digest = digest_;
    }

    /**
     * Constructor that takes primitive types.
     */
    public DigestedData(
            long version_,
            AlgorithmIdentifier digestAlgorithm_,
            EncapsulatedContentInfo encapContentInfo_,
            byte[] digest_) {
        version = new CMSVersion(version_);
        digestAlgorithm = digestAlgorithm_;
        encapContentInfo = encapContentInfo_;
        digest = new Asn1OctetString(digest_);
    }

    public void init() {
        version = null;
        digestAlgorithm = null;
        encapContentInfo = null;
        digest = null;
    }

    public void decode(Asn1BerDecodeBuffer _buf, boolean _decodeTag, int implicitTagLength)
            throws Asn1Exception, IOException {
        Asn1BerDecodeContext _ctxt;
        IntHolder lenHolder = new IntHolder();

        try {
            int len = implicitTagLength;
            if (_decodeTag) {
                try {
                    len = matchTag(_buf, Asn1Tag.SEQUENCE);
                } catch (Asn1Exception _e) {
                    throw _e;
                }
            }
            init();
            _ctxt = new Asn1BerDecodeContext(_buf, len);

            try {
                if (_ctxt.matchElemTag((short) 0, (short) 0, (int) 2, lenHolder, false)) {
                    version = new CMSVersion();
                    version.decode(_buf, true, lenHolder.value);
                } else {
                    throw new Asn1MissingRequiredException(_buf,
                            decodedStrings[6]);
                }
            } catch (Asn1Exception _e) {
                throw _e;
            }

            try {
                if (_ctxt.matchElemTag((short) 0, (short) 32, (int) 16, lenHolder, false)) {
                    digestAlgorithm = new AlgorithmIdentifier();
                    digestAlgorithm.decode(_buf, true, lenHolder.value);
                } else {
                    throw new Asn1MissingRequiredException(_buf,
                            decodedStrings[8]);
                }
            } catch (Asn1Exception _e) {
                throw _e;
            }

            try {
                if (_ctxt.matchElemTag((short) 0, (short) 32, (int) 16, lenHolder, false)) {
                    encapContentInfo = new EncapsulatedContentInfo();
                    encapContentInfo.decode(_buf, true, lenHolder.value);
                } else {
                    throw new Asn1MissingRequiredException(_buf,
                            decodedStrings[7]);
                }
            } catch (Asn1Exception _e) {
                throw _e;
            }

            try {
                if (_ctxt.matchElemTag((short) 0, (short) 0, (int) 4, lenHolder, false)) {
                    digest = new Asn1OctetString();
                    digest.decode(_buf, true, lenHolder.value);
                } else {
                    throw new Asn1MissingRequiredException(_buf,
                            decodedStrings[5]);
                }
            } catch (Asn1Exception _e) {
                throw _e;
            }

            if (!_ctxt.expired()) {
                Asn1Tag _stag = _buf.peekTag();
                if (_stag.equals((short) 0, (short) 0, (int) 2) ||
                        _stag.equals((short) 0, (short) 32, (int) 16) ||
                        _stag.equals((short) 0, (short) 0, (int) 4)) {
                    throw new Asn1SeqOrderException();
                }
            }
            if (_decodeTag && len == Asn1Type.INDEFINITE_LENGTH) {
                try {
                    matchTag(_buf, Asn1Tag.EOC);
                } catch (Asn1Exception _e) {
                    throw _e;
                }
            }
        } catch (Asn1Exception _e) {
            throw _e;
        }
    }

    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
            throws Asn1Exception {
        int encodeLen = 0;

        if (digest != null) {
            encodeLen += digest.encode(_buf, true);
        } else {
            throw new Asn1MissingRequiredException(decodedStrings[9]);
        }

        if (encapContentInfo != null) {
            encodeLen += encapContentInfo.encode(_buf, true);
        } else {
            throw new Asn1MissingRequiredException(decodedStrings[12]);
        }

        if (digestAlgorithm != null) {
            encodeLen += digestAlgorithm.encode(_buf, true);
        } else {
            throw new Asn1MissingRequiredException(decodedStrings[10]);
        }

        if (version != null) {
            encodeLen += version.encode(_buf, true);
        } else {
            throw new Asn1MissingRequiredException(decodedStrings[11]);
        }

        if (explicit) {
            encodeLen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, encodeLen);
        }
        return encodeLen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + decodedStrings[2]);
        try {
            if (version != null) {
                version.print(_out, decodedStrings[3], _level + 1);
            }
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }
        try {
            if (digestAlgorithm != null) {
                digestAlgorithm.print(_out, decodedStrings[1], _level + 1);
            }
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }
        try {
            if (encapContentInfo != null) {
                encapContentInfo.print(_out, decodedStrings[4], _level + 1);
            }
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }
        try {
            if (digest != null) {
                digest.print(_out, decodedStrings[0], _level + 1);
            }
        } catch (Asn1MissingRequiredException _e) {
            throw _e;
        }
        indent(_out, _level);
        _out.println("");
    }

    ////// Members /////
    public CMSVersion version;
    public AlgorithmIdentifier digestAlgorithm;
    public EncapsulatedContentInfo encapContentInfo;
    public Asn1OctetString digest;

    private static final long serialVersionUID = 55L;

    //////decoded strings////////////
    private final static String decodedStrings[] = new String[]
            {
                    unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    unscramble(""),};

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }

    // XORs each character with a repeating five-value key.
    private static String unscramble(String s) {
        char[] buf = s.toCharArray();
        for (int n = 0; n < buf.length; n++) {
            buf[n] = (char) (buf[n] ^ (n % 5 == 0 ? 'm' :
                    n % 5 == 1 ? 'z' :
                            n % 5 == 2 ? '*' :
                                    n % 5 == 3 ? 'G' :
                                            '\u0006'));
        }
        return new String(buf).intern();
    }

}
