package tr.gov.norverix.uekae.esya.api.signature.config;

import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;

/**
 * How signer certificates are validated.
 */
public class CertificateValidationConfig {

    private boolean mValidateCertificateBeforeSigning;
    private ValidationPolicy mValidationPolicy;

    public boolean isValidateCertificateBeforeSigning() {
        return mValidateCertificateBeforeSigning;
    }

    public void setValidateCertificateBeforeSigning(boolean aValidate) {
        mValidateCertificateBeforeSigning = aValidate;
    }

    /** The policy signer certificates are validated with (upgrades to ES-XL and later); null: none set. */
    public ValidationPolicy getValidationPolicy() {
        return mValidationPolicy;
    }

    public void setValidationPolicy(ValidationPolicy aPolicy) {
        mValidationPolicy = aPolicy;
    }
}
