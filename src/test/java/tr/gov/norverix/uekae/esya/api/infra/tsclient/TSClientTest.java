/*
 * Exercises TSClient against the PkiStandIn's time-stamp service, started once for the class in a
 * temporary folder. A stamp must carry the given digest and verify with the TSA certificate, and
 * the remaining credit must drop by one per stamp. A wrong password or a closed port must end in
 * ESYAException. Each test uses its own customer number, so the per-customer credit is not shared
 * between tests.
 */
package tr.gov.norverix.uekae.esya.api.infra.tsclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.tsp.TimeStampToken;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.pki.PkiStandIn;
import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

class TSClientTest {

    @TempDir
    static Path folder;
    static PkiStandIn pki;

    @BeforeAll
    static void start() throws Exception {
        pki = PkiStandIn.start(folder);
    }

    @AfterAll
    static void stop() {
        pki.close();
    }

    private static TSSettings settings(int aCustomer, String aPassword) {
        // Every request goes to the PKI's time-stamp URL, with SHA-256 as the digest algorithm.
        return new TSSettings(pki.getTimeStampUrl(), aCustomer, aPassword, DigestAlg.SHA256);
    }

    @Test
    void timeStampTokenStampsTheDigestAndIsSignedByTheTsa() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("signature value".getBytes(StandardCharsets.UTF_8));
        EContentInfo token = new TSClient().timestamp(digest, settings(11, "123456"));

        // The token is CMS signed data, and its encapsulated content is parsed as TSTInfo to read
        // the stamped digest back.
        ETSTInfo info = new ETSTInfo(new ESignedData(token.getContent()).getEncapsulatedContentInfo().getContent());
        assertArrayEquals(digest, info.getHashedMessage());

        X509Certificate tsa = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(Files.newInputStream(folder.resolve("tsa.cer")));
        // BouncyCastle's validate throws if the token's signature does not check against the TSA
        // certificate, so returning normally is the pass.
        new TimeStampToken(new CMSSignedData(token.getEncoded()))
                .validate(new JcaSimpleSignerInfoVerifierBuilder().build(tsa));
    }

    @Test
    void remainingCreditDropsByEachGrantedStamp() throws Exception {
        TSClient client = new TSClient();
        TSSettings customer = settings(12, "123456");
        assertEquals(PkiStandIn.INITIAL_CREDIT, client.requestRemainingCredit(customer));
        // Only the stamp's effect on the credit matters here, so the digest's content is not
        // checked.
        client.timestamp(new byte[32], customer);
        assertEquals(PkiStandIn.INITIAL_CREDIT - 1, client.requestRemainingCredit(customer));
    }

    @Test
    void refusedOrUnreachableRequestsThrow() throws Exception {
        TSClient client = new TSClient();
        TSSettings wrongPassword = settings(13, "654321");
        ESYAException credit = assertThrows(ESYAException.class, () -> client.requestRemainingCredit(wrongPassword));
        assertTrue(credit.getMessage().contains("not verified"), credit.getMessage());
        // Both the credit query and the stamp request are refused for the wrong password, each
        // with a different message.
        ESYAException stamp = assertThrows(ESYAException.class, () -> client.timestamp(new byte[32], wrongPassword));
        assertTrue(stamp.getMessage().contains("refused"), stamp.getMessage());

        int closedPort;
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so the request cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        TSSettings nowhere = new TSSettings("http://127.0.0.1:" + closedPort + "/tsa", 13, "123456", DigestAlg.SHA256);
        assertThrows(ESYAException.class, () -> client.requestRemainingCredit(nowhere));
    }
}
