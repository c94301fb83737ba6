/*
 * Parses the signed data, attaches any external content given in the parameters, and validates
 * each signer in turn by running a list of checkers against it. verifyByGivenSigner builds that
 * list from the signer's unsigned attributes. The content type, message digest and signature
 * checks always run. The signature and archive time stamp checks run only when those attributes
 * are present, and the certificate check runs last. Every checker runs even after one fails, and
 * each CheckerResult is kept. A failure makes the signature INVALID, except a certificate failure
 * for lack of a trusted root or of revocation status, which turns a VALID result into INCOMPLETE.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.ISignable;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.ArchiveTimeStampAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.ArchiveTimeStampAttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.BaseChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CertificateChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.ContentTypeAttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.MessageDigestAttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.SignatureChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.SignatureTimeStampAttrChecker;

/**
 * Validates the signers of a CAdES signed data: runs the checkers that each signer's attributes call for.
 */
public class SignedDataValidation {

    /**
     * Validates every signer.
     *
     * @param aParameters see {@link EParameters}; a detached signature needs {@link EParameters#P_EXTERNAL_CONTENT}
     */
    public SignedDataValidationResult verify(byte[] aSignedData, Map<String, Object> aParameters) throws CMSSignatureException {
        BaseSignedData signedData = new BaseSignedData(aSignedData);
        // Content is attached only when the parameter holds an ISignable; any other value, or
        // none, leaves the signed data as parsed.
        if (aParameters.get(EParameters.P_EXTERNAL_CONTENT) instanceof ISignable) {
            signedData.addContent((ISignable) aParameters.get(EParameters.P_EXTERNAL_CONTENT), false);
        }
        SignedDataValidationResult result = new SignedDataValidationResult();
        // One SignatureValidationResult per signer, in the signer list's order; the raw bytes are
        // passed on because verifyByGivenSigner parses them again.
        for (Signer signer : signedData.getSignerList()) {
            result.addResult(verifyByGivenSigner(aSignedData, signer, aParameters));
        }
        return result;
    }

    /** Validates the given signer of the signed data. */
    public SignatureValidationResult verifyByGivenSigner(byte[] aSignedData, Signer aSigner, Map<String, Object> aParameters)
            throws CMSSignatureException {
        // Adds the external content only to a detached signature's data, so a signature that
        // embeds its content is left with it.
        if (aParameters.get(EParameters.P_EXTERNAL_CONTENT) instanceof ISignable && aSigner.getBaseSignedData().isDetached()) {
            aSigner.getBaseSignedData().addContent((ISignable) aParameters.get(EParameters.P_EXTERNAL_CONTENT), false);
        }
        // A copy, so the two entries put below do not reach the caller's map; every checker of
        // this signer receives this same copy.
        Map<String, Object> parameters = new HashMap<String, Object>(aParameters);
        // P_SIGNED_DATA comes from a fresh parse of the raw bytes, while P_BASE_SIGNED_DATA is the
        // signer's own instance, which may now hold external content.
        parameters.put(EParameters.P_SIGNED_DATA, new BaseSignedData(aSignedData).getSignedData());
        parameters.put(EParameters.P_BASE_SIGNED_DATA, aSigner.getBaseSignedData());

        List<BaseChecker> checkers = new ArrayList<BaseChecker>();
        checkers.add(new ContentTypeAttrChecker());
        checkers.add(new MessageDigestAttrChecker());
        checkers.add(new SignatureChecker());
        // A time stamp checker is added only when the signer has that unsigned attribute, so its
        // absence does not count as a failure.
        if (!aSigner.getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken).isEmpty()) {
            checkers.add(new SignatureTimeStampAttrChecker());
        }
        if (!aSigner.getUnsignedAttribute(ArchiveTimeStampAttr.OID).isEmpty()) {
            checkers.add(new ArchiveTimeStampAttrChecker());
        }
        // Kept in its own variable because its CertificateStatusInfo is read while deciding each
        // failure and again for the result.
        CertificateChecker certificateChecker = new CertificateChecker();
        checkers.add(certificateChecker);

        SignatureValidationResult result = new SignatureValidationResult(aSigner);
        boolean incomplete = false;
        // Checkers run in list order and none stops the loop, so a signer with a bad digest still
        // gets its signature and certificate checked and reported.
        for (BaseChecker checker : checkers) {
            checker.setParameters(parameters);
            CheckerResult checkerResult = new CheckerResult();
            if (!checker.check(aSigner, checkerResult)) {
                CertificateStatusInfo info = certificateChecker.getCertificateStatusInfo();
                // Only the certificate checker can make the result incomplete. Example: a chain
                // with no trusted root fails this checker alone, the status is left as it was, and
                // INCOMPLETE is applied after the loop.
                if (checker == certificateChecker && info != null && (info.getCertificateStatus() == CertificateStatus.NO_TRUSTED_ROOT
                        || info.getCertificateStatus() == CertificateStatus.REVOCATION_STATUS_UNKNOWN)) {
                    incomplete = true;
                } else {
                    result.setSignatureStatus(Types.Signature_Status.INVALID);
                }
            }
            result.addCheckerResult(checkerResult);
        }
        // INCOMPLETE only replaces VALID, so an INVALID from any other checker takes precedence
        // over an unknown certificate status.
        if (incomplete && result.getSignatureStatus() == Types.Signature_Status.VALID) {
            result.setSignatureStatus(Types.Signature_Status.INCOMPLETE);
        }
        // Null when the certificate checker stopped before validating, as when the signer has no
        // certificate or validation threw.
        result.setCertStatusInfo(certificateChecker.getCertificateStatusInfo());
        return result;
    }
}
