/*
 * Runs PKCS#11 operations against a SoftHSM2 token prepared by SoftHsmToken. token() fetches the
 * token's certificate, which also sets the token up, and picks the SOFTHSM2 card type from the
 * known types. Each test finds the single slot holding a token. It then works either through
 * BaseSmartCard (certificates, login, signer) or directly on SmartCard sessions (signing and
 * decrypting by key label). The JDK's own Signature class checks every signature against the
 * token's certificate.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11;

import static org.junit.jupiter.api.Assertions.*;

import static sun.security.pkcs11.wrapper.PKCS11Constants.CKM_RSA_X_509;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKM_SHA256_RSA_PKCS;

import java.math.BigInteger;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.cert.X509Certificate;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;

import org.bouncycastle.util.BigIntegers;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.smartcard.SoftHsmToken;
import tr.gov.norverix.uekae.esya.api.smartcard.util.SCSignerWithCertSerialNo;

class SmartCardTest {

    static CardType softHsm;
    static X509Certificate certificate;

    @BeforeAll
    static void token() throws Exception {
        certificate = SoftHsmToken.certificate();
        // Scans getCardTypes(null) for the name SOFTHSM2; if none matches, softHsm stays null.
        for (CardType type : CardType.getCardTypes(null)) {
            if (type.getName().equals("SOFTHSM2")) {
                softHsm = type;
            }
        }
    }

    /**
     * Asks a new SmartCard for slots with a token present and requires exactly one, then returns
     * it.
     */
    static long slot() throws Exception {
        long[] slots = new SmartCard(softHsm).getTokenPresentSlotList();
        assertEquals(1, slots.length);
        return slots[0];
    }

    @Test
    void listsTheTokensCertificate() throws Exception {
        BaseSmartCard card = new BaseSmartCard(softHsm, slot());
        try {
            // The token holds one certificate, and its bytes equal the DER of the certificate
            // SoftHsmToken reads from its folder.
            assertEquals(1, card.getCertificates().size());
            assertArrayEquals(certificate.getEncoded(), card.getCertificates().get(0));
        } finally {
            // Closed in finally so that a failed assertion does not leave the card open for the
            // next test.
            card.close();
        }
    }

    @Test
    void signsWithTheRightPinAndTheSignatureVerifies() throws Exception {
        byte[] data = "to be signed".getBytes();
        BaseSmartCard card = new BaseSmartCard(softHsm, slot());
        try {
            card.login(SoftHsmToken.PIN);
            card.login(SoftHsmToken.PIN); // already logged in: kept
            // The signer is found by certificate; a JDK SHA256withRSA verifier checks its output
            // against the certificate's public key.
            BaseSigner signer = card.getSigner(certificate, "SHA256withRSA");
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(certificate);
            verifier.update(data);
            assertTrue(verifier.verify(signer.sign(data)));

            // RSA-PSS with SHA-256, MGF1 over SHA-256, a 32-byte salt and trailer field 1; the
            // same spec is set on the verifier below.
            PSSParameterSpec pss = new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1);
            // This signer works in a separate session on a new SmartCard and finds the key by the
            // certificate's serial number, in BigInteger.toByteArray form.
            SmartCard smartCard = new SmartCard(softHsm);
            long session = smartCard.openSession(slot());
            BaseSigner pssSigner = new SCSignerWithCertSerialNo(smartCard, session, slot(),
                    certificate.getSerialNumber().toByteArray(), Algorithms.SIGNATURE_RSA_PSS, pss);
            verifier = Signature.getInstance("RSASSA-PSS");
            verifier.setParameter(pss);
            verifier.initVerify(certificate);
            verifier.update(data);
            assertTrue(verifier.verify(pssSigner.sign(data)));
            // The extra session is closed inside the try; the finally block closes only the
            // BaseSmartCard.
            smartCard.closeSession(session);
        } finally {
            card.close();
        }
    }

    @Test
    void wrongPinEndsInTheCardsError() throws Exception {
        BaseSmartCard card = new BaseSmartCard(softHsm, slot());
        try {
            // The name of the card's PKCS#11 error code becomes the exception message.
            SmartCardException e = assertThrows(SmartCardException.class, () -> card.login("0000"));
            assertEquals("CKR_PIN_INCORRECT", e.getMessage());
            // not logged in: no signature
            assertThrows(SmartCardException.class, () -> card.getSigner(certificate, "SHA256withRSA").sign(new byte[1]));
        } finally {
            card.close();
        }
    }

    @Test
    void signsAndDecryptsByKeyLabel() throws Exception {
        SmartCard smartCard = new SmartCard(softHsm);
        // One session on a plain SmartCard: log in, then sign and decrypt with the key chosen by
        // its label signing; the session is closed in finally.
        long session = smartCard.openSession(slot());
        try {
            smartCard.login(session, SoftHsmToken.PIN);
            byte[] data = "by label".getBytes();
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(certificate);
            verifier.update(data);
            assertTrue(verifier.verify(smartCard.signData(session, "signing", data, CKM_SHA256_RSA_PKCS)));

            RSAPublicKey key = (RSAPublicKey) certificate.getPublicKey();
            // Encrypts by hand: the data, as a positive integer, is raised to the public exponent
            // mod the modulus and padded to the modulus length in bytes, (bits + 7) / 8, which is
            // 256 for a 2048-bit modulus. CKM_RSA_X_509 is raw RSA, so decryption must return the
            // same integer.
            BigInteger message = new BigInteger(1, data);
            byte[] encrypted = BigIntegers.asUnsignedByteArray((key.getModulus().bitLength() + 7) / 8,
                    message.modPow(key.getPublicExponent(), key.getModulus()));
            byte[] decrypted = smartCard.decryptData(session, "signing", encrypted, CKM_RSA_X_509);
            assertEquals(message, new BigInteger(1, decrypted));
            // An unknown label fails with the PKCS#11 wrapper's PKCS11Exception, not with
            // SmartCardException.
            assertThrows(PKCS11Exception.class, () -> smartCard.signData(session, "no such key", data, CKM_SHA256_RSA_PKCS));
        } finally {
            smartCard.closeSession(session);
        }
    }
}
