/*
 * Wraps JCA engines: each getter looks up a new MessageDigest, Signature or Cipher by the
 * algorithm's JCA name and returns an anonymous object that forwards to it, turning checked JCA
 * exceptions into a CryptoException whose message is the algorithm name. Only signatures fall back
 * to BouncyCastle when no installed provider knows the name; digests and ciphers use installed
 * providers only. A signer, verifier or cipher must be given init before any data. The one
 * SecureRandom is the only state shared between calls.
 */
package tr.gov.norverix.uekae.esya.api.crypto;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithIV;

/**
 * Factory of digesters, signers, verifiers and ciphers. They run on the JCA providers of the JDK;
 * an algorithm the JDK lacks (such as ISO/IEC 9796-2 signatures) comes from BouncyCastle.
 */
public class Crypto {

    /**
     * The provider object is passed straight to getInstance, so it works without being added to
     * the JVM's list of providers.
     */
    private static final Provider BC = new BouncyCastleProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {
    }

    public static Digester getDigester(DigestAlg aAlg) throws CryptoException {
        final MessageDigest md;
        try {
            // Each call makes its own MessageDigest, so two digesters never share state.
            md = MessageDigest.getInstance(aAlg.getName());
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(aAlg.getName(), e);
        }
        return new Digester() {
            @Override
            public void update(byte[] aData) {
                md.update(aData);
            }

            @Override
            public void update(byte[] aData, int aOffset, int aLength) {
                md.update(aData, aOffset, aLength);
            }

            @Override
            public byte[] digest() {
                return md.digest();
            }

            @Override
            public byte[] digest(byte[] aData) {
                return md.digest(aData);
            }
        };
    }

    public static Signer getSigner(SignatureAlg aAlg) throws CryptoException {
        final Signature sig = signature(aAlg);
        return new Signer() {
            @Override
            public void init(PrivateKey aKey) throws CryptoException {
                // Calls the two-argument init of this same signer, with null parameters.
                init(aKey, null);
            }

            @Override
            public void init(PrivateKey aKey, AlgorithmParams aParams) throws CryptoException {
                try {
                    // Throws for a key that does not suit the algorithm, such as an EC key given
                    // to SHA256withRSA. Calling init again with another key starts the signature
                    // over.
                    sig.initSign(aKey);
                } catch (InvalidKeyException e) {
                    throw new CryptoException(aAlg.getName(), e);
                }
            }

            @Override
            public void update(byte[] aData) throws CryptoException {
                try {
                    // Calling update before init makes the Signature throw SignatureException,
                    // which reaches the caller as a CryptoException.
                    sig.update(aData);
                } catch (SignatureException e) {
                    throw new CryptoException(aAlg.getName(), e);
                }
            }

            @Override
            public byte[] sign(byte[] aData) throws CryptoException {
                try {
                    // A null argument signs only what update has already fed, so sign(null)
                    // finishes a streamed signature. After sign the Signature goes back to its
                    // initialised state, so the same key can sign the next message without another
                    // init.
                    if (aData != null) {
                        sig.update(aData);
                    }
                    return sig.sign();
                } catch (SignatureException e) {
                    throw new CryptoException(aAlg.getName(), e);
                }
            }
        };
    }

    public static Verifier getVerifier(SignatureAlg aAlg) throws CryptoException {
        final Signature sig = signature(aAlg);
        return new Verifier() {
            @Override
            public void init(PublicKey aKey) throws CryptoException {
                init(aKey, null);
            }

            @Override
            public void init(PublicKey aKey, AlgorithmParams aParams) throws CryptoException {
                try {
                    sig.initVerify(aKey);
                } catch (InvalidKeyException e) {
                    throw new CryptoException(aAlg.getName(), e);
                }
            }

            @Override
            public void update(byte[] aData) throws CryptoException {
                try {
                    sig.update(aData);
                } catch (SignatureException e) {
                    throw new CryptoException(aAlg.getName(), e);
                }
            }

            @Override
            public boolean verifySignature(byte[] aSignature) throws CryptoException {
                try {
                    return sig.verify(aSignature);
                } catch (SignatureException | IllegalStateException e) {
                    // a signature that does not even parse (for ISO 9796-2: a wrong trailer) is not valid
                    return false;
                }
            }
        };
    }

    public static BufferedCipher getEncryptor(CipherAlg aAlg) throws CryptoException {
        return cipher(aAlg, Cipher.ENCRYPT_MODE);
    }

    public static BufferedCipher getDecryptor(CipherAlg aAlg) throws CryptoException {
        return cipher(aAlg, Cipher.DECRYPT_MODE);
    }

    public static SecureRandom getRandomGenerator() {
        return RANDOM;
    }

    private static Signature signature(SignatureAlg aAlg) throws CryptoException {
        try {
            // Installed providers are tried first and BouncyCastle second. SHA256withRSA resolves
            // in the JDK, while SHA256withRSA/ISO9796-2 is found only through the fallback; when
            // both lookups fail, only the second exception is kept as the cause.
            return Signature.getInstance(aAlg.getName());
        } catch (NoSuchAlgorithmException e) {
            try {
                return Signature.getInstance(aAlg.getName(), BC);
            } catch (NoSuchAlgorithmException e2) {
                throw new CryptoException(aAlg.getName(), e2);
            }
        }
    }

    private static BufferedCipher cipher(final CipherAlg aAlg, final int aMode) throws CryptoException {
        final Cipher c;
        try {
            c = Cipher.getInstance(aAlg.getName());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new CryptoException(aAlg.getName(), e);
        }
        return new BufferedCipher() {
            @Override
            public void init(Key aKey, AlgorithmParams aParams) throws CryptoException {
                try {
                    if (aAlg.needsIV()) {
                        // Only algorithms flagged needsIV get an IvParameterSpec. Without
                        // ParamsWithIV the vector is one block of zero bytes: 8 for DESede, 16 for
                        // AES. A vector of the wrong length, such as 8 bytes for AES, is rejected
                        // and becomes a CryptoException.
                        byte[] iv = aParams instanceof ParamsWithIV ? ((ParamsWithIV) aParams).getIV()
                                : new byte[c.getBlockSize()];
                        c.init(aMode, aKey, new IvParameterSpec(iv));
                    } else {
                        c.init(aMode, aKey);
                    }
                } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                    throw new CryptoException(aAlg.getName(), e);
                }
            }

            @Override
            public byte[] process(byte[] aData) {
                // Cipher.update may return null when the input does not fill a block, for example
                // 10 bytes into AES/ECB. An empty array is returned instead, so callers can
                // concatenate the results without null checks.
                byte[] out = c.update(aData);
                return out == null ? new byte[0] : out;
            }

            @Override
            public byte[] doFinal(byte[] aData) throws CryptoException {
                try {
                    // With a NoPadding transformation the total input must be a multiple of the
                    // block size. Otherwise IllegalBlockSizeException, or BadPaddingException for
                    // bad PKCS5 padding on decrypt, surfaces as a CryptoException.
                    return aData == null ? c.doFinal() : c.doFinal(aData);
                } catch (GeneralSecurityException e) {
                    throw new CryptoException(aAlg.getName(), e);
                }
            }
        };
    }
}
