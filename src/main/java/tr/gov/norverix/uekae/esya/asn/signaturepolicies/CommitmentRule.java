/*
 * Holds a BER SEQUENCE with a mandatory set of selected commitment types, followed by six optional
 * rule values, each inside an explicit context tag [0] to [5]. decode clears every field, requires
 * the commitment types first, then tries each optional tag in ascending order, and a field whose
 * tag is not found stays null. encode writes the fields in the opposite order into a buffer that
 * fills back to front, so the output reads in declaration order. It throws when the mandatory
 * field is null. print shows only the fields that are set.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

// Generated ASN.1 class written from the RFC 3125 / ETSI TR 102 272 (signature policies) definition (the first commit lacks it).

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
 *   CommitmentRule ::= SEQUENCE {
 *     selCommitmentTypes SelectedCommitmentTypes,
 *     signerAndVeriferRules [0] SignerAndVerifierRules OPTIONAL,
 *     signingCertTrustCondition [1] SigningCertTrustCondition OPTIONAL,
 *     timeStampTrustCondition [2] TimestampTrustCondition OPTIONAL,
 *     attributeTrustCondition [3] AttributeTrustCondition OPTIONAL,
 *     algorithmConstraintSet [4] AlgorithmConstraintSet OPTIONAL,
 *     signPolExtensions [5] SignPolExtensions OPTIONAL }
 * </pre>
 */
public class CommitmentRule extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Required in both directions: decode throws if the first element is not a SEQUENCE, and
     * encode throws if this is null.
     */
    public SelectedCommitmentTypes selCommitmentTypes;  // mandatory
    /**
     * Optional; this field and the five after it map to context tags [0] through [5] in
     * declaration order, and null means absent.
     */
    public SignerAndVerifierRules signerAndVeriferRules;
    public SigningCertTrustCondition signingCertTrustCondition;
    public TimestampTrustCondition timeStampTrustCondition;
    public AttributeTrustCondition attributeTrustCondition;
    public AlgorithmConstraintSet algorithmConstraintSet;
    public SignPolExtensions signPolExtensions;

    public CommitmentRule() {
        // A fresh object has every field null, so it needs at least selCommitmentTypes before
        // encode succeeds.
        init();
    }

    public CommitmentRule(SelectedCommitmentTypes selCommitmentTypes_, SignerAndVerifierRules signerAndVeriferRules_, SigningCertTrustCondition signingCertTrustCondition_, TimestampTrustCondition timeStampTrustCondition_, AttributeTrustCondition attributeTrustCondition_, AlgorithmConstraintSet algorithmConstraintSet_, SignPolExtensions signPolExtensions_) {
        selCommitmentTypes = selCommitmentTypes_;
        signerAndVeriferRules = signerAndVeriferRules_;
        signingCertTrustCondition = signingCertTrustCondition_;
        timeStampTrustCondition = timeStampTrustCondition_;
        attributeTrustCondition = attributeTrustCondition_;
        algorithmConstraintSet = algorithmConstraintSet_;
        signPolExtensions = signPolExtensions_;
    }

    public void init() {
        selCommitmentTypes = null;
        signerAndVeriferRules = null;
        signingCertTrustCondition = null;
        timeStampTrustCondition = null;
        attributeTrustCondition = null;
        algorithmConstraintSet = null;
        signPolExtensions = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

        // Resets stale values so that, when an object is decoded again, optional members absent
        // from the new input end up null.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
        // Gets each matched element's length, or -9999 when that element uses indefinite length.
        IntHolder elemLen = new IntHolder();

        // decode selCommitmentTypes
        if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            // Reached when the first element is a universal constructed tag 16 (SEQUENCE); the
            // match does not advance, so SelectedCommitmentTypes.decode reads that tag itself with
            // explicit set.
            selCommitmentTypes = new SelectedCommitmentTypes();
            selCommitmentTypes.decode(buffer, true, elemLen.value);
        } else {
            // A missing or differently tagged first element, including empty content, aborts
            // decoding.
            throw new Asn1MissingRequiredException(buffer, "selCommitmentTypes");
        }

        // decode signerAndVeriferRules
        if (context.matchElemTag((short) 128, (short) 32, 0, elemLen, true)) {
            // Reached on context-specific (128), constructed (32) tag [0]; the outer tag is
            // consumed by the match, and the inner value decodes with its own tag.
            signerAndVeriferRules = new SignerAndVerifierRules();
            signerAndVeriferRules.decode(buffer, true, elemLen.value);
            // An indefinite-length [0] wrapper ends with end-of-contents octets after the inner
            // value; reading them here puts the buffer at the next field's tag.
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // decode signingCertTrustCondition
        if (context.matchElemTag((short) 128, (short) 32, 1, elemLen, true)) {
            // Tag [1]; as with every optional field, an unmatched tag leaves the field null and
            // the next tag is tried.
            signingCertTrustCondition = new SigningCertTrustCondition();
            signingCertTrustCondition.decode(buffer, true, elemLen.value);
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // decode timeStampTrustCondition
        if (context.matchElemTag((short) 128, (short) 32, 2, elemLen, true)) {
            // Tag [2]; the checks run in ascending tag order, the same order encode produces.
            timeStampTrustCondition = new TimestampTrustCondition();
            timeStampTrustCondition.decode(buffer, true, elemLen.value);
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // decode attributeTrustCondition
        if (context.matchElemTag((short) 128, (short) 32, 3, elemLen, true)) {
            // Tag [3].
            attributeTrustCondition = new AttributeTrustCondition();
            attributeTrustCondition.decode(buffer, true, elemLen.value);
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // decode algorithmConstraintSet
        if (context.matchElemTag((short) 128, (short) 32, 4, elemLen, true)) {
            // Tag [4].
            algorithmConstraintSet = new AlgorithmConstraintSet();
            algorithmConstraintSet.decode(buffer, true, elemLen.value);
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // decode signPolExtensions
        if (context.matchElemTag((short) 128, (short) 32, 5, elemLen, true)) {
            // Tag [5], the last field checked before the outer SEQUENCE is closed.
            signPolExtensions = new SignPolExtensions();
            signPolExtensions.decode(buffer, true, elemLen.value);
            if (elemLen.value == -9999) {
                matchTag(buffer, Asn1Tag.EOC);
            }
        }

        // Closes the outer SEQUENCE only when this call read its header and that header had
        // indefinite length.
        if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        int elen;

        // Encoding starts with [5] and ends with the mandatory field, because each write goes in
        // front of what the buffer already holds.
        if (signPolExtensions != null) {
            elen = signPolExtensions.encode(buffer, true);
            // Adds the explicit [5] wrapper around the bytes just written; elen becomes value size
            // plus wrapper size.
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 5, elen);
            len += elen;
        }

        if (algorithmConstraintSet != null) {
            elen = algorithmConstraintSet.encode(buffer, true);
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 4, elen);
            len += elen;
        }

        if (attributeTrustCondition != null) {
            elen = attributeTrustCondition.encode(buffer, true);
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 3, elen);
            len += elen;
        }

        if (timeStampTrustCondition != null) {
            elen = timeStampTrustCondition.encode(buffer, true);
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 2, elen);
            len += elen;
        }

        if (signingCertTrustCondition != null) {
            elen = signingCertTrustCondition.encode(buffer, true);
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 1, elen);
            len += elen;
        }

        if (signerAndVeriferRules != null) {
            elen = signerAndVeriferRules.encode(buffer, true);
            // Example: a 30-byte value gets a [0] tag plus a one-byte length, 2 bytes, so elen is
            // 32.
            elen += buffer.encodeTagAndLength((short) 128, (short) 32, 0, elen);
            len += elen;
        }

        if (selCommitmentTypes != null) {
            // Written last, so it is the first element of the output; it is not wrapped in a
            // context tag.
            len += selCommitmentTypes.encode(buffer, true);
        } else {
            // The exception is raised after the optional fields have been written.
            throw new Asn1MissingRequiredException("selCommitmentTypes");
        }

        if (explicit) {
            // The SEQUENCE header covers all bytes counted in len and is added only in explicit
            // mode.
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " {");
        // Each non-null field prints at _level + 1 in declaration order.
        if (selCommitmentTypes != null) selCommitmentTypes.print(_out, "selCommitmentTypes", _level + 1);
        if (signerAndVeriferRules != null) signerAndVeriferRules.print(_out, "signerAndVeriferRules", _level + 1);
        if (signingCertTrustCondition != null) signingCertTrustCondition.print(_out, "signingCertTrustCondition", _level + 1);
        if (timeStampTrustCondition != null) timeStampTrustCondition.print(_out, "timeStampTrustCondition", _level + 1);
        if (attributeTrustCondition != null) attributeTrustCondition.print(_out, "attributeTrustCondition", _level + 1);
        if (algorithmConstraintSet != null) algorithmConstraintSet.print(_out, "algorithmConstraintSet", _level + 1);
        if (signPolExtensions != null) signPolExtensions.print(_out, "signPolExtensions", _level + 1);
        indent(_out, _level);
        _out.println("}");
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
