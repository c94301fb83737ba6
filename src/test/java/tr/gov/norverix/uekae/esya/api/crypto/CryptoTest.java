/*
 * Round-trips signatures through Crypto's signer and verifier for three algorithm and key
 * pairings. It then checks that a changed message, a changed signature and a different key pair
 * each make verification fail. A second test round-trips CryptoOperation's own sign and verify.
 */
package tr.gov.norverix.uekae.esya.api.crypto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import tr.gov.norverix.uekae.esya.api.cardinit.GemCVC.CryptoOperation;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;

class CryptoTest {

    private static final byte[] DATA = "imzalanacak veri".getBytes(StandardCharsets.UTF_8);

    @ParameterizedTest
    @CsvSource({"RSA_SHA256, RSA, 2048", "ECDSA_SHA256, EC, 256", "RSA_ISO9796_2_SHA256, RSA, 2048"})
    void signsAndVerifiesAndRefusesAWrongSignature(SignatureAlg alg, String keyAlg, int keySize) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(keyAlg);
        generator.initialize(keySize);
        KeyPair keys = generator.generateKeyPair();

        Signer signer = Crypto.getSigner(alg);
        signer.init(keys.getPrivate());
        byte[] signature = signer.sign(DATA);

        assertTrue(verify(alg, keys, DATA, signature));

        byte[] otherData = DATA.clone();
        // Flips the lowest bit of one byte, the smallest change that must break verification.
        otherData[0] ^= 1;
        assertFalse(verify(alg, keys, otherData, signature));
        byte[] damaged = signature.clone();
        // This flip goes into the middle byte of the signature.
        damaged[damaged.length / 2] ^= 1;
        assertFalse(verify(alg, keys, DATA, damaged));

        // The same generator is used, so the other pair has the same type and size.
        KeyPair otherKeys = generator.generateKeyPair();
        assertFalse(verify(alg, otherKeys, DATA, signature));
    }

    @Test
    void theCardInitialisationsSignatureChecksWithItsOwnVerify() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        byte[] signature = CryptoOperation.sign(keys.getPrivate(), DATA);
        assertTrue(CryptoOperation.verify(keys.getPublic(), signature, DATA));
    }

    /**
     * A fresh verifier per call, fed the whole data in one update.
     */
    private static boolean verify(SignatureAlg alg, KeyPair keys, byte[] data, byte[] signature) throws Exception {
        Verifier verifier = Crypto.getVerifier(alg);
        verifier.init(keys.getPublic());
        verifier.update(data);
        return verifier.verifySignature(signature);
    }
}
