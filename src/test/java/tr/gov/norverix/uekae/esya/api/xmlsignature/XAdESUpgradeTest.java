package tr.gov.norverix.uekae.esya.api.xmlsignature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Base64;

import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.tsp.TimeStampToken;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import standin.pki.PkiStandIn;
import standin.pki.StandInTrust;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;
import tr.gov.norverix.uekae.esya.api.signature.SignableFile;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.config.Config;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.UnsignedSignatureProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.provider.SignatureImpl;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.CertificateValidator;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.SignatureTimeStampValidator;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.SignatureValueValidator;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.ValidationDataValidator;
import tr.gov.norverix.uekae.esya.asn.cms.BcFixtures;

/** XAdES-T and X-L with the test CA's user key and the stand-in's time-stamp service, OCSP and CRLs. */
class XAdESUpgradeTest {

    @TempDir
    static Path folder;
    @TempDir
    static Path storeFolder;
    static PkiStandIn pki;
    static ValidationPolicy policy;
    static ECertificate userCert;
    static BaseSigner userSigner;

    @BeforeAll
    static void start() throws Exception {
        pki = PkiStandIn.start(folder);
        String store = storeFolder.resolve("store.svt").toString();
        StandInTrust.trustRoot(store, folder);
        policy = new ValidationPolicy();
        policy.setCertStorePath(store);
        policy.setOcspEnabled(true);
        policy.setCrlEnabled(true);
        userCert = cert("user");
        userSigner = signer("user");
    }

    static KeyStore keyStore(String aName) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(folder.resolve(aName + ".p12").toFile())) {
            ks.load(in, PkiStandIn.PASSWORD.toCharArray());
        }
        return ks;
    }

    static ECertificate cert(String aName) throws Exception {
        return new ECertificate(keyStore(aName).getCertificate(aName).getEncoded());
    }

    static BaseSigner signer(String aName) throws Exception {
        return XMLSignatureTest.signer((PrivateKey) keyStore(aName).getKey(aName, PkiStandIn.PASSWORD.toCharArray()),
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
        config.setValidationPolicy(policy);
        ctx.setConfig(config);
        return ctx;
    }

    /** Signs the XML enveloped with the user's key, as the signing wizard does, and upgrades it to T. */
    static XMLSignature signT(String aXml, ECertificate aCert, BaseSigner aSigner) throws Exception {
        Context ctx = context();
        byte[] signed = XMLSignatureTest.signEnveloped(aXml.getBytes(StandardCharsets.UTF_8), ctx, aCert, aSigner);
        XMLSignature sig = XMLSignatureTest.read(signed, context());
        sig.upgradeToXAdES_T();
        return XMLSignatureTest.read(XMLSignatureTest.write(sig.getElement().getOwnerDocument()), context());
    }

    @Test
    void upgradeToTAddsATimeStampWhoseTimeIsReadBack() throws Exception {
        long before = System.currentTimeMillis();
        XMLSignature sig = signT("<order>1</order>", userCert, userSigner);

        ValidationResult result = sig.verify();
        assertEquals(ValidationResultType.VALID, result.getType(), result.toString());
        assertEquals(SignatureType.XAdES_T, sig.getSignatureType());
        UnsignedSignatureProperties usp = sig.getQualifyingProperties().getUnsignedSignatureProperties();
        long time = usp.getSignatureTimeStamp(0).getEncapsulatedTimeStamp(0).getTime().getTimeInMillis();
        assertTrue(time >= before - 1000 && time <= System.currentTimeMillis() + 1000, "time stamp time " + time);
    }

    @Test
    void aTimeStampOfAnotherSignatureFailsTheTimeStampCheck() throws Exception {
        XMLSignature sig = signT("<order>1</order>", userCert, userSigner);
        XMLSignature other = signT("<order>2</order>", userCert, userSigner);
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

    @Test
    void aTimeStampOfAnAuthorityTheStoreDoesNotTrustFailsTheTimeStampCheck() throws Exception {
        XMLSignature sig = signT("<order>5</order>", userCert, userSigner);
        Element encapsulated = sig.getQualifyingProperties().getUnsignedSignatureProperties().getSignatureTimeStamp(0)
                .getEncapsulatedTimeStamp(0).getElement();
        TimeStampToken real = new TimeStampToken(new CMSSignedData(Base64.getMimeDecoder()
                .decode(encapsulated.getTextContent())));
        encapsulated.setTextContent(Base64.getEncoder().encodeToString(
                BcFixtures.selfMadeTimeStamp(real.getTimeStampInfo().getMessageImprintDigest())));

        ValidationResult result = sig.verify();
        assertEquals(ValidationResultType.INVALID, XMLSignatureTest.item(result, SignatureTimeStampValidator.class)
                .getType(), result.toString());
    }

    @Test
    void upgradeToXLAddsTheChainAndRevocationDataAndVerifies() throws Exception {
        XMLSignature sig = signT("<order>3</order>", userCert, userSigner);
        sig.upgradeToXAdES_XL();
        sig = XMLSignatureTest.read(XMLSignatureTest.write(sig.getElement().getOwnerDocument()), context());

        ValidationResult result = sig.verify();
        assertEquals(ValidationResultType.VALID, result.getType(), result.toString());
        assertEquals(SignatureType.XAdES_X_L, sig.getSignatureType());
        assertEquals(CertificateStatus.VALID, ((SignatureValidationResult) result).getCertificateStatusInfo()
                .getCertificateStatus());
        UnsignedSignatureProperties usp = sig.getQualifyingProperties().getUnsignedSignatureProperties();
        assertEquals(2, usp.getCertificateValues().getAllCertificates().size());
        assertEquals(2, usp.getCompleteCertificateRefs().getCertificateReferenceCount());
        assertTrue(usp.getRevocationValues().getAllOCSPResponses().size() + usp.getRevocationValues().getAllCRLs().size() > 0);
        assertEquals(1, usp.getRefsOnlyTimeStampCount());
        assertEquals(ValidationResultType.VALID, XMLSignatureTest.item(result, ValidationDataValidator.class).getType());
    }

    @Test
    void aRevokedSignerIsNotUpgradedToXLAndVerifiesInvalid() throws Exception {
        XMLSignature sig = signT("<order>4</order>", cert("revoked"), signer("revoked"));

        XMLSignatureException e = assertThrows(XMLSignatureException.class, sig::upgradeToXAdES_XL);
        assertTrue(e.getMessage().contains("not valid"), e.getMessage());
        ValidationResult result = sig.verify();
        assertEquals(ValidationResultType.INVALID, XMLSignatureTest.item(result, CertificateValidator.class).getType());
        assertEquals(CertificateStatus.REVOKED, ((SignatureValidationResult) result).getCertificateStatusInfo()
                .getCertificateStatus());
    }

    @Test
    void detachedXAdESThroughTheSignatureFactoryUpgradesToXLAndVerifies() throws Exception {
        Files.writeString(folder.resolve("note.txt"), "signed through the generic API");
        tr.gov.norverix.uekae.esya.api.signature.Context ctx = new tr.gov.norverix.uekae.esya.api.signature.Context(
                folder.toUri());
        ctx.getConfig().getTimestampConfig().setUrl(pki.getTimeStampUrl());
        ctx.getConfig().getTimestampConfig().setUserId(7);
        ctx.getConfig().getTimestampConfig().setPassword(PkiStandIn.PASSWORD);
        ctx.getConfig().getCertificateValidationConfig().setValidationPolicy(policy);
        SignatureContainer container = SignatureFactory.createContainer(SignatureFormat.XAdES, ctx);
        Signature signature = container.createSignature(userCert);
        signature.addContent(new SignableFile(folder.resolve("note.txt").toFile(), "text/plain"), false);
        signature.sign(userSigner);
        signature.upgrade(tr.gov.norverix.uekae.esya.api.signature.SignatureType.ES_XL);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        container.write(out);

        SignatureContainer read = SignatureFactory.readContainer(SignatureFormat.XAdES,
                new ByteArrayInputStream(out.toByteArray()), ctx);
        Signature back = read.getSignatures().get(0);
        assertEquals(tr.gov.norverix.uekae.esya.api.signature.ValidationResultType.VALID,
                read.verifyAll().getResultType(), read.verifyAll().getAllResults().toString());
        assertEquals(tr.gov.norverix.uekae.esya.api.signature.SignatureType.ES_XL, back.getSignatureType());
        assertEquals(1, back.getTimestampInfo(TimestampType.SIGNATURE_TIMESTAMP).size());
        assertEquals(userCert.getSerialNumber(), back.getSignerCertificate().getSerialNumber());
        // an archive time stamp, as another program adds it, makes the signature archival
        Element usp = ((SignatureImpl) back).getInternalSignature().getQualifyingProperties()
                .getUnsignedSignatureProperties().getElement();
        usp.appendChild(usp.getOwnerDocument().createElementNS(BaseElement.NS_XADES, "xades:ArchiveTimeStamp"));
        assertEquals(tr.gov.norverix.uekae.esya.api.signature.SignatureType.ES_A, back.getSignatureType());
    }
}
