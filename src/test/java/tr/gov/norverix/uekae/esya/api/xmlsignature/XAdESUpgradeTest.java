package tr.gov.norverix.uekae.esya.api.xmlsignature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import standin.pki.PkiStandIn;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;
import tr.gov.norverix.uekae.esya.api.xmlsignature.config.Config;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.UnsignedSignatureProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.SignatureTimeStampValidator;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.SignatureValueValidator;

/** XAdES-T and X-L with the test CA's user key and the stand-in's time-stamp service, OCSP and CRLs. */
class XAdESUpgradeTest {

    @TempDir
    static Path folder;
    static PkiStandIn pki;
    static ECertificate userCert;
    static BaseSigner userSigner;

    @BeforeAll
    static void start() throws Exception {
        pki = PkiStandIn.start(folder);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(folder.resolve("user.p12").toFile())) {
            ks.load(in, PkiStandIn.PASSWORD.toCharArray());
        }
        userCert = new ECertificate(ks.getCertificate("user").getEncoded());
        userSigner = XMLSignatureTest.signer((PrivateKey) ks.getKey("user", PkiStandIn.PASSWORD.toCharArray()),
                "SHA256withRSA");
    }

    @AfterAll
    static void stop() {
        pki.close();
    }

    static Context context() {
        Context ctx = new Context();
        Config config = new Config();
        config.setTSSettings(new TSSettings(pki.getTimeStampUrl(), 7, PkiStandIn.PASSWORD, DigestAlg.SHA256));
        ctx.setConfig(config);
        return ctx;
    }

    /** Signs the XML enveloped with the user's key, as the signing wizard does, and upgrades it to T. */
    static XMLSignature signT(String aXml) throws Exception {
        Context ctx = context();
        byte[] signed = XMLSignatureTest.signEnveloped(aXml.getBytes(StandardCharsets.UTF_8), ctx, userCert, userSigner);
        XMLSignature sig = XMLSignatureTest.read(signed, context());
        sig.upgradeToXAdES_T();
        return XMLSignatureTest.read(XMLSignatureTest.write(sig.getElement().getOwnerDocument()), context());
    }

    @Test
    void upgradeToTAddsATimeStampWhoseTimeIsReadBack() throws Exception {
        long before = System.currentTimeMillis();
        XMLSignature sig = signT("<order>1</order>");

        ValidationResult result = sig.verify();
        assertEquals(ValidationResultType.VALID, result.getType(), result.toString());
        assertEquals(SignatureType.XAdES_T, sig.getSignatureType());
        UnsignedSignatureProperties usp = sig.getQualifyingProperties().getUnsignedSignatureProperties();
        long time = usp.getSignatureTimeStamp(0).getEncapsulatedTimeStamp(0).getTime().getTimeInMillis();
        assertTrue(time >= before - 1000 && time <= System.currentTimeMillis() + 1000, "time stamp time " + time);
    }

    @Test
    void aTimeStampOfAnotherSignatureFailsTheTimeStampCheck() throws Exception {
        XMLSignature sig = signT("<order>1</order>");
        XMLSignature other = signT("<order>2</order>");
        Element usp = sig.getQualifyingProperties().getUnsignedSignatureProperties().getElement();
        Element foreign = other.getQualifyingProperties().getUnsignedSignatureProperties().getSignatureTimeStamp(0)
                .getElement();
        usp.replaceChild(usp.getOwnerDocument().importNode(foreign, true),
                BaseElement.child(usp, BaseElement.NS_XADES, "SignatureTimeStamp"));

        ValidationResult result = sig.verify();
        assertEquals(ValidationResultType.INVALID, XMLSignatureTest.item(result, SignatureTimeStampValidator.class)
                .getType(), result.toString());
        assertEquals(ValidationResultType.VALID, XMLSignatureTest.item(result, SignatureValueValidator.class).getType());
    }
}
