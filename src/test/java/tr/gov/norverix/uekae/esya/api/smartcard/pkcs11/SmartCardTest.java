package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11;

import static org.junit.jupiter.api.Assertions.*;

import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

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
        for (CardType type : CardType.getCardTypes(null)) {
            if (type.getName().equals("SOFTHSM2")) {
                softHsm = type;
            }
        }
    }

    static long slot() throws Exception {
        long[] slots = new SmartCard(softHsm).getTokenPresentSlotList();
        assertEquals(1, slots.length);
        return slots[0];
    }

    @Test
    void listsTheTokensCertificate() throws Exception {
        BaseSmartCard card = new BaseSmartCard(softHsm, slot());
        try {
            assertEquals(1, card.getCertificates().size());
            assertArrayEquals(certificate.getEncoded(), card.getCertificates().get(0));
        } finally {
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
            BaseSigner signer = card.getSigner(certificate, "SHA256withRSA");
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(certificate);
            verifier.update(data);
            assertTrue(verifier.verify(signer.sign(data)));

            PSSParameterSpec pss = new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1);
            SmartCard smartCard = new SmartCard(softHsm);
            long session = smartCard.openSession(slot());
            BaseSigner pssSigner = new SCSignerWithCertSerialNo(smartCard, session, slot(),
                    certificate.getSerialNumber().toByteArray(), Algorithms.SIGNATURE_RSA_PSS, pss);
            verifier = Signature.getInstance("RSASSA-PSS");
            verifier.setParameter(pss);
            verifier.initVerify(certificate);
            verifier.update(data);
            assertTrue(verifier.verify(pssSigner.sign(data)));
            smartCard.closeSession(session);
        } finally {
            card.close();
        }
    }

    @Test
    void wrongPinEndsInTheCardsError() throws Exception {
        BaseSmartCard card = new BaseSmartCard(softHsm, slot());
        try {
            SmartCardException e = assertThrows(SmartCardException.class, () -> card.login("0000"));
            assertEquals("CKR_PIN_INCORRECT", e.getMessage());
            // not logged in: no signature
            assertThrows(SmartCardException.class, () -> card.getSigner(certificate, "SHA256withRSA").sign(new byte[1]));
        } finally {
            card.close();
        }
    }
}
