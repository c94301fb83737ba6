package tr.gov.norverix.uekae.esya.api.signature.config;

/**
 * How signer certificates are validated.
 */
public class CertificateValidationConfig {

    private boolean mValidateCertificateBeforeSigning;

    public boolean isValidateCertificateBeforeSigning() {
        return mValidateCertificateBeforeSigning;
    }

    public void setValidateCertificateBeforeSigning(boolean aValidate) {
        mValidateCertificateBeforeSigning = aValidate;
    }
}
