/*
 * Puts the card's sign call behind the BaseSigner interface for one certificate's key. Each sign
 * call turns the algorithm name into a PKCS#11 mechanism and passes it, with the session and the
 * certificate serial, to SmartCard, which looks the key up again and signs. PKCS#11 errors come
 * back as SmartCardException. The session must stay open, and logged in, for as long as the signer
 * is used.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.util;

import static sun.security.pkcs11.wrapper.PKCS11Constants.*;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;

import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.CK_RSA_PKCS_PSS_PARAMS;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCard;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

/**
 * Signs on the card with the private key of the certificate with the given serial number; the
 * card hashes and pads (RSA PKCS#1 v1.5 with SHA-1/2, NONEwithRSA, RSASSA-PSS).
 */
public class SCSignerWithCertSerialNo implements BaseSigner {

    private final SmartCard smartCard;
    private final long session;
    private final long slotId;
    private final byte[] certSerialNo;
    private final String algorithm;
    /**
     * PSS parameters; only the PSS algorithm reads them.
     */
    private final PSSParameterSpec pssParameterSpec;

    public SCSignerWithCertSerialNo(SmartCard smartCard, long session, long slotId, byte[] certSerialNo,
            String algorithm, PSSParameterSpec pssParameterSpec) {
        this.smartCard = smartCard;
        this.session = session;
        this.slotId = slotId;
        this.certSerialNo = certSerialNo;
        this.algorithm = algorithm;
        this.pssParameterSpec = pssParameterSpec;
    }

    @Override
    public byte[] sign(byte[] data) throws ESYAException {
        try {
            // The mechanism is built on every call, so an unsupported algorithm name fails here
            // rather than when the signer is made.
            return smartCard.signDataWithCertSerialNo(session, certSerialNo, data, mechanism());
        } catch (PKCS11Exception e) {
            throw new SmartCardException(e);
        }
    }

    private CK_MECHANISM mechanism() throws SmartCardException {
        // Checked in order: PSS first, then raw RSA, then the hash-and-sign names.
        if (Algorithms.SIGNATURE_RSA_PSS.equals(algorithm)) {
            // Only SHA-1, SHA-224, SHA-384 and SHA-512 get their own PSS mechanism. Every other
            // digest, SHA-256 included, falls to the SHA-256 one.
            DigestAlg digest = DigestAlg.fromName(pssParameterSpec.getDigestAlgorithm());
            // The mask generation parameters are read as MGF1, and their digest goes into the
            // card's PSS parameters.
            String mgfDigest = ((MGF1ParameterSpec) pssParameterSpec.getMGFParameters()).getDigestAlgorithm();
            CK_MECHANISM mechanism = new CK_MECHANISM(digest == DigestAlg.SHA1 ? CKM_SHA1_RSA_PKCS_PSS
                    : digest == DigestAlg.SHA224 ? CKM_SHA224_RSA_PKCS_PSS
                    : digest == DigestAlg.SHA384 ? CKM_SHA384_RSA_PKCS_PSS
                    : digest == DigestAlg.SHA512 ? CKM_SHA512_RSA_PKCS_PSS : CKM_SHA256_RSA_PKCS_PSS);
            // The card receives the digest, mask function, mask digest and salt length from the
            // spec.
            mechanism.setParameter(new CK_RSA_PKCS_PSS_PARAMS(pssParameterSpec.getDigestAlgorithm(),
                    pssParameterSpec.getMGFAlgorithm(), mgfDigest, pssParameterSpec.getSaltLength()));
            return mechanism;
        }
        if (Algorithms.SIGNATURE_RSA_RAW.equals(algorithm)) {
            // Raw RSA: the card adds PKCS#1 v1.5 padding to the data as given and hashes nothing.
            return new CK_MECHANISM(CKM_RSA_PKCS);
        }
        SignatureAlg alg = SignatureAlg.fromName(algorithm);
        if (alg == SignatureAlg.RSA_SHA1) {
            return new CK_MECHANISM(CKM_SHA1_RSA_PKCS);
        } else if (alg == SignatureAlg.RSA_SHA224) {
            return new CK_MECHANISM(CKM_SHA224_RSA_PKCS);
        } else if (alg == SignatureAlg.RSA_SHA256) {
            return new CK_MECHANISM(CKM_SHA256_RSA_PKCS);
        } else if (alg == SignatureAlg.RSA_SHA384) {
            return new CK_MECHANISM(CKM_SHA384_RSA_PKCS);
        } else if (alg == SignatureAlg.RSA_SHA512) {
            return new CK_MECHANISM(CKM_SHA512_RSA_PKCS);
        }
        // A name that maps to none of the mechanisms becomes the exception's message.
        throw new SmartCardException(algorithm);
    }

    @Override
    public String getSignatureAlgorithmStr() {
        return algorithm;
    }

    @Override
    public AlgorithmParameterSpec getAlgorithmParameterSpec() {
        // Returns the spec as given to the constructor, which may be null.
        return pssParameterSpec;
    }
}
