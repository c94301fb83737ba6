/*
 * Exercises CAdES-BES signatures made by the inherited sign helper, checked both directly with
 * Bouncy Castle and through the library's read and verify path. The tests cover attached and
 * detached encodings, a valid read, content changed after signing, a second signer added and
 * written back, the content-type checker driven by hand, and an ASiC-S package. read turns encoded
 * bytes plus the data file into a SignatureContainer. details maps each checker class to its
 * result, which lets a test pin down which check passed or failed.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.provider.CMSSignatureImpl;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.ContentTypeAttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.MessageDigestAttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.SignatureChecker;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.signature.sigpackage.SignaturePackageFactory;

/** CAdES-BES through the generic signature API: sign, read, verify, add a signer, and the checks. */
class CAdESTest extends StandInTestBase {

    @Test
    void detachedAndAttachedSignaturesVerifyWithBouncyCastle() throws Exception {
        Key key = key("user");
        File file = file("bes.txt", "merhaba dünya");
        byte[] content = Files.readAllBytes(file.toPath());
        // Runs once detached and once attached. A detached CMS carries no content, so Bouncy
        // Castle is given the file bytes through CMSProcessableByteArray. An attached one is
        // parsed alone and must hold exactly those bytes.
        for (boolean attached : new boolean[] {false, true}) {
            byte[] encoded = sign("user", file, attached, null);
            CMSSignedData cms = attached ? new CMSSignedData(encoded) : new CMSSignedData(new CMSProcessableByteArray(content), encoded);
            if (attached) {
                assertArrayEquals(content, (byte[]) cms.getSignedContent().getContent());
            } else {
                // Parsed without outside content, the detached encoding has no signed content at
                // all.
                assertNull(new CMSSignedData(encoded).getSignedContent());
            }
            SignerInformation info = cms.getSignerInfos().getSigners().iterator().next();
            // The single signer must verify against the user's certificate. This checks the signed
            // attributes and signature value without the library's own verifier.
            assertTrue(info.verify(new JcaSimpleSignerInfoVerifierBuilder().build(key.certificate().asX509Certificate())));
        }
    }

    @Test
    void readSignatureVerifiesAsValid() throws Exception {
        Key key = key("user");
        File file = file("read.txt", "merhaba");
        // The data file is passed to read because the signature is detached.
        SignatureContainer container = read(sign("user", file, false, null), file);
        assertEquals(1, container.getSignatures().size());
        Signature signature = container.getSignatures().get(0);
        // The certificate read back from the signature must equal the signer's certificate.
        assertEquals(key.certificate(), signature.getSignerCertificate());
        // verify runs a second time only to build the failure message.
        assertEquals(ValidationResultType.VALID, signature.verify().getResultType(), signature.verify().toString());
        assertEquals(SignatureFormat.CAdES, signature.getSignatureFormat());
    }

    @Test
    void changedContentFailsTheDigestCheck() throws Exception {
        File file = file("changed.txt", "merhaba");
        byte[] encoded = sign("user", file, false, null);
        // One letter changes case after signing. The message-digest attribute then no longer
        // matches the content, while the signature over the signed attributes stays valid, and the
        // two detail results tell these apart.
        Files.writeString(file.toPath(), "merhabA");
        SignatureValidationResult result = read(encoded, file).getSignatures().get(0).verify();
        assertEquals(ValidationResultType.INVALID, result.getResultType());
        assertEquals(ValidationResultType.INVALID, details(result).get(MessageDigestAttrChecker.class));
        assertEquals(ValidationResultType.VALID, details(result).get(SignatureChecker.class));
    }

    @Test
    void addedSignerMakesTwoValidSigners() throws Exception {
        // The added signer uses the same user key and certificate as the first one.
        Key second = key("user");
        File file = file("two.txt", "iki imza");
        // The signature is attached, so the written container can be parsed by Bouncy Castle
        // without the data file.
        SignatureContainer container = read(sign("user", file, true, null), file);
        container.createSignature(second.certificate()).sign(signer(second.key()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        container.write(out);

        CMSSignedData cms = new CMSSignedData(out.toByteArray());
        assertEquals(2, cms.getSignerInfos().size());
        for (SignerInformation info : cms.getSignerInfos()) {
            // Each signer's certificate is looked up by its SignerIdentifier among the
            // certificates in the CMS, so the step fails if no matching certificate is stored.
            X509CertificateHolder holder = (X509CertificateHolder) cms.getCertificates().getMatches(info.getSID()).iterator().next();
            assertTrue(info.verify(new JcaSimpleSignerInfoVerifierBuilder().build(holder)));
        }
        List<Signature> signatures = read(out.toByteArray(), file).getSignatures();
        assertEquals(2, signatures.size());
        for (Signature signature : signatures) {
            assertEquals(ValidationResultType.VALID, signature.verify().getResultType());
        }
    }

    @Test
    void contentTypeCheckerComparesTheAttributeWithTheContentType() throws Exception {
        File file = file("type.txt", "tür");
        // The cast reaches the library's Signer behind the first signature, which the checker
        // needs.
        Signer signer = ((CMSSignatureImpl) read(sign("user", file, true, null), file).getSignatures().get(0)).getSigner();
        ESignedData signedData = signer.getBaseSignedData().getSignedData();
        ContentTypeAttrChecker checker = new ContentTypeAttrChecker();
        Map<String, Object> parameters = new HashMap<>();
        // The checker reads the SignedData from its parameter map under P_SIGNED_DATA.
        parameters.put(EParameters.P_SIGNED_DATA, signedData);
        checker.setParameters(parameters);

        CheckerResult result = new CheckerResult();
        // Unchanged, the content-type attribute agrees with the encapsulated content type, so the
        // check returns true with SUCCESS.
        assertTrue(checker.check(signer, result));
        assertEquals(Types.CheckerResult_Status.SUCCESS, result.getResultStatus());

        // Overwrites the encapsulated content type in place with a different OID, while the signed
        // content-type attribute keeps the old one. The next check must fail, and its result must
        // name this checker class.
        signedData.getObject().encapContentInfo.eContentType =
                new com.objsys.asn1j.runtime.Asn1ObjectIdentifier(new int[] {1, 2, 840, 113549, 1, 7, 5});
        // A fresh result, so the status from the first run does not carry over.
        result = new CheckerResult();
        assertFalse(checker.check(signer, result));
        assertEquals(ContentTypeAttrChecker.class, result.getCheckerClass());
    }

    @Test
    void asicSPackageGivesItsCAdESContainer() throws Exception {
        File file = file("asic.txt", "paket içeriği");
        byte[] signature = sign("user", file, false, null);
        Path asic = dir.resolve("belge.asics");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(Files.newOutputStream(asic))) {
            // Each row is an entry name and its text. A null text means the bytes are the
            // signature for the .p7s entry and the data file for the rest. The mimetype row comes
            // first.
            for (String[] entry : new String[][] {{"mimetype", "application/vnd.etsi.asic-s+zip"}, {"asic.txt", null},
                    {"META-INF/signature.p7s", null}}) {
                zip.putNextEntry(new java.util.zip.ZipEntry(entry[0]));
                zip.write(entry[1] != null ? entry[1].getBytes(StandardCharsets.UTF_8)
                        : entry[0].endsWith(".p7s") ? signature : Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        List<SignatureContainer> containers = SignaturePackageFactory.readPackage(context(file), asic.toFile()).getContainers();
        // One p7s entry gives one container, and its signature must verify against asic.txt inside
        // the package.
        assertEquals(1, containers.size());
        assertEquals(ValidationResultType.VALID, containers.get(0).getSignatures().get(0).verify().getResultType());
    }
}
