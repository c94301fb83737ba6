/*
 * Builds PKCS#11 attribute arrays for a card token: one for an RSA private key and one for its
 * X.509 certificate, both marked as token objects. Both derive CKA_ID through id from the RSA
 * modulus, and a certificate's public modulus equals its private key's. Neither method talks to a
 * card; the arrays are returned for the caller to use.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.GemCVC;

import static sun.security.pkcs11.wrapper.PKCS11Constants.*;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateKey;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

import norverix.akis.cif.dataStructures.SDOHeader;

/**
 * PKCS#11 templates of an RSA private key and its certificate for writing to a card. Both get the
 * given label and the same id, the SHA-1 of the key's modulus, so that they stay paired.
 */
public class AttributeExtractor2 {

    public CK_ATTRIBUTE[] getPrivateKeyAttributes(String label, boolean sign, boolean encipher, PrivateKey key,
            SDOHeader sdoHeader) throws ESYAException {
        // Only RSA keys are accepted, since the modulus and private exponent are read from the
        // RSAPrivateKey view; any other key type gives ESYAException.
        if (!(key instanceof RSAPrivateKey))
            throw new ESYAException("Not an RSA private key");
        RSAPrivateKey rsa = (RSAPrivateKey) key;
        // sign maps to CKA_SIGN and encipher to CKA_DECRYPT. CKA_PRIVATE true makes the token
        // require a login before the key can be reached, as PKCS#11 defines it.
        return new CK_ATTRIBUTE[] {new CK_ATTRIBUTE(CKA_CLASS, CKO_PRIVATE_KEY), new CK_ATTRIBUTE(CKA_KEY_TYPE, CKK_RSA),
                new CK_ATTRIBUTE(CKA_TOKEN, true), new CK_ATTRIBUTE(CKA_PRIVATE, true),
                new CK_ATTRIBUTE(CKA_LABEL, label.toCharArray()), new CK_ATTRIBUTE(CKA_ID, id(rsa)),
                new CK_ATTRIBUTE(CKA_SIGN, sign), new CK_ATTRIBUTE(CKA_DECRYPT, encipher),
                new CK_ATTRIBUTE(CKA_MODULUS, unsigned(rsa.getModulus())),
                new CK_ATTRIBUTE(CKA_PRIVATE_EXPONENT, unsigned(rsa.getPrivateExponent()))};
    }

    public CK_ATTRIBUTE[] getCertificateAttributes(String label, X509Certificate certificate) throws ESYAException {
        if (!(certificate.getPublicKey() instanceof RSAKey))
            throw new ESYAException("Not an RSA certificate");
        try {
            return new CK_ATTRIBUTE[] {new CK_ATTRIBUTE(CKA_CLASS, CKO_CERTIFICATE),
                    new CK_ATTRIBUTE(CKA_CERTIFICATE_TYPE, CKC_X_509), new CK_ATTRIBUTE(CKA_TOKEN, true),
                    new CK_ATTRIBUTE(CKA_LABEL, label.toCharArray()),
                    new CK_ATTRIBUTE(CKA_ID, id((RSAKey) certificate.getPublicKey())),
                    new CK_ATTRIBUTE(CKA_SUBJECT, certificate.getSubjectX500Principal().getEncoded()),
                    new CK_ATTRIBUTE(CKA_ISSUER, certificate.getIssuerX500Principal().getEncoded()),
                    new CK_ATTRIBUTE(CKA_SERIAL_NUMBER, certificate.getSerialNumber().toByteArray()),
                    new CK_ATTRIBUTE(CKA_VALUE, certificate.getEncoded())};
        } catch (CertificateEncodingException e) {
            throw new ESYAException(e);
        }
    }

    /**
     * The id is the 20-byte SHA-1 of the modulus without its sign byte, so two objects get the
     * same id exactly when their moduli are equal.
     */
    private static byte[] id(RSAKey key) throws ESYAException {
        try {
            return MessageDigest.getInstance("SHA-1").digest(unsigned(key.getModulus()));
        } catch (NoSuchAlgorithmException e) {
            throw new ESYAException(e);
        }
    }

    /**
     * BigInteger.toByteArray adds a leading zero when the top bit is set. For example, a 2048-bit
     * modulus gives 257 bytes starting with 0x00, trimmed here to 256. The length check keeps the
     * single byte of the value zero.
     */
    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes[0] == 0 && bytes.length > 1 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }
}
