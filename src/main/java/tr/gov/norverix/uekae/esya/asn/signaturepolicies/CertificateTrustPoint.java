/*
 * Holds a BER SEQUENCE that starts with a mandatory certificate, followed by up to four optional
 * constraint values, each wrapped in an explicit context tag [0] to [3]. decode resets all fields
 * and requires the certificate as the first element. It then checks the optional tags in ascending
 * order, and a field whose tag is absent stays null. encode visits the same fields in reverse
 * because the buffer fills back to front, and it throws when the certificate is null. print lists
 * only the fields that are set.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

// Generated ASN.1 class written from the RFC 3125 / ETSI TR 102 272 (signature policies) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

/**
 * ASN.1 type:
 * <pre>
 *   CertificateTrustPoint ::= SEQUENCE {
 *     trustpoint Certificate,
 *     pathLengthConstraint [0] PathLenConstraint OPTIONAL,
 *     acceptablePolicySet [1] AcceptablePolicySet OPTIONAL,
 *     nameConstraints [2] NameConstraints OPTIONAL,
 *     policyConstraints [3] PolicyConstraints OPTIONAL }
 * </pre>
 */
public class CertificateTrustPoint extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Required: decode throws if the first element is not a SEQUENCE, and encode throws if this is
     * null.
     */
    public Certificate trustpoint;  // mandatory
    /**
     * This and the next three fields are optional and null when absent; each is carried inside its
     * own context tag, [0] through [3] in declaration order.
     */
    public Asn1Integer pathLengthConstraint;
    public AcceptablePolicySet acceptablePolicySet;
    public NameConstraints nameConstraints;
    public PolicyConstraints policyConstraints;

    public CertificateTrustPoint() {
        // All fields start null, so a fresh object stands for a SEQUENCE with every optional
        // member absent.
        init();
    }

    public CertificateTrustPoint(Certificate trustpoint_, Asn1Integer pathLengthConstraint_, AcceptablePolicySet acceptablePolicySet_, NameConstraints nameConstraints_, PolicyConstraints policyConstraints_) {
        trustpoint = trustpoint_;
        pathLengthConstraint = pathLengthConstraint_;
        acceptablePolicySet = acceptablePolicySet_;
        nameConstraints = nameConstraints_;
        policyConstraints = policyConstraints_;
    }

    public void init() {
        trustpoint = null;
        pathLengthConstraint = null;
        acceptablePolicySet = null;
        nameConstraints = null;
        policyConstraints = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        // Clears the fields so that, when an object is decoded again, a member missing from the
        // new input does not keep its value from the earlier decode.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        // Gets the length of each element the context matches, or -9999 when that element uses
        // indefinite length.
        IntHolder elemLen = new IntHolder();

        // decode trustpoint
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            // Reached when the next element is universal (0), constructed (32) tag 16, a SEQUENCE;
            // the match does not advance (last argument false), and Certificate.decode reads that
            // tag itself because explicit is true.
            trustpoint = new Certificate();
            trustpoint.decode(buffer, true, elemLen.value);
        } else {
            // Any other first element, or empty content, stops decoding with an error.
            throw new Asn1MissingRequiredException(buffer, "trustpoint");
        }

        // decode pathLengthConstraint
        if (context.matchElemTag((short) 128, (short) 32, 0, elemLen, true)) {
            // Reached on context-specific (128), constructed (32) tag [0]; the match consumes that
            // outer tag, and the integer inside is read with its own INTEGER tag.
            pathLengthConstraint = new Asn1Integer();
            pathLengthConstraint.decode(buffer, true, elemLen.value);
            // If the [0] wrapper used indefinite length, its end-of-contents octets follow the
            // integer and are read here so the next tag check starts in the right place.
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // decode acceptablePolicySet
        if (context.matchElemTag((short) 128, (short) 32, 1, elemLen, true)) {
            // Same pattern for tag [1]; an element with any other tag leaves this field null and
            // is offered to the next check.
            acceptablePolicySet = new AcceptablePolicySet();
            acceptablePolicySet.decode(buffer, true, elemLen.value);
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // decode nameConstraints
        if (context.matchElemTag((short) 128, (short) 32, 2, elemLen, true)) {
            nameConstraints = new NameConstraints();
            nameConstraints.decode(buffer, true, elemLen.value);
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // decode policyConstraints
        if (context.matchElemTag((short) 128, (short) 32, 3, elemLen, true)) {
            policyConstraints = new PolicyConstraints();
            policyConstraints.decode(buffer, true, elemLen.value);
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // Closes the outer SEQUENCE only when it was indefinite and its header was read here; in
        // implicit mode the caller owns that header.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        int elen;

        // Fields are written from [3] down to the certificate because the buffer fills from the
        // end; the output then reads certificate, [0], [1], [2], [3], the order decode checks.
        if (policyConstraints != null) {
            elen = policyConstraints.encode(buffer, true);
            // Wraps the value just written in an explicit [3] tag; elen grows by the size of that
            // tag and length.
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 3, elen);
            len += elen;
        }

        if (nameConstraints != null) {
            elen = nameConstraints.encode(buffer, true);
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 2, elen);
            len += elen;
        }

        if (acceptablePolicySet != null) {
            elen = acceptablePolicySet.encode(buffer, true);
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 1, elen);
            len += elen;
        }

        if (pathLengthConstraint != null) {
            elen = pathLengthConstraint.encode(buffer, true);
            // Example: integer 3 encodes as 3 bytes (tag, length, value), and the [0] tag with a
            // one-byte length adds 2, giving elen 5.
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 0, elen);
            len += elen;
        }

        if (trustpoint != null) {
            // Written last so it comes first in the output; it carries its own SEQUENCE tag and no
            // context wrapper.
            len += trustpoint.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException("trustpoint");
        }

        if (explicit) {
            // len covers every field here; the SEQUENCE header is put in front only in explicit
            // mode.
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        // Fields print at _level + 1 between the braces, in declaration order; null fields are
        // skipped.
        if (trustpoint != null) trustpoint.print(_out, "trustpoint", _level + 1);
        if (pathLengthConstraint != null) pathLengthConstraint.print(_out, "pathLengthConstraint", _level + 1);
        if (acceptablePolicySet != null) acceptablePolicySet.print(_out, "acceptablePolicySet", _level + 1);
        if (nameConstraints != null) nameConstraints.print(_out, "nameConstraints", _level + 1);
        if (policyConstraints != null) policyConstraints.print(_out, "policyConstraints", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
