package tr.gov.norverix.uekae.esya.api.xmlsignature;

import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;

/**
 * Result of verifying one XML signature: one item per check.
 */
public class SignatureValidationResult extends ValidationResult {

    private CertificateStatusInfo certificateStatusInfo;

    public SignatureValidationResult(String aCheckMessage) {
        super(ValidationResultType.VALID, aCheckMessage, "", "", XMLSignature.class);
    }

    /** The validation of the signer's certificate; null when it was not validated. */
    public CertificateStatusInfo getCertificateStatusInfo() {
        return certificateStatusInfo;
    }

    public void setCertificateStatusInfo(CertificateStatusInfo aInfo) {
        certificateStatusInfo = aInfo;
    }

    @Override
    public String getCheckResult() {
        return getType().name();
    }
}
