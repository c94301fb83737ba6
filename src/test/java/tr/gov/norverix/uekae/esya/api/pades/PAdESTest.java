/*
 * Exercises PAdES signing end to end against a PKI started once for the class. start() starts the
 * PKI in the temporary folder, trusts its root in a certificate store and loads the user's key and
 * certificate from user.p12. Each test then signs a one-page PDF through SignatureFactory with a
 * context built by context(), serializes it with bytes() and parses it back with read().
 * Verification and upgrades use the timestamp URL and store path held in static fields, so start()
 * must run before any helper; stop() closes the PKI after all tests. The tests cover CMS checks on
 * raw bytes, tampering, retry after a failed signer, upgrades to T, XL and A, and the level-order
 * helpers.
 */
package tr.gov.norverix.uekae.esya.api.pades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.pki.PkiStandIn;
import standin.pki.StandInTrust;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.pades.core.DocSecurityStore;
import tr.gov.norverix.uekae.esya.api.pades.core.PadesSignatureUpgrader;
import tr.gov.norverix.uekae.esya.api.signature.NotSupportedException;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.common.crypto.KeySigner;
import tr.gov.norverix.uekae.esya.api.pades.util.PAdESUtil;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;

/** PAdES through the generic signature API: sign a PDF, read and verify it, upgrade it; a changed byte breaks it. */
class PAdESTest {

    @TempDir
    static Path dir;

    /**
     * Shared by every test and helper and set only in start(), so nothing here is usable before
     * that method has run.
     */
    static PkiStandIn pki;
    static PrivateKey key;
    /**
     * Wrapped as ECertificate from the DER of the JCA certificate so it can be compared directly
     * with getSignerCertificate() of a read-back signature.
     */
    static ECertificate certificate;
    static String storePath;

    @BeforeAll
    static void start() throws Exception {
        // The PKI starts first; the trust store and user.p12 are then taken from the same folder
        // it was given.
        pki = PkiStandIn.start(dir);
        // The store that trustRoot fills; context() later hands this path to each
        // ValidationPolicy.
        storePath = dir.resolve("store").resolve("store.svt").toString();
        StandInTrust.trustRoot(storePath, dir);
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(dir.resolve("user.p12").toFile())) {
            // The same PASSWORD opens the PKCS#12 file and, below, the key entry under the alias
            // user.
            store.load(in, PkiStandIn.PASSWORD.toCharArray());
        }
        key = (PrivateKey) store.getKey("user", PkiStandIn.PASSWORD.toCharArray());
        certificate = new ECertificate(((X509Certificate) store.getCertificate("user")).getEncoded());
    }

    @AfterAll
    static void stop() {
        pki.close();
    }

    /**
     * Builds a new Context on each call, so containers share no configuration. Timestamps go to
     * the PKI's TSA URL with user id 17 and the shared password. Certificate validation uses a
     * policy whose store is the one trusted in start().
     */
    static Context context() {
        Context context = new Context();
        context.getConfig().getTimestampConfig().setUrl(pki.getTimeStampUrl());
        context.getConfig().getTimestampConfig().setUserId(17);
        context.getConfig().getTimestampConfig().setPassword(PkiStandIn.PASSWORD);
        ValidationPolicy policy = new ValidationPolicy();
        policy.setCertStorePath(storePath);
        context.getConfig().getCertificateValidationConfig().setValidationPolicy(policy);
        return context;
    }

    /**
     * Produces a minimal unsigned PDF: a new PDFBox document with one blank page, saved to memory;
     * try-with-resources closes the document after its bytes are taken.
     */
    static byte[] pdf() throws Exception {
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    /**
     * A new software signer over the user's private key with SHA256withRSA, the same algorithm the
     * failing signer in the retry test reports.
     */
    static BaseSigner signer() {
        return KeySigner.of(key, "SHA256withRSA");
    }

    /** Signs a new PDF as the program does: read the PDF as a PAdES container, add a signature, sign, write. */
    static SignatureContainer signed() throws Exception {
        SignatureContainer container = SignatureFactory.readContainer(SignatureFormat.PAdES,
                new ByteArrayInputStream(pdf()), context());
        Signature signature = container.createSignature(certificate);
        signature.sign(signer());
        return container;
    }

    /**
     * Serializes the container's current state; tests call it after each sign or upgrade so the
     * next read sees the changes made so far.
     */
    static byte[] bytes(SignatureContainer aContainer) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        aContainer.write(out);
        return out.toByteArray();
    }

    /**
     * Parses bytes as a PAdES container with a new context, so checks start from the written PDF
     * rather than from in-memory objects.
     */
    static SignatureContainer read(byte[] aPdf) throws Exception {
        return SignatureFactory.readContainer(SignatureFormat.PAdES, new ByteArrayInputStream(aPdf), context());
    }

    @Test
    void signedPdfCarriesAValidCadesSignatureThatReadsBackValid() throws Exception {
        byte[] pdf = bytes(signed());

        // Checks the output first without the API under test: PDFBox must find exactly one
        // signature dictionary, with the ETSI CAdES detached subfilter.
        try (PDDocument document = Loader.loadPDF(pdf)) {
            List<PDSignature> signatures = document.getSignatureDictionaries();
            assertEquals(1, signatures.size());
            PDSignature signature = signatures.get(0);
            assertEquals(PDSignature.SUBFILTER_ETSI_CADES_DETACHED.getName(), signature.getSubFilter());
            // Rebuilds the detached CMS from the bytes PDFBox reports as signed and from the
            // /Contents value as returned by PAdESUtil.trimContents.
            CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(signature.getSignedContent(pdf)),
                    PAdESUtil.trimContents(signature.getContents()));
            // Takes the first signer and the CMS certificate matching its signer id, then checks
            // the signature with that certificate's public key.
            SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
            X509CertificateHolder holder = (X509CertificateHolder) cms.getCertificates().getMatches(signer.getSID()).iterator().next();
            assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(holder)));
        }

        // Then reads the same bytes through the API: one signature, format PAdES, level ES_BES,
        // the signer certificate equal to the one used, and a VALID result.
        SignatureContainer read = read(pdf);
        assertEquals(1, read.getSignatures().size());
        Signature signature = read.getSignatures().get(0);
        assertEquals(SignatureFormat.PAdES, signature.getSignatureFormat());
        assertEquals(SignatureType.ES_BES, signature.getSignatureType());
        assertEquals(certificate, signature.getSignerCertificate());
        assertEquals(ValidationResultType.VALID, signature.verify().getResultType());
    }

    @Test
    void aByteChangedInsideTheSignedRangeMakesTheSignatureAndTheTimeStampInvalid() throws Exception {
        // Upgrading to ES_T adds a timestamp entry next to the signer's signature, so the loop
        // below checks both.
        SignatureContainer container = signed();
        container.getSignatures().get(0).upgrade(SignatureType.ES_T);
        byte[] pdf = bytes(container);
        // the binary comment on the second line of the file lies inside the first signed range of both
        pdf[10] ^= 0x01;
        // Each signature read back from the altered bytes must come out INVALID, not just the
        // first.
        for (Signature signature : read(pdf).getSignatures()) {
            assertEquals(ValidationResultType.INVALID, signature.verify().getResultType());
        }
    }

    @Test
    void signingCanBeTriedAgainAfterTheSignerFailed() throws Exception {
        // Starts from an unsigned container read from a new PDF, so the only signature is the one
        // created here.
        SignatureContainer container = read(pdf());
        Signature signature = container.createSignature(certificate);
        // A signer whose sign always throws, as a card failure would; it reports the same
        // algorithm as signer(), so only the signing step differs.
        BaseSigner failing = new BaseSigner() {
            public byte[] sign(byte[] aData) throws ESYAException {
                throw new ESYAException("The card is not present");
            }

            public String getSignatureAlgorithmStr() {
                return "SHA256withRSA";
            }

            public AlgorithmParameterSpec getAlgorithmParameterSpec() {
                return null;
            }
        };
        // The failure must surface as SignatureException; the same Signature object is then reused
        // for the second attempt.
        assertThrows(SignatureException.class, () -> signature.sign(failing));

        // The retry with a working signer must leave exactly one signature in the written PDF, and
        // that signature must verify.
        signature.sign(signer());
        SignatureContainer read = read(bytes(container));
        assertEquals(1, read.getSignatures().size());
        assertAllValid(read);
    }

    /**
     * Verifies each signature; the failure message comes from a second verify() call turned into
     * text, so verify runs twice per signature.
     */
    static void assertAllValid(SignatureContainer aContainer) throws Exception {
        for (Signature signature : aContainer.getSignatures()) {
            assertEquals(ValidationResultType.VALID, signature.verify().getResultType(), signature.verify().toString());
        }
    }

    @Test
    void upgradesToTThenXLThenAEachVerify() throws Exception {
        SignatureContainer container = signed();
        Signature signature = container.getSignatures().get(0);

        // After ES_T the written PDF holds two entries: the signer's signature, now ES_T, at index
        // 0, and a timestamp entry at index 1, seen through the pdfbox PAdESSignature type.
        signature.upgrade(SignatureType.ES_T);
        SignatureContainer t = read(bytes(container));
        assertEquals(2, t.getSignatures().size());
        assertEquals(SignatureType.ES_T, t.getSignatures().get(0).getSignatureType());
        assertTrue(((tr.gov.norverix.uekae.esya.api.pades.pdfbox.PAdESSignature) t.getSignatures().get(1)).isTimestamp());
        assertAllValid(t);

        // The upgrade is called on the original in-memory Signature, not on a read-back one, and
        // builds on the ES_T step above.
        signature.upgrade(SignatureType.ES_XL);
        byte[] xl = bytes(container);
        SignatureContainer read = read(xl);
        assertEquals(SignatureType.ES_XL, read.getSignatures().get(0).getSignatureType());
        assertAllValid(read);
        // Reads the ES_XL bytes again through this package's PAdESContainer and inspects the first
        // signature's security store: at least two certificates, and OCSP responses or CRLs or
        // both.
        PAdESContainer itext = new PAdESContainer(context());
        itext.read(new ByteArrayInputStream(xl));
        DocSecurityStore store = ((PAdESSignature) itext.getSignatures().get(0)).getSecurityStore();
        assertTrue(store.getCertificates().size() >= 2);
        assertFalse(store.getOCSPResponses().isEmpty() && store.getCRLs().isEmpty());

        // ES_A adds one more entry, bringing the count to three, and every entry must still
        // verify.
        signature.upgrade(SignatureType.ES_A);
        read = read(bytes(container));
        assertEquals(3, read.getSignatures().size());
        assertEquals(SignatureType.ES_A, read.getSignatures().get(0).getSignatureType());
        assertAllValid(read);
    }

    @Test
    void anEsAPdfUpgradedToEsAAgainGetsOneMoreDocumentTimeStamp() throws Exception {
        // Goes straight from ES_BES to ES_A, then upgrades a signature read back from the written
        // bytes rather than the in-memory one.
        SignatureContainer container = signed();
        container.getSignatures().get(0).upgrade(SignatureType.ES_A);
        SignatureContainer esA = read(bytes(container));
        int count = esA.getSignatures().size();
        esA.getSignatures().get(0).upgrade(SignatureType.ES_A);
        SignatureContainer read = read(bytes(esA));
        // Exactly one entry is appended, at index count, and it is a timestamp; the signer's own
        // level stays ES_A.
        assertEquals(count + 1, read.getSignatures().size());
        assertTrue(((tr.gov.norverix.uekae.esya.api.pades.pdfbox.PAdESSignature) read.getSignatures().get(count)).isTimestamp());
        assertEquals(SignatureType.ES_A, read.getSignatures().get(0).getSignatureType());
        assertAllValid(read);
    }

    @Test
    void theUpgraderRefusesLevelsItDoesNotReach() {
        PadesSignatureUpgrader upgrader = new PadesSignatureUpgrader();
        // Each call passes a later level followed by an earlier one, in that order, with a null
        // signature, and must raise NotSupportedException.
        assertThrows(NotSupportedException.class, () -> upgrader.upgrade(null, SignatureType.ES_T, SignatureType.ES_BES));
        assertThrows(NotSupportedException.class, () -> upgrader.upgrade(null, SignatureType.ES_XL, SignatureType.ES_T));
    }

    @Test
    void upgradeLevelsFollowTheirOrder() {
        // As these cases show, isPre(a, b) is true when a comes strictly before b in the order
        // BES, T, XL, A; equal levels give false.
        assertTrue(PAdESUtil.isPre(SignatureType.ES_BES, SignatureType.ES_T));
        assertTrue(PAdESUtil.isPre(SignatureType.ES_XL, SignatureType.ES_A));
        assertFalse(PAdESUtil.isPre(SignatureType.ES_XL, SignatureType.ES_T));
        assertFalse(PAdESUtil.isPre(SignatureType.ES_A, SignatureType.ES_A));
        assertFalse(PAdESUtil.isSupported(SignatureType.ES_BES));
        assertTrue(PAdESUtil.isSupported(SignatureType.ES_XL));
    }
}
