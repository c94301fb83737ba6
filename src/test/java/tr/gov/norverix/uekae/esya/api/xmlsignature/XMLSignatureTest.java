package tr.gov.norverix.uekae.esya.api.xmlsignature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tr.gov.norverix.bilgem.esya.mim.signertree.xml.EXMLSignatureTreeNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.xml.XMLSignerAndValidationResult;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.common.crypto.KeySigner;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.Transform;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.Transforms;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.ReferencesValidator;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.SigningCertificateValidator;

/** XAdES-BES: sign enveloped, detached and enveloping, read back, verify; changed data and a swapped certificate. */
class XMLSignatureTest {

    static ECertificate cert;
    static ECertificate otherCert;
    static BaseSigner signer;

    @TempDir
    Path dir;

    @BeforeAll
    static void keys() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair keys = gen.generateKeyPair();
        cert = certificate(keys, "CN=Signer");
        otherCert = certificate(gen.generateKeyPair(), "CN=Other");
        signer = signer(keys.getPrivate(), "SHA256withRSA");
    }

    static ECertificate certificate(KeyPair aKeys, String aName) throws Exception {
        X500Name name = new X500Name(aName);
        Date now = new Date();
        String alg = aKeys.getPrivate().getAlgorithm().equals("EC") ? "SHA256withECDSA" : "SHA256withRSA";
        return new ECertificate(new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now.getTime()), now,
                new Date(now.getTime() + 86400000L), name, aKeys.getPublic())
                .build(new JcaContentSignerBuilder(alg).build(aKeys.getPrivate())).getEncoded());
    }

    static BaseSigner signer(PrivateKey aKey, String aAlgorithm) {
        return KeySigner.of(aKey, aAlgorithm);
    }

    static Document parse(byte[] aXml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(aXml));
    }

    static byte[] write(Document aDoc) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(aDoc), new StreamResult(out));
        return out.toByteArray();
    }

    /** Signs the XML enveloped, as the signing wizard does; returns the signed file's bytes. */
    static byte[] signEnveloped(byte[] aXml, Context aContext, ECertificate aCert, BaseSigner aSigner) throws Exception {
        Document doc = parse(aXml);
        aContext.setDocument(doc);
        XMLSignature sig = new XMLSignature(aContext, false);
        doc.getDocumentElement().appendChild(sig.getElement());
        Transforms transforms = new Transforms(aContext);
        transforms.addTransform(new Transform(aContext, TransformType.ENVELOPED.getUrl()));
        sig.addDocument("", "text/xml", transforms, DigestMethod.resolveFromName(SignatureMethod.RSA_SHA256.getDigestAlg()), false);
        sig.addKeyInfo(aCert);
        sig.sign(aSigner);
        return write(doc);
    }

    static XMLSignature read(byte[] aSigned, Context aContext) throws Exception {
        aContext.setDocument(parse(aSigned));
        List<XMLSignature> sigs = XMLSignature.parse(aContext);
        assertEquals(1, sigs.size());
        return sigs.get(0);
    }

    static ValidationResult item(ValidationResult aResult, Class<?> aValidator) {
        for (int i = 0; i < aResult.getItemCount(); i++) {
            if (aResult.getItem(i).getValidatorClass() == aValidator) {
                return aResult.getItem(i);
            }
        }
        throw new AssertionError("no result of " + aValidator + " in " + aResult);
    }

    @Test
    void envelopedXmlVerifiesAndAChangedCharacterFailsTheReferenceCheck() throws Exception {
        byte[] signed = signEnveloped("<doc><amount>100</amount></doc>".getBytes(StandardCharsets.UTF_8), new Context(), cert, signer);

        XMLSignature sig = read(signed, new Context());
        ValidationResult result = sig.verify();
        assertEquals(ValidationResultType.VALID, result.getType(), result.toString());
        assertEquals(SignatureType.XAdES_BES, sig.getSignatureType());
        assertEquals(cert.getSerialNumber(), sig.getSigningCertificate().getSerialNumber());
        assertNotNull(sig.getSigningTime());
        assertEquals(SignatureMethod.RSA_SHA256, sig.getSignedInfo().getSignatureMethod());
        assertEquals("Signer", new EXMLSignatureTreeNode(new XMLSignerAndValidationResult(sig, result)).toString());

        String changed = new String(signed, StandardCharsets.UTF_8).replace(">100<", ">900<");
        ValidationResult bad = read(changed.getBytes(StandardCharsets.UTF_8), new Context()).verify();
        assertEquals(ValidationResultType.INVALID, bad.getType());
        assertEquals(ValidationResultType.INVALID, item(bad, ReferencesValidator.class).getType(), bad.toString());
    }

    @Test
    void envelopedWithoutTransformsGetsTheEnvelopedTransformAndVerifies() throws Exception {
        Context ctx = new Context();
        Document doc = parse("<doc><amount>100</amount></doc>".getBytes(StandardCharsets.UTF_8));
        ctx.setDocument(doc);
        XMLSignature sig = new XMLSignature(ctx, false);
        doc.getDocumentElement().appendChild(sig.getElement());
        sig.addDocument("", "text/xml", null, null, false);
        sig.addKeyInfo(cert);
        sig.sign(signer);

        ValidationResult result = read(write(doc), new Context()).verify();
        assertEquals(ValidationResultType.VALID, result.getType(), result.toString());
    }

    @Test
    void detachedFileVerifiesAgainstItsFolderAndFailsWhenTheFileChanges() throws Exception {
        File text = dir.resolve("letter.txt").toFile();
        Files.writeString(text.toPath(), "Dear reader,\nthis is signed.\n");
        Context ctx = new Context(dir.toUri());
        XMLSignature sig = new XMLSignature(ctx, true);
        sig.addDocument("letter.txt", "text/plain", null, DigestMethod.SHA_256, false);
        sig.addKeyInfo(cert);
        sig.sign(signer);
        byte[] signed = write(ctx.getDocument());

        assertEquals(ValidationResultType.VALID, read(signed, new Context(dir.toUri())).verify().getType());

        Files.writeString(text.toPath(), "Dear reader,\nthis is signeD.\n");
        ValidationResult bad = read(signed, new Context(dir.toUri())).verify();
        assertEquals(ValidationResultType.INVALID, item(bad, ReferencesValidator.class).getType(), bad.toString());
    }

    @Test
    void envelopingSignatureCarriesTheContentAndVerifiesWithoutTheFile() throws Exception {
        Files.writeString(dir.resolve("data.txt"), "payload");
        Context ctx = new Context(dir.toUri());
        XMLSignature sig = new XMLSignature(ctx, true);
        sig.addDocument("data.txt", "text/plain", null, null, true);
        sig.addKeyInfo(cert);
        sig.sign(signer);
        byte[] signed = write(ctx.getDocument());
        Files.delete(dir.resolve("data.txt"));

        assertEquals(ValidationResultType.VALID, read(signed, new Context()).verify().getType());
    }

    @Test
    void anotherCertificateInKeyInfoFailsTheSigningCertificateCheck() throws Exception {
        XMLSignature sig = read(signEnveloped("<doc/>".getBytes(StandardCharsets.UTF_8), new Context(), cert, signer), new Context());
        Element x509 = BaseElement.child(BaseElement.child(BaseElement.child(sig.getElement(), BaseElement.NS_DSIG,
                "KeyInfo"), BaseElement.NS_DSIG, "X509Data"), BaseElement.NS_DSIG, "X509Certificate");
        x509.setTextContent(Base64.getEncoder().encodeToString(otherCert.getEncoded()));

        ValidationResult result = sig.verify();
        assertEquals(ValidationResultType.INVALID, item(result, SigningCertificateValidator.class).getType());
        assertEquals(ValidationResultType.VALID, item(result, ReferencesValidator.class).getType());
    }

    @Test
    void ecdsaSignatureValueIsWrittenInTheXmlFormAndVerifies() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
        gen.initialize(256);
        KeyPair keys = gen.generateKeyPair();
        byte[] signed = signEnveloped("<doc/>".getBytes(StandardCharsets.UTF_8), new Context(),
                certificate(keys, "CN=EC Signer"), signer(keys.getPrivate(), "SHA256withECDSA"));

        XMLSignature sig = read(signed, new Context());
        assertEquals(SignatureMethod.ECDSA_SHA256, sig.getSignedInfo().getSignatureMethod());
        assertEquals(64, Base64.getMimeDecoder().decode(BaseElement.child(sig.getElement(),
                BaseElement.NS_DSIG, "SignatureValue").getTextContent().trim()).length);
        ValidationResult result = sig.verify();
        assertEquals(ValidationResultType.VALID, result.getType(), result.toString());
    }
}
