package tr.gov.norverix.uekae.esya.api.signature.config;

import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;

/**
 * How signer certificates are validated.
 */
public class CertificateValidationConfig {

    private boolean mValidateCertificateBeforeSigning;
    private ValidationPolicy mValidationPolicy = new ValidationPolicy();

    /** The policy certificates are validated with (by default: the default certificate store, OCSP, CRL and AIA). */
    public ValidationPolicy getValidationPolicy() {
        return mValidationPolicy;
    }

    public void setValidationPolicy(ValidationPolicy aPolicy) {
        mValidationPolicy = aPolicy;
    }

    public boolean isValidateCertificateBeforeSigning() {
        return mValidateCertificateBeforeSigning;
    }

    public void setValidateCertificateBeforeSigning(boolean aValidate) {
        mValidateCertificateBeforeSigning = aValidate;
    }
}
