/*
 * Runs certificate validation against the PKI started by PkiStandIn, whose root is put into a
 * certificate store file before any test runs. It also uses certificates, stores and an OCSP
 * responder made inside single tests. setUp must run first, because it fills pki, pkiFolder and
 * storePath, which policy and cert read; stopPki closes the PKI after the last test. The tests
 * cover a full chain, revocation found by OCSP and by CRL, validation at an earlier time, refusal
 * of an OCSP answer past its next update, the store's own checks, and CRL issuer name matching.
 */
package tr.gov.norverix.uekae.esya.api.certificate.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CRLReason;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.RespID;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.pki.PkiStandIn;
import standin.pki.RootBundleWriter;
import standin.pki.StandInTrust;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.PathValidationResult;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.issuer.IssuerCheckParameters;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.issuer.CRLNameChecker;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreCRLOps;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreRootCertificateOps;

/**
 * Validation of the stand-in's certificates against a store holding its root, and the rules the
 * statuses rest on.
 */
class CertificateValidationTest {

    /**
     * Set in setUp and shared by every test. The store at storePath is one file for all of them,
     * so anything a validation adds to it stays there for the tests that follow.
     */
    static PkiStandIn pki;
    @TempDir
    static Path pkiFolder;
    @TempDir
    static Path storeFolder;
    static String storePath;

    @BeforeAll
    static void setUp() throws Exception {
        pki = PkiStandIn.start(pkiFolder);
        storePath = storeFolder.resolve("store.svt").toString();
        StandInTrust.trustRoot(storePath, pkiFolder);
    }

    @AfterAll
    static void stopPki() {
        pki.close();
    }

    /**
     * Builds a policy for the shared store with OCSP and CRL checking switched on or off
     * separately, so a test can choose which revocation source decides.
     */
    static ValidationPolicy policy(boolean aOcsp, boolean aCrl) {
        ValidationPolicy policy = new ValidationPolicy();
        policy.setCertStorePath(storePath);
        policy.setOcspEnabled(aOcsp);
        policy.setCrlEnabled(aCrl);
        return policy;
    }

    static ECertificate cert(String aName) throws Exception {
        return new ECertificate(Files.readAllBytes(pkiFolder.resolve(aName)));
    }

    @Test
    void endEntityIsValidWithChainToRoot() throws Exception {
        CertificateStatusInfo info = CertificateValidation.validateCertificate(policy(true, true), cert("user.cer"),
                null, null);

        // The detailed message is passed as the failure text, so a broken chain explains itself in
        // the test output.
        assertEquals(CertificateStatus.VALID, info.getCertificateStatus(), info.getDetailedMessage());
        // Each status info links to the one for its signer: user to intermediate, then
        // intermediate to root, and the trusted root has no signer link.
        CertificateStatusInfo intermediate = info.getSigningCertficateInfo();
        CertificateStatusInfo root = intermediate.getSigningCertficateInfo();
        assertEquals(cert("intermediate.cer"), intermediate.getCertificate());
        assertEquals(CertificateStatus.VALID, intermediate.getCertificateStatus());
        assertEquals(cert("root.cer"), root.getCertificate());
        assertTrue(root.isTrustedRoot());
        assertNull(root.getSigningCertficateInfo());
        // With OCSP on, one answer for the user certificate settles its status and no CRL is
        // recorded, even though CRL checking is also on.
        assertEquals(1, info.getOCSPResponseInfoList().size());
        assertTrue(info.getCRLInfoList().isEmpty());
    }

    @Test
    void revokedByOcsp() throws Exception {
        CertificateStatusInfo info = CertificateValidation.validateCertificate(policy(true, false),
                cert("revoked.cer"), null, null);

        assertEquals(CertificateStatus.REVOKED, info.getCertificateStatus());
        assertEquals(CRLReason.KEY_COMPROMISE, info.getRevocationReason());
        assertTrue(info.getCRLInfoList().isEmpty());
    }

    @Test
    void validBeforeTheRevocationTimeTheOcspResponderGives() throws Exception {
        // A validation time two hours back falls before the revocation time the responder gives
        // for revoked.cer, so at that time the same certificate is VALID.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.HOUR_OF_DAY, -2);
        CertificateStatusInfo info = CertificateValidation.validateCertificate(policy(true, false),
                cert("revoked.cer"), null, null, before);

        assertEquals(CertificateStatus.VALID, info.getCertificateStatus(), info.getDetailedMessage());
    }

    @Test
    void aGoodOcspAnswerPastItsNextUpdateIsNotTaken() throws Exception {
        long day = 86400_000L;
        long now = System.currentTimeMillis();
        KeyPair caKeys = keys();
        X509Certificate ca = issue("CN=Stale CA", caKeys, "CN=Stale CA", caKeys, -30, 3650, true);
        // Port 0 lets the system pick a free loopback port, which is read back to build the URL
        // placed in the user certificate.
        HttpServer responder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String url = "http://127.0.0.1:" + responder.getAddress().getPort() + "/ocsp";
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(ca, BigInteger.TEN, new Date(now - day),
                new Date(now + 10 * day), new X500Principal("CN=Stale User"), keys().getPublic());
        builder.addExtension(Extension.authorityInfoAccess, false, new AuthorityInformationAccess(
                AccessDescription.id_ad_ocsp, new GeneralName(GeneralName.uniformResourceIdentifier, url)));
        X509Certificate user = new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
        // signed by the CA, without a nonce, and its next update was nine days ago
        BasicOCSPRespBuilder answer = new BasicOCSPRespBuilder(new RespID(new X500Name("CN=Stale CA")));
        answer.addResponse(new CertificateID(new JcaDigestCalculatorProviderBuilder().build().get(CertificateID.HASH_SHA1),
                new JcaX509CertificateHolder(ca), BigInteger.TEN), org.bouncycastle.cert.ocsp.CertificateStatus.GOOD,
                new Date(now - 10 * day), new Date(now - 9 * day), null);
        // The response is built once, and the handler sends the same bytes on every request, with
        // the length set so the client reads the whole body.
        byte[] body = new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL, answer.build(new JcaContentSignerBuilder(
                "SHA256withRSA").build(caKeys.getPrivate()), null, new Date(now - 10 * day))).getEncoded();
        responder.createContext("/ocsp", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        responder.start();
        try {
            // The revocation checker is called directly with the CA as issuer, so the CA needs no
            // place in the store. UNKNOWN shows that the stale GOOD answer was not accepted.
            CertificateStatusInfo info = new CertificateStatusInfo(new ECertificate(user.getEncoded()),
                    Calendar.getInstance());
            assertEquals(RevocationChecker.Result.UNKNOWN, new RevocationChecker(policy(true, false),
                    new ValidationContext(new CertStore(storePath, null, null), null, null))
                    .check(info, new ECertificate(ca.getEncoded())));
        } finally {
            // Stopping the server in finally frees the port even when the assertion fails.
            responder.stop(0);
        }
    }

    @Test
    void revokedByCrlWhichTheStoreKeeps() throws Exception {
        CertificateStatusInfo info = CertificateValidation.validateCertificate(policy(false, true),
                cert("revoked.cer"), null, null);

        assertEquals(CertificateStatus.REVOKED, info.getCertificateStatus());
        assertEquals(CRLReason.KEY_COMPROMISE, info.getRevocationReason());
        assertTrue(info.getOCSPResponseInfoList().isEmpty());
        // With OCSP off, the CRL decides the status, and afterwards the shared store holds at
        // least one CRL.
        assertFalse(new CertStoreCRLOps(new CertStore(storePath, "", "")).getStoreCRLs().isEmpty());
    }

    @Test
    void ownRulesComeBeforeTheChain() throws Exception {
        KeyPair rootKeys = keys();
        X509Certificate root = issue("CN=Rule Root", rootKeys, "CN=Rule Root", rootKeys, -30, 3650, true);
        // A separate store in its own folder keeps this root out of the shared store.
        Path folder = Files.createTempDirectory(storeFolder, "rules");
        RootBundleWriter.write(folder, root);
        // The settings file names the signer file written beside the bundle, and
        // addSignedRootCertificates then takes the root from the signed bundle.
        Files.writeString(folder.resolve(CertStore.SETTINGS_FILE_NAME),
                CertStore.BUNDLE_SIGNERS_KEY + "=" + RootBundleWriter.SIGNER_FILE + "\n");
        ValidationPolicy policy = policy(false, false);
        policy.setCertStorePath(folder.resolve("store.svt").toString());
        new CertStoreRootCertificateOps(new CertStore(policy.getCertStorePath(), "", ""))
                .addSignedRootCertificates(Files.readAllBytes(folder.resolve(RootBundleWriter.BUNDLE_FILE)));

        KeyPair goodKeys = keys();
        // issue takes offsets in days from now. good runs from one day back for ten days, so now
        // falls inside it; expired runs from twenty days back and ended ten days back.
        X509Certificate good = issue("CN=Good", goodKeys, "CN=Rule Root", rootKeys, -1, 10, false);
        X509Certificate expired = issue("CN=Expired", keys(), "CN=Rule Root", rootKeys, -20, 10, false);
        // forged names the root as its issuer but is signed by an unrelated key, and byLeaf is
        // signed by good, which is not a CA.
        X509Certificate forged = issue("CN=Forged", keys(), "CN=Rule Root", keys(), -1, 10, false);
        X509Certificate byLeaf = issue("CN=By Leaf", keys(), "CN=Good", goodKeys, -1, 10, false);

        assertEquals(CertificateStatus.VALID, status(policy, good));
        assertEquals(CertificateStatus.EXPIRED, status(policy, expired));
        assertEquals(CertificateStatus.SIGNATURE_INVALID, status(policy, forged));
        // Without its issuer offered, no path from byLeaf reaches a trusted root.
        assertEquals(CertificateStatus.NO_TRUSTED_ROOT, status(policy, byLeaf));
        // given the issuer, the chain is found, but the issuer is no CA
        assertEquals(CertificateStatus.KEY_USAGE_INVALID, CertificateValidation.validateCertificate(policy,
                new ECertificate(byLeaf.getEncoded()), List.of(new ECertificate(good.getEncoded())), null)
                .getCertificateStatus());
        // Fifteen days back falls inside the window of expired, which runs from twenty to ten days
        // back, so the same certificate is VALID at that time.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -15);
        assertEquals(CertificateStatus.VALID, CertificateValidation.validateCertificate(policy,
                new ECertificate(expired.getEncoded()), null, null, past).getCertificateStatus());
    }

    @Test
    void crlNameCheckerComparesCrlIssuerWithIssuerSubject() throws Exception {
        ECRL crl;
        // The CRL is fetched over HTTP from the PKI's base URL, and try-with-resources closes the
        // stream once ECRL has read it.
        try (InputStream in = new URL(pki.getBaseUrl() + "/intermediate.crl").openStream()) {
            crl = new ECRL(in);
        }
        IssuerCheckParameters params = new IssuerCheckParameters(Calendar.getInstance());

        // The checker writes its outcome into the status info, so each case gets a fresh one.
        CRLStatusInfo wrong = new CRLStatusInfo(crl, "test");
        assertEquals(PathValidationResult.CRL_NAME_CONTROL_FAILURE,
                new CRLNameChecker().check(params, crl, cert("root.cer"), wrong));
        assertFalse(wrong.isValid());

        CRLStatusInfo right = new CRLStatusInfo(crl, "test");
        assertEquals(PathValidationResult.SUCCESS,
                new CRLNameChecker().check(params, crl, cert("intermediate.cer"), right));
        assertTrue(right.isValid());
    }

    private static CertificateStatus status(ValidationPolicy aPolicy, X509Certificate aCert) throws Exception {
        return CertificateValidation.validateCertificate(aPolicy, new ECertificate(aCert.getEncoded()), null, null)
                .getCertificateStatus();
    }

    private static KeyPair keys() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        return kpg.generateKeyPair();
    }

    /**
     * Creates a certificate with a basicConstraints extension marked critical. The serial comes
     * from System.nanoTime, and validity starts aStartDays days from now and lasts aDays days.
     */
    private static X509Certificate issue(String aSubject, KeyPair aKeys, String aIssuer, KeyPair aIssuerKeys,
                                         int aStartDays, int aDays, boolean aCa) throws Exception {
        long day = 86400_000L;
        // aStartDays * day is computed as a long because day is a long, so -20 days becomes
        // -1,728,000,000 ms without int overflow.
        long start = System.currentTimeMillis() + aStartDays * day;
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(aIssuer),
                BigInteger.valueOf(System.nanoTime()), new Date(start), new Date(start + aDays * day),
                new X500Name(aSubject), aKeys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(aCa));
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(aIssuerKeys.getPrivate())));
    }
}
