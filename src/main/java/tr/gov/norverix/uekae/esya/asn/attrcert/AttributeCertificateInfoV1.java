/*
 * Maps the ASN.1 AttributeCertificateInfoV1 SEQUENCE to public fields, one per schema component,
 * with null meaning absent. decode reads the components in schema order inside one length-bounded
 * context. It treats version, issuerUniqueID and extensions as optional and throws
 * Asn1MissingRequiredException for the rest. encode writes the components back in reverse into the
 * BER buffer. isTagOf_subject recognises the subject choice before
 * AttributeCertificateInfoV1_subject decodes it, and print lists only the fields that are present.
 * Loading the class registers KeyHolder.CvcKeyConstants through setKey.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

// Generated ASN.1 class written from the X.509 (2000) / RFC 3281 appendix definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

/**
 * ASN.1 type:
 * <pre>
 *   AttributeCertificateInfoV1 ::= SEQUENCE {
 *     version AttCertVersionV1 DEFAULT v1,
 *     subject CHOICE {
 *       baseCertificateID [0] IssuerSerial,
 *       subjectName [1] GeneralNames },
 *     issuer GeneralNames,
 *     signature AlgorithmIdentifier,
 *     serialNumber CertificateSerialNumber,
 *     attCertValidityPeriod AttCertValidityPeriod,
 *     attributes SEQUENCE OF Attribute,
 *     issuerUniqueID UniqueIdentifier OPTIONAL,
 *     extensions Extensions OPTIONAL }
 * </pre>
 */
public class AttributeCertificateInfoV1 extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Left null when absent rather than filled with the v1 default, so encode then omits it as
     * well.
     */
    public AttCertVersionV1 version;
    public AttributeCertificateInfoV1_subject subject;  // mandatory
    public GeneralNames issuer;  // mandatory
    public AlgorithmIdentifier signature;  // mandatory
    public Asn1BigInteger serialNumber;  // mandatory
    public AttCertValidityPeriod attCertValidityPeriod;  // mandatory
    /**
     * Carries the universal SEQUENCE tag like issuer, signature and attCertValidityPeriod, so only
     * its position identifies it.
     */
    public _SeqOfAttribute attributes;  // mandatory
    /**
     * Optional; decoded only when a BIT STRING follows attributes.
     */
    public Asn1BitString issuerUniqueID;
    public Extensions extensions;

    public AttributeCertificateInfoV1() {
        init();
    }

    /**
     * Arguments follow schema order and are stored as given, so a required field left null fails
     * only at encode.
     */
    public AttributeCertificateInfoV1(AttCertVersionV1 version_, AttributeCertificateInfoV1_subject subject_, GeneralNames issuer_, AlgorithmIdentifier signature_, Asn1BigInteger serialNumber_, AttCertValidityPeriod attCertValidityPeriod_, _SeqOfAttribute attributes_, Asn1BitString issuerUniqueID_, Extensions extensions_) {
        version = version_;
        subject = subject_;
        issuer = issuer_;
        signature = signature_;
        serialNumber = serialNumber_;
        attCertValidityPeriod = attCertValidityPeriod_;
        attributes = attributes_;
        issuerUniqueID = issuerUniqueID_;
        extensions = extensions_;
    }

    /**
     * decode calls this before reading, so no field survives from an earlier decode.
     */
    public void init() {
        version = null;
        subject = null;
        issuer = null;
        signature = null;
        serialNumber = null;
        attCertValidityPeriod = null;
        attributes = null;
        issuerUniqueID = null;
        extensions = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // With explicit, the outer SEQUENCE tag is consumed here; otherwise the caller supplies
        // the content length.
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        init();

        // The context limits matching to this sequence's content, so an optional field is never
        // taken from data beyond it.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        IntHolder elemLen = new IntHolder();

        // decode version
        if (context.matchElemTag((short) 0, (short) 0, 2, elemLen, false)) {
            // An INTEGER in first position is always taken as version; serialNumber, also an
            // INTEGER, cannot come first because subject must precede it.
            version = new AttCertVersionV1();
            version.decode(buffer, true, elemLen.value);
        }

        // decode subject
        if (!context.expired() && isTagOf_subject(buffer.peekTag())) {
            subject = new AttributeCertificateInfoV1_subject();
            subject.decode(buffer, true, 0);
        } else {
            // Also reached when the content ends right after version.
            throw new Asn1MissingRequiredException(buffer, "subject");
        }

        // decode issuer
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            issuer = new GeneralNames();
            issuer.decode(buffer, true, elemLen.value);
        } else {
            // Thrown when the element after subject is not a SEQUENCE or the content has ended;
            // issuer, signature, attCertValidityPeriod and attributes all share the SEQUENCE tag,
            // so their order must follow the schema.
            throw new Asn1MissingRequiredException(buffer, "issuer");
        }

        // decode signature
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            signature = new AlgorithmIdentifier();
            signature.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "signature");
        }

        // decode serialNumber
        if (context.matchElemTag((short) 0, (short) 0, 2, elemLen, false)) {
            serialNumber = new Asn1BigInteger();
            // Asn1BigInteger holds a serial number of any size, including values that do not fit
            // in a long.
            serialNumber.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "serialNumber");
        }

        // decode attCertValidityPeriod
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            attCertValidityPeriod = new AttCertValidityPeriod();
            attCertValidityPeriod.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "attCertValidityPeriod");
        }

        // decode attributes
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            attributes = new _SeqOfAttribute();
            attributes.decode(buffer, true, elemLen.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, "attributes");
        }

        // decode issuerUniqueID
        if (context.matchElemTag((short) 0, (short) 0, 3, elemLen, false)) {
            // Tag 3 is BIT STRING; when it is absent the field stays null and decoding moves on.
            issuerUniqueID = new Asn1BitString();
            issuerUniqueID.decode(buffer, true, elemLen.value);
        }

        // decode extensions
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            // Extensions is also a SEQUENCE and is recognised only because it comes after
            // attributes and the optional BIT STRING.
            extensions = new Extensions();
            extensions.decode(buffer, true, elemLen.value);
        }

        // A length of -9999 is closed by an end-of-contents tag, which is consumed here only when
        // this method read the outer tag itself.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        // Writes from the last field to the first, since the encode buffer fills toward its front;
        // optional fields that are null add nothing.
        int len = 0;

        if (extensions != null) {
            len += extensions.encode(buffer, true);
        }

        if (issuerUniqueID != null) {
            len += issuerUniqueID.encode(buffer, true);
        }

        if (attributes != null) {
            len += attributes.encode(buffer, true);
        } else {
            // Required fields are checked in this reverse order, so when several are missing the
            // exception names the latest one in schema order, for example attributes before
            // subject.
            throw new Asn1MissingRequiredException("attributes");
        }

        if (attCertValidityPeriod != null) {
            len += attCertValidityPeriod.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("attCertValidityPeriod");
        }

        if (serialNumber != null) {
            len += serialNumber.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("serialNumber");
        }

        if (signature != null) {
            len += signature.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("signature");
        }

        if (issuer != null) {
            len += issuer.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("issuer");
        }

        if (subject != null) {
            len += subject.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("subject");
        }

        if (version != null) {
            // Written only when set, so a decoded value without a version re-encodes without one.
            len += version.encode(buffer, true);
        }

        // The returned length is the content length, plus the header size when explicit.
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    private static boolean isTagOf_subject(Asn1Tag tag) {
        // Class 128 is context-specific and form 32 is constructed, so [0] is baseCertificateID
        // and [1] is subjectName, as in the schema.
        return tag.equals((short) 128, (short) 32, 0) ||
            tag.equals((short) 128, (short) 32, 1);
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Nested fields print one level deeper; absent fields are left out.
        indent(_out, _level);
        _out.println(_varName + " {");
        if (version != null) version.print(_out, "version", _level + 1);
        if (subject != null) subject.print(_out, "subject", _level + 1);
        if (issuer != null) issuer.print(_out, "issuer", _level + 1);
        if (signature != null) signature.print(_out, "signature", _level + 1);
        if (serialNumber != null) serialNumber.print(_out, "serialNumber", _level + 1);
        if (attCertValidityPeriod != null) attCertValidityPeriod.print(_out, "attCertValidityPeriod", _level + 1);
        if (attributes != null) attributes.print(_out, "attributes", _level + 1);
        if (issuerUniqueID != null) issuerUniqueID.print(_out, "issuerUniqueID", _level + 1);
        if (extensions != null) extensions.print(_out, "extensions", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
