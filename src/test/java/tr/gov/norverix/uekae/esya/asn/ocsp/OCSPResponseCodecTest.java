/*
 * Builds a signed OCSP response with BouncyCastle covering two serials under one CA, one good and
 * one revoked. The outer OCSPResponse is decoded first, and its response bytes are then decoded as
 * BasicOCSPResponse. Statuses, revocation data and certificates are checked, and both levels must
 * re-encode to their input bytes.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.security.KeyPair;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.jcajce.JcaBasicOCSPRespBuilder;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.cms.BcFixtures;

class OCSPResponseCodecTest {

    @Test
    void ocspResponseDecodesCertStatusesAndReencodesUnchanged() throws Exception {
        KeyPair caKeys = BcFixtures.keyPair();
        X509CertificateHolder ca = BcFixtures.certificate("OCSP CA", BigInteger.ONE, caKeys, "OCSP CA", caKeys, false);
        DigestCalculatorProvider digests = new JcaDigestCalculatorProviderBuilder().build();
        // Passing the CA public key with a SHA-1 calculator makes the responder ID a key hash. The
        // same CA key also signs the response.
        JcaBasicOCSPRespBuilder builder = new JcaBasicOCSPRespBuilder(caKeys.getPublic(),
                digests.get(CertificateID.HASH_SHA1));
        // Responses keep the order in which they are added, so index 0 is serial 7 (good) and
        // index 1 is serial 8 (revoked for key compromise).
        builder.addResponse(new CertificateID(digests.get(CertificateID.HASH_SHA1), ca, BigInteger.valueOf(7)),
                CertificateStatus.GOOD);
        builder.addResponse(new CertificateID(digests.get(CertificateID.HASH_SHA1), ca, BigInteger.valueOf(8)),
                new RevokedStatus(new Date(1_650_000_000_000L), CRLReason.keyCompromise));
        BasicOCSPResp basic = builder.build(BcFixtures.signer(caKeys), new X509CertificateHolder[] {ca},
                new Date(1_700_000_000_000L));
        byte[] encoded = new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL, basic).toASN1Structure()
                .getEncoded(ASN1Encoding.DL);

        OCSPResponse response = BcFixtures.decode(new OCSPResponse(), encoded);
        // The response field carries the basic response as octets, so it needs its own decode.
        BasicOCSPResponse basicResponse = BcFixtures.decode(new BasicOCSPResponse(), response.responseBytes.response.value);

        SingleResponse[] responses = basicResponse.tbsResponseData.responses.elements;
        assertEquals(CertStatus._GOOD, responses[0].certStatus.getChoiceID());
        assertEquals(BigInteger.valueOf(7), responses[0].certID.serialNumber.value);
        assertEquals(CertStatus._REVOKED, responses[1].certStatus.getChoiceID());
        RevokedInfo revoked = (RevokedInfo) responses[1].certStatus.getElement();
        // The revocation time is a whole number of seconds (the millisecond value ends in 000), so
        // no fraction of a second has to survive the round trip.
        assertEquals(1_650_000_000_000L, revoked.revocationTime.getTime().getTimeInMillis());
        // There is one certificate because only the CA certificate was passed to build.
        assertEquals(1, basicResponse.certs.elements.length);

        assertArrayEquals(response.responseBytes.response.value, BcFixtures.encode(basicResponse));
        assertArrayEquals(encoded, BcFixtures.encode(response));
    }
}
