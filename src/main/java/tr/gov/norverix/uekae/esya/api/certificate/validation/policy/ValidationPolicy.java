package tr.gov.norverix.uekae.esya.api.certificate.validation.policy;

import java.util.Properties;

/**
 * What a certificate validation trusts and checks: the certificate store whose root certificates
 * are trusted, whether revocation is checked by OCSP and by CRL, whether missing issuer
 * certificates are fetched from the certificate's AIA address, and the time-out of those requests.
 */
public class ValidationPolicy {

    public static final String CERTSTORE_PATH_KEY = "certstore.path";
    public static final String OCSP_KEY = "ocsp";
    public static final String CRL_KEY = "crl";
    public static final String AIA_KEY = "aia";
    public static final String TIMEOUT_KEY = "timeout";

    private String certStorePath;
    private boolean ocspEnabled = true;
    private boolean crlEnabled = true;
    private boolean aiaEnabled = true;
    private int timeout = 10000;

    /**
     * The policy the keys of a settings file give; a missing key keeps its default.
     */
    public static ValidationPolicy fromProperties(Properties aProperties) {
        ValidationPolicy policy = new ValidationPolicy();
        policy.setCertStorePath(aProperties.getProperty(CERTSTORE_PATH_KEY, "").trim());
        policy.setOcspEnabled(Boolean.parseBoolean(aProperties.getProperty(OCSP_KEY, "true").trim()));
        policy.setCrlEnabled(Boolean.parseBoolean(aProperties.getProperty(CRL_KEY, "true").trim()));
        policy.setAiaEnabled(Boolean.parseBoolean(aProperties.getProperty(AIA_KEY, "true").trim()));
        policy.setTimeout(Integer.parseInt(aProperties.getProperty(TIMEOUT_KEY, "10000").trim()));
        return policy;
    }

    /** The database of the certificate store; blank or null for the default store. */
    public String getCertStorePath() {
        return certStorePath;
    }

    public void setCertStorePath(String aCertStorePath) {
        certStorePath = aCertStorePath;
    }

    public boolean isOcspEnabled() {
        return ocspEnabled;
    }

    public void setOcspEnabled(boolean aOcspEnabled) {
        ocspEnabled = aOcspEnabled;
    }

    public boolean isCrlEnabled() {
        return crlEnabled;
    }

    public void setCrlEnabled(boolean aCrlEnabled) {
        crlEnabled = aCrlEnabled;
    }

    public boolean isAiaEnabled() {
        return aiaEnabled;
    }

    public void setAiaEnabled(boolean aAiaEnabled) {
        aiaEnabled = aAiaEnabled;
    }

    /** Connect and read time-out of OCSP, CRL and AIA requests, in milliseconds. */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int aTimeout) {
        timeout = aTimeout;
    }
}
