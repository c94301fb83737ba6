/*
 * Maps V2Form to public fields and converts it to and from BER. Its fields are an untagged
 * GeneralNames and two optional fields tagged [0] and [1]. decode clears the fields and then
 * matches issuerName by its universal SEQUENCE tag, followed by the two context tags, in that
 * fixed order. encode writes the fields in reverse and adds up their sizes. A null field is left
 * out of the encoding and the printout, and decode leaves absent fields null.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

// Generated ASN.1 class written from the RFC 5755 (attribute certificates) definition (the first commit lacks it).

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

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

/**
 * ASN.1 type:
 * <pre>
 *   V2Form ::= SEQUENCE {
 *     issuerName GeneralNames OPTIONAL,
 *     baseCertificateID [0] IssuerSerial OPTIONAL,
 *     objectDigestInfo [1] ObjectDigestInfo OPTIONAL }
 * </pre>
 */
public class V2Form extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public GeneralNames issuerName;
    public IssuerSerial baseCertificateID;
    public ObjectDigestInfo objectDigestInfo;

    public V2Form() {
        init();
    }

    /**
     * Keeps the given references. Null leaves that field out of encoding and printing.
     */
    public V2Form(GeneralNames issuerName_, IssuerSerial baseCertificateID_, ObjectDigestInfo objectDigestInfo_) {
        issuerName = issuerName_;
        baseCertificateID = baseCertificateID_;
        objectDigestInfo = objectDigestInfo_;
    }

    public void init() {
        issuerName = null;
        baseCertificateID = null;
        objectDigestInfo = null;
    }

    /**
     * With explicit true, the outer SEQUENCE header is read here. Otherwise implicitLength is the
     * content length the caller has already parsed.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        // Resets all three fields, so one instance can be decoded again without keeping old
        // values.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        IntHolder elemLen = new IntHolder();

        // decode issuerName
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            // issuerName has no tag of its own, so the match looks for a universal constructed
            // SEQUENCE (number 16) and leaves it in place (the false flag). GeneralNames then
            // reads that tag and length itself through its explicit decode.
            issuerName = new GeneralNames();
            issuerName.decode(buffer, true, elemLen.value);
        }

        // decode baseCertificateID
        if (context.matchElemTag((short) 128, (short) 32, 0, elemLen, true)) {
            // Here the match consumes the [0] tag (0xA0), and IssuerSerial decodes only
            // elemLen.value content bytes, because the field is implicitly tagged.
            baseCertificateID = new IssuerSerial();
            baseCertificateID.decode(buffer, false, elemLen.value);
            // -9999 marks an indefinite-length [0] element. Its end-of-contents octets are read
            // before [1] is looked for.
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // decode objectDigestInfo
        if (context.matchElemTag((short) 128, (short) 32, 1, elemLen, true)) {
            objectDigestInfo = new ObjectDigestInfo();
            objectDigestInfo.decode(buffer, false, elemLen.value);
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // The closing end marker is taken only for a header this call read itself.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        int elen;

        // Writes the last field first, so the output order is issuerName, [0], [1]. The [1] header
        // is 0xA1 followed by a length; for example, a 20-byte body gives elen 22.
        if (objectDigestInfo != null) {
            elen = objectDigestInfo.encode(buffer, false);
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 1, elen);
            len += elen;
        }

        if (baseCertificateID != null) {
            elen = baseCertificateID.encode(buffer, false);
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 0, elen);
            len += elen;
        }

        // GeneralNames writes its own SEQUENCE tag and length, so no header is added here. This
        // mirrors the explicit decode of this field.
        if (issuerName != null) {
            len += issuerName.encode(buffer, true);
        }

        // The header length covers the summed field bytes only.
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        if (issuerName != null) issuerName.print(_out, "issuerName", _level + 1);
        if (baseCertificateID != null) baseCertificateID.print(_out, "baseCertificateID", _level + 1);
        if (objectDigestInfo != null) objectDigestInfo.print(_out, "objectDigestInfo", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
