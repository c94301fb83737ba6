/*
 * Tests Config. A new instance has defaults: no timestamp URL and RSA_SHA256 signing. loadConfig
 * reads key=value text from a stream and changes only the keys it names. The validation.policy key
 * points to a second file that fills the ValidationPolicy. Values that cannot be used must raise
 * ConfigurationException.
 */
package tr.gov.norverix.uekae.esya.api.signature.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;

/** The signature configuration: the shipped file, a loaded file, and wrong values. */
class ConfigTest {

    /**
     * Wraps text as a UTF-8 byte stream, the form loadConfig takes.
     */
    static ByteArrayInputStream text(String aText) {
        return new ByteArrayInputStream(aText.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void loadedFileSetsItsKeysAndKeepsTheOthers(@TempDir Path aDir) throws Exception {
        Config config = new Config();
        assertNull(config.getTimestampConfig().getUrl());
        assertEquals(SignatureAlg.RSA_SHA256, config.getAlgorithmsConfig().getSignatureAlg());

        Path policy = aDir.resolve("policy.properties");
        // The policy file sets the store path and turns OCSP off; its path is written with forward
        // slashes, so backslashes of a Windows path never appear in the loaded text.
        Files.writeString(policy, "certstore.path=/tmp/store.svt\nocsp=false\n");
        config.loadConfig(text("timestamp.url=http://127.0.0.1:1/tsa\ntimestamp.userId=7\ntimestamp.digestAlg=SHA-512\n"
                + "validation.validateCertificateBeforeSigning=true\nvalidation.policy=" + policy.toString().replace("\\", "/") + "\n"));
        assertEquals("http://127.0.0.1:1/tsa", config.getTimestampConfig().getUrl());
        assertEquals(7, config.getTimestampConfig().getUserId());
        assertEquals(DigestAlg.SHA512, config.getTimestampConfig().getDigestAlg());
        assertTrue(config.getCertificateValidationConfig().isValidateCertificateBeforeSigning());
        assertEquals("/tmp/store.svt", config.getCertificateValidationConfig().getValidationPolicy().getCertStorePath());
        assertFalse(config.getCertificateValidationConfig().getValidationPolicy().isOcspEnabled());
        // The signature algorithm, which the loaded text does not name, keeps its default.
        assertEquals(SignatureAlg.RSA_SHA256, config.getAlgorithmsConfig().getSignatureAlg());
    }

    @Test
    void wrongValuesAreRefused() {
        Config config = new Config();
        // Each call has one bad value: an algorithm name that is refused, a non-numeric user id,
        // and a policy file that does not exist.
        assertThrows(ConfigurationException.class, () -> config.loadConfig(text("algorithms.signature=MD5withRSA\n")));
        assertThrows(ConfigurationException.class, () -> config.loadConfig(text("timestamp.userId=abc\n")));
        assertThrows(ConfigurationException.class, () -> config.loadConfig(text("validation.policy=/no/such/file\n")));
    }
}
