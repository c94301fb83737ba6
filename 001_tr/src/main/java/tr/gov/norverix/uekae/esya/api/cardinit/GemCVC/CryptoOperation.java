/*
 * Static helpers over the Crypto library and JCA for card initialisation: SHA-256 hashing, random
 * bytes, symmetric encryption and decryption with a caller-chosen algorithm, RSA-SHA256 signing
 * and verifying, and ISO 9796-2 signing for external authentication. Each method builds a fresh
 * engine, initialises it, then runs it once. The only shared state is the constant error message,
 * used when the named-algorithm hash overload gets no data.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.GemCVC;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import tr.gov.norverix.uekae.esya.api.crypto.BufferedCipher;
import tr.gov.norverix.uekae.esya.api.crypto.Crypto;
import tr.gov.norverix.uekae.esya.api.crypto.Digester;
import tr.gov.norverix.uekae.esya.api.crypto.Signer;
import tr.gov.norverix.uekae.esya.api.crypto.Verifier;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

public class CryptoOperation
{
    /**
     * Thrown as the message when the named-algorithm hash overload receives null or empty data.
     */
    private static final String errorMessage;

    static {
        // the message text is stored xor-encoded and decoded here once
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            // The key value depends on the index modulo 7, so index 9 gives 9 % 7 = 2 and uses 59.
            switch (i % 7) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 62;
                    break;
                case 4:
                    key = 3;
                    break;
                case 5:
                    key = 64;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        errorMessage = new String(chars).intern();
    }

    // hash fonksiyonu ***********************************************
    public static byte[] generateHash(byte[] data) throws CryptoException {
        // A new digester is made per call, so calls share no state; SHA-256 output is 32 bytes.
        Digester digester = Crypto.getDigester(DigestAlg.SHA256);
            digester.update(data);
        return digester.digest();
    }

    public static byte[] generateRandom(int length)
    {
        // A negative length throws NegativeArraySizeException when the array is created, and zero
        // gives an empty array.
        byte[] random = new byte[length];
        Crypto.getRandomGenerator().nextBytes(random);
        return random;
    }
    // encryption ****************************************************
    public static byte[] encrypt(Key key, byte[] data, CipherAlg sym_alg) throws CryptoException {
        BufferedCipher cipher = Crypto.getEncryptor(sym_alg);
        // No algorithm parameters are passed, so the cipher is initialised from the key alone.
        cipher.init(key,(AlgorithmParams) null);
        return cipher.doFinal(data);
    }

    // decryption ******************************************************
    public static byte[] decrypt(Key key, byte[] data, CipherAlg sym_alg) throws CryptoException
    {
        BufferedCipher cipher = Crypto.getDecryptor(sym_alg);
        // To get the plaintext back, use the same key and CipherAlg that encrypt used.
        cipher.init(key,(AlgorithmParams) null);
        return cipher.doFinal(data);
    }

    // imzalama *********************************************************
    public static byte[] sign(PrivateKey prK, byte[] dataToSign) throws CryptoException {
        // Uses the same algorithm as verify, so signatures from here can be checked there.
        Signer sigCreator = Crypto.getSigner(SignatureAlg.RSA_SHA256);
        sigCreator.init(prK);
        return sigCreator.sign(dataToSign);
    }
    // imzayı doğrulama ***************************************************
    public static boolean verify(PublicKey puk, byte[] signature, byte [] dataToVerify) throws CryptoException {
        Verifier verifier = Crypto.getVerifier(SignatureAlg.RSA_SHA256);
        verifier.init(puk);
        // The data goes in through update before the check, and the result is the boolean from
        // verifySignature.
        verifier.update(dataToVerify);
        return verifier.verifySignature(signature);
    }

    // hash fonksiyonu ***********************************************
    public static byte[] generateHash(byte[] data, String hashAlgoritmasi)
            throws CryptoException
    {
        // Unlike the SHA-256 overload, this one rejects null or empty input before any hashing.
        if(data == null || data.length == 0)
            throw new CryptoException(errorMessage);

        MessageDigest messageDigest;
        try {
            // The name is a JCA digest name; an unknown name becomes a CryptoException that keeps
            // the original exception as its cause.
            messageDigest = MessageDigest.getInstance(hashAlgoritmasi);
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(e.getMessage(), e);
        }
    }

    public static byte[] signForExternalAuth(PrivateKey prK, byte[] dataToSign) throws CryptoException
    {
        try{
            // Uses the ISO 9796-2 scheme with SHA-256 rather than the RSA_SHA256 used by sign.
            Signer sigCreator = Crypto.getSigner(SignatureAlg.RSA_ISO9796_2_SHA256);
            sigCreator.init(prK);
            return sigCreator.sign(dataToSign);
        }
        catch(Exception e){
            // Every exception, including a CryptoException from the signer, is wrapped again with
            // the same message.
            throw new CryptoException(e.getMessage(), e);
        }
    }
}
