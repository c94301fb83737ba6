package tr.gov.norverix.bilgem.esya.common.keyexchange;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * One party of a Diffie-Hellman key exchange: it makes its key pair, takes the peer's public key,
 * derives the common secret and encrypts and decrypts messages with it (AES-GCM with a key of
 * SHA-256 over the secret; a message is the 12-byte IV followed by the cipher text and tag, so a
 * message altered in transit fails to decrypt).
 */
public class DiffieHellmanKeyExchange {

    private static final int IV_LENGTH = 12;

    private KeyPair keyPair;

    private PublicKey receivedPublicKey;

    private SecretKeySpec secretKey;

    public void generateKeys() throws ESYAException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new ESYAException(e);
        }
    }

    /**
     * Takes the public key of the other party, which has generated its keys.
     */
    public void setReceivePublicKey(DiffieHellmanKeyExchange other) throws ESYAException {
        if (other.keyPair == null || !(other.keyPair.getPublic() instanceof DHPublicKey))
            throw new ESYAException("The other party has no Diffie-Hellman key");
        receivedPublicKey = other.keyPair.getPublic();
    }

    public void generateCommonSecretKey() throws ESYAException {
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("DH");
            agreement.init(keyPair.getPrivate());
            agreement.doPhase(receivedPublicKey, true);
            byte[] secret = agreement.generateSecret();
            secretKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret), "AES");
        } catch (GeneralSecurityException e) {
            throw new ESYAException(e);
        }
    }

    public byte[] encryptMessage(byte[] message) throws ESYAException {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(message);
            return ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array();
        } catch (GeneralSecurityException e) {
            throw new ESYAException(e);
        }
    }

    public byte[] decryptMessage(byte[] message) throws ESYAException {
        try {
            if (message.length < IV_LENGTH)
                throw new ESYAException("The message is too short");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, message, 0, IV_LENGTH));
            return cipher.doFinal(message, IV_LENGTH, message.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new ESYAException(e);
        }
    }
}
