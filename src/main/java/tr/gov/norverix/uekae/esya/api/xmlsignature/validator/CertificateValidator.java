/*
 * Validates the signer's certificate from ds:KeyInfo. The certificate and CRL values in the
 * unsigned properties become extra validation material, and the validation time comes from the
 * first signature time-stamp token when there is one. The outcome is mapped to a validation
 * result, and the status details are stored on the instance for getCertificateStatusInfo.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.validator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.QualifyingProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.UnsignedSignatureProperties;

/**
 * Validates the signer's certificate with the config's policy, at the time of the first signature time stamp
 * (now when there is none), with the certificate and CRL values the signature carries.
 */
public class CertificateValidator extends Validator {

    private static final String CHECK = "Certificate validation";

    /**
     * Set by each validate call that reaches the certificate validation.
     */
    private CertificateStatusInfo certificateStatusInfo;

    /** The validation's details, once validate has run; null when the certificate could not be validated. */
    public CertificateStatusInfo getCertificateStatusInfo() {
        return certificateStatusInfo;
    }

    @Override
    public ValidationResult validate(XMLSignature aSignature) throws XMLSignatureException {
        ECertificate cert = aSignature.getSigningCertificate();
        if (cert == null) {
            // Without a certificate there is nothing to validate, so the result is INVALID at
            // once.
            return result(ValidationResultType.INVALID, CHECK, "No certificate in ds:KeyInfo");
        }
        List<ECertificate> certs = new ArrayList<ECertificate>();
        List<ECRL> crls = new ArrayList<ECRL>();
        // Defaults to now; it is replaced below by a time-stamp time when there is one.
        Calendar time = Calendar.getInstance();
        QualifyingProperties qp = aSignature.getQualifyingProperties();
        UnsignedSignatureProperties usp = qp == null ? null : qp.getUnsignedSignatureProperties();
        if (usp != null) {
            if (usp.getCertificateValues() != null) {
                certs.addAll(usp.getCertificateValues().getAllCertificates());
            }
            if (usp.getRevocationValues() != null) {
                // A CRL value that cannot be read throws out of validate rather than becoming a
                // result.
                crls.addAll(usp.getRevocationValues().getAllCRLs());
            }
            // Both a stamp and a token in it are required; only the first token of the first stamp
            // sets the time, and later ones are ignored.
            if (usp.getSignatureTimeStampCount() > 0 && usp.getSignatureTimeStamp(0).getEncapsulatedTimeStampCount() > 0) {
                time = usp.getSignatureTimeStamp(0).getEncapsulatedTimeStamp(0).getTime();
            }
        }
        try {
            certificateStatusInfo = CertificateValidation.validateCertificate(
                    aSignature.getContext().getConfig().getValidationPolicy(), cert, certs, crls, time);
        } catch (ESYAException e) {
            // A failure to run the validation is INCOMPLETE, not INVALID, and leaves the stored
            // status info unchanged.
            return result(ValidationResultType.INCOMPLETE, CHECK, "The certificate could not be validated: " + e.getMessage());
        }
        CertificateStatus status = certificateStatusInfo.getCertificateStatus();
        if (status == CertificateStatus.VALID) {
            return result(ValidationResultType.VALID, CHECK, "The signer's certificate is valid");
        }
        // REVOCATION_STATUS_UNKNOWN becomes INCOMPLETE and any other non-VALID status becomes
        // INVALID; the message starts with the status name, followed by its details.
        return result(status == CertificateStatus.REVOCATION_STATUS_UNKNOWN ? ValidationResultType.INCOMPLETE
                : ValidationResultType.INVALID, CHECK, status + ": " + certificateStatusInfo.getDetailedMessage());
    }
}
