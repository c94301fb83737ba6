/*
 * Holds the three settings groups and fills them from Java properties. The constructor loads the
 * bundled file resolved next to this class when it exists, otherwise the fields keep their own
 * defaults, and loadConfig can later overlay another file. Keys are applied one at a time in a
 * fixed order, so a bad value throws ConfigurationException after the earlier keys have already
 * taken effect. The groups are shared objects, and changes made through their getters take effect
 * in this configuration.
 */
package tr.gov.norverix.uekae.esya.api.signature.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;

/**
 * Configuration of the signature API: algorithms, the time-stamp service and certificate validation.
 * A new configuration holds the values of the config file shipped with the API
 * ({@code signature-config.properties} beside this class); {@link #loadConfig(InputStream)} reads another
 * file of the same keys.
 */
public class Config {

    public static final String DEFAULT_CONFIG = "signature-config.properties";

    private AlgorithmsConfig mAlgorithmsConfig = new AlgorithmsConfig();
    private TimestampConfig mTimestampConfig = new TimestampConfig();
    private CertificateValidationConfig mCertificateValidationConfig = new CertificateValidationConfig();

    public Config() {
        // A relative resource name is looked up in this class's package, and a malformed bundled
        // file makes the constructor itself throw ConfigurationException.
        InputStream in = Config.class.getResourceAsStream(DEFAULT_CONFIG);
        if (in != null) {
            loadConfig(in);
        }
    }

    /**
     * Reads a config file (Java properties); keys it lacks keep their values.
     *
     * @throws ConfigurationException when the stream cannot be read or a value is wrong
     */
    public void loadConfig(InputStream aStream) {
        Properties props = new Properties();
        // The stream is closed here, including a stream the caller passed in.
        try (InputStream in = aStream) {
            props.load(in);
        } catch (IOException e) {
            throw new ConfigurationException("Cannot read the configuration", e);
        }
        String value = props.getProperty("algorithms.signature");
        // A missing or blank value keeps the current algorithm, and a name that fromName does not
        // know is an error rather than a silent fallback.
        if (value != null && !value.isBlank()) {
            SignatureAlg alg = SignatureAlg.fromName(value.trim());
            if (alg == null) {
                throw new ConfigurationException("Unknown signature algorithm: " + value);
            }
            mAlgorithmsConfig.setSignatureAlg(alg);
        }
        value = props.getProperty("timestamp.url");
        if (value != null) {
            // Unlike the other keys, a present but blank value clears the URL to null.
            mTimestampConfig.setUrl(value.isBlank() ? null : value.trim());
        }
        value = props.getProperty("timestamp.userId");
        if (value != null && !value.isBlank()) {
            try {
                // Surrounding spaces are trimmed, so ' 42 ' gives 42, while '4x' throws.
                mTimestampConfig.setUserId(Integer.parseInt(value.trim()));
            } catch (NumberFormatException e) {
                throw new ConfigurationException("timestamp.userId is not a number: " + value, e);
            }
        }
        value = props.getProperty("timestamp.password");
        if (value != null) {
            // Taken verbatim: it is not trimmed and, unlike most keys, even an empty value
            // replaces the password.
            mTimestampConfig.setPassword(value);
        }
        value = props.getProperty("timestamp.digestAlg");
        if (value != null && !value.isBlank()) {
            DigestAlg alg = DigestAlg.fromName(value.trim());
            if (alg == null) {
                throw new ConfigurationException("Unknown digest algorithm: " + value);
            }
            mTimestampConfig.setDigestAlg(alg);
        }
        value = props.getProperty("validation.policy");
        if (value != null && !value.isBlank()) {
            Properties policy = new Properties();
            // The value is a file path, resolved against the working directory when relative, and
            // the properties in that file build the policy.
            try (InputStream in = new java.io.FileInputStream(value.trim())) {
                policy.load(in);
            } catch (IOException e) {
                throw new ConfigurationException("Cannot read the validation policy " + value, e);
            }
            mCertificateValidationConfig.setValidationPolicy(ValidationPolicy.fromProperties(policy));
        }
        value = props.getProperty("validation.validateCertificateBeforeSigning");
        if (value != null && !value.isBlank()) {
            // Only true, in any letter case, gives true; yes or 1 give false.
            mCertificateValidationConfig.setValidateCertificateBeforeSigning(Boolean.parseBoolean(value.trim()));
        }
    }

    public AlgorithmsConfig getAlgorithmsConfig() {
        return mAlgorithmsConfig;
    }

    /**
     * Only the algorithms group can be replaced; the other two are changed through their getters.
     */
    public void setAlgorithmsConfig(AlgorithmsConfig aAlgorithmsConfig) {
        mAlgorithmsConfig = aAlgorithmsConfig;
    }

    public TimestampConfig getTimestampConfig() {
        return mTimestampConfig;
    }

    public CertificateValidationConfig getCertificateValidationConfig() {
        return mCertificateValidationConfig;
    }
}
