/*
 * Turns a PKCS#8-encoded private key into a JCA PrivateKey, using the KeyFactory of the given key
 * algorithm.
 */
package tr.gov.norverix.uekae.esya.api.crypto.util;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import tr.gov.norverix.uekae.esya.api.crypto.alg.AsymmetricAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;

/**
 * Decoding of encoded keys.
 */
public class KeyUtil {

    private KeyUtil() {
    }

    /**
     * A private key from its PKCS#8 encoding.
     */
    public static PrivateKey decodePrivateKey(AsymmetricAlg aAlg, byte[] aEncoded) throws CryptoException {
        try {
            // The factory is "RSA" or "EC", from AsymmetricAlg. Bytes that are not a valid PKCS#8
            // key of that type throw InvalidKeySpecException, which becomes a CryptoException
            // named after the algorithm.
            return KeyFactory.getInstance(aAlg.getName()).generatePrivate(new PKCS8EncodedKeySpec(aEncoded));
        } catch (GeneralSecurityException e) {
            throw new CryptoException(aAlg.getName(), e);
        }
    }
}

