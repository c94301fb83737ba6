/*
 * Represents the CMS SignedData SEQUENCE as six public fields and moves them to and from BER
 * through decode and encode, with print for a nested dump. decode first resets every field with
 * init, then matches each component's tag in schema order, failing on any missing required one and
 * leaving the context-tagged certificates and crls null when absent. encode writes the fields back
 * to front, because the buffer fills from its end, and throws Asn1MissingRequiredException for any
 * null required field.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

// Generated ASN.1 class written from the RFC 5652 (CMS) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 type:
 * <pre>
 *   SignedData ::= SEQUENCE {
 *     version CMSVersion,
 *     digestAlgorithms DigestAlgorithmIdentifiers,
 *     encapContentInfo EncapsulatedContentInfo,
 *     certificates [0] IMPLICIT CertificateSet OPTIONAL,
 *     crls [1] IMPLICIT RevocationInfoChoices OPTIONAL,
 *     signerInfos SignerInfos }
 * </pre>
 */
public class SignedData extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public CMSVersion version;  // mandatory
    public DigestAlgorithmIdentifiers digestAlgorithms;  // mandatory
    public EncapsulatedContentInfo encapContentInfo;  // mandatory
    /**
     * Optional; null means the [0] element is absent in both decode and encode.
     */
    public CertificateSet certificates;
    /**
     * Optional; null means the [1] element is absent in both decode and encode.
     */
    public RevocationInfoChoices crls;
    public SignerInfos signerInfos;  // mandatory

    public SignedData() {
        init();
    }

    public SignedData(CMSVersion version_, DigestAlgorithmIdentifiers digestAlgorithms_, EncapsulatedContentInfo encapContentInfo_, CertificateSet certificates_, RevocationInfoChoices crls_, SignerInfos signerInfos_) {
        version = version_;
        digestAlgorithms = digestAlgorithms_;
        encapContentInfo = encapContentInfo_;
        certificates = certificates_;
        crls = crls_;
        signerInfos = signerInfos_;
    }

    /**
     * decode calls this first, so values from an earlier decode of the same object cannot survive
     * when optional elements are missing from the new input.
     */
    public void init() {
        version = null;
        digestAlgorithms = null;
        encapContentInfo = null;
        certificates = null;
        crls = null;
        signerInfos = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        IntHolder elemLen = new IntHolder();

        // decode version
        if (context.matchElemTag((short) 0, (short) 0, 2, elemLen, false)) {
            version = new CMSVersion();
            version.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "version");
        }

        // decode digestAlgorithms
        if (context.matchElemTag((short) 0, (short) 32, 17, elemLen, false)) {
            digestAlgorithms = new DigestAlgorithmIdentifiers();
            digestAlgorithms.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "digestAlgorithms");
        }

        // decode encapContentInfo
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            encapContentInfo = new EncapsulatedContentInfo();
            encapContentInfo.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "encapContentInfo");
        }

        // decode certificates
        if (context.matchElemTag((short) 128, (short) 32, 0, elemLen, true)) {
            certificates = new CertificateSet();
            certificates.decode(buffer, false, elemLen.value);
            // The implicit decode does not read a closing end-of-contents tag, so when the [0]
            // element's length is -9999 it is matched here instead.
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // decode crls
        if (context.matchElemTag((short) 128, (short) 32, 1, elemLen, true)) {
            crls = new RevocationInfoChoices();
            crls.decode(buffer, false, elemLen.value);
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // decode signerInfos
        if (context.matchElemTag((short) 0, (short) 32, 17, elemLen, false)) {
            signerInfos = new SignerInfos();
            signerInfos.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "signerInfos");
        }

        // The outer SEQUENCE's end-of-contents octets are read only when this method matched the
        // SEQUENCE tag itself.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        int elen;

        // Fields go last to first because each write lands in front of the previous one, so the
        // finished encoding starts with version.
        if (signerInfos != null) {
            len += signerInfos.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("signerInfos");
        }

        if (crls != null) {
            // Writes the contents only, then prepends the [1] tag and length, so elen covers both;
            // for 300 content bytes the long-form length takes three bytes plus one tag byte,
            // giving elen 304.
            elen = crls.encode(buffer, false);
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 1, elen);
            len += elen;
        }

        if (certificates != null) {
            elen = certificates.encode(buffer, false);
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 0, elen);
            len += elen;
        }

        if (encapContentInfo != null) {
            len += encapContentInfo.encode(buffer, true);
        } else {
            // A throw at this point comes after signerInfos and any optional fields were already
            // written, so the buffer then holds a partial encoding.
            throw new Asn1MissingRequiredException("encapContentInfo");
        }

        if (digestAlgorithms != null) {
            len += digestAlgorithms.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("digestAlgorithms");
        }

        if (version != null) {
            len += version.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("version");
        }

        if (explicit) {
            // The length passed is the sum of every component encoding, their own tags included.
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        // Absent fields are skipped rather than printed as null; each present one is indented one
        // level deeper than the braces.
        if (version != null) version.print(_out, "version", _level + 1);
        if (digestAlgorithms != null) digestAlgorithms.print(_out, "digestAlgorithms", _level + 1);
        if (encapContentInfo != null) encapContentInfo.print(_out, "encapContentInfo", _level + 1);
        if (certificates != null) certificates.print(_out, "certificates", _level + 1);
        if (crls != null) crls.print(_out, "crls", _level + 1);
        if (signerInfos != null) signerInfos.print(_out, "signerInfos", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
