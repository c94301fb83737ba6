/*
 * Signs OCSP responses with BouncyCastle using a fresh EC key and a self-issued certificate,
 * encodes them, and reads them back through EOCSPResponse and its nested wrappers. One response
 * names its responder by key hash and carries a good entry and a revoked entry; another names the
 * responder by distinguished name; a third has an unsuccessful status and no body. The assertions
 * pin down status codes, entry order, times in milliseconds and both forms of responder
 * identifier.
 */
package tr.gov.norverix.uekae.esya.api.asn.ocsp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.RespID;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.jcajce.JcaBasicOCSPRespBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.jupiter.api.Test;

/** OCSP responses made with BouncyCastle, read through the wrappers. */
class EOCSPResponseTest {

    @Test
    void responseGivesTheStatusOfEachCertificate() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair keys = generator.generateKeyPair();
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate());
        X500Name name = new X500Name("CN=OCSP Responder,C=TR");
        // The certificate is issued by and for the same name and signed with its own key, so it
        // serves both as the issuer for the certificate IDs and as the responder certificate.
        X509CertificateHolder ca = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(0),
                new Date(4_000_000_000_000L), name, keys.getPublic()).build(signer);
        DigestCalculatorProvider digests = new JcaDigestCalculatorProviderBuilder().build();

        // Giving the builder the public key makes the responder identifier the SHA-1 hash of that
        // key, which the by-key assertions below rely on.
        BasicOCSPRespBuilder builder = new JcaBasicOCSPRespBuilder(keys.getPublic(), digests.get(CertificateID.HASH_SHA1));
        builder.addResponse(new CertificateID(digests.get(CertificateID.HASH_SHA1), ca, BigInteger.valueOf(7)),
                CertificateStatus.GOOD, new Date(1_700_000_000_000L), (Date) null);
        builder.addResponse(new CertificateID(digests.get(CertificateID.HASH_SHA1), ca, BigInteger.valueOf(8)),
                new RevokedStatus(new Date(1_650_000_000_000L), CRLReason.keyCompromise));
        byte[] byKey = new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL,
                builder.build(signer, new X509CertificateHolder[] {ca}, new Date(1_700_000_100_000L))).getEncoded();

        EOCSPResponse response = new EOCSPResponse(byKey);
        assertEquals(0, response.getResponseStatus());
        // getSingleResponse gives the entry for serial 7, the first one added, while
        // getSingleResponse(1) on the response data reaches the second entry.
        ESingleResponse single = response.getSingleResponse();
        assertEquals(ESingleResponse.GOOD, single.getCertificateStatus());
        assertEquals(BigInteger.valueOf(7), single.getCertID().getSerialNumber());
        assertEquals(1_700_000_000_000L, single.getThisUpdate().getTimeInMillis());

        EBasicOCSPResponse basic = response.getBasicOCSPResponse();
        ESingleResponse revoked = basic.getTbsResponseData().getSingleResponse(1);
        assertEquals(ESingleResponse.REVOKED, revoked.getCertificateStatus());
        assertEquals(1_650_000_000_000L, revoked.getRevocationTime().getTimeInMillis());
        assertEquals("OCSP Responder", basic.getCertificate(0).getSubject().getCommonNameAttribute());

        EResponseData data = basic.getTbsResponseData();
        // Type 2 marks a responder identified by key hash. The hash covers only the public key bit
        // string, not the whole subject public key info, and the by-name accessor is then null.
        assertEquals(2, data.getResponderIDType());
        byte[] keyBits = ca.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(keyBits), data.getResponderIdByKey());
        assertNull(data.getResponderIdByName());

        BasicOCSPRespBuilder byNameBuilder = new BasicOCSPRespBuilder(new RespID(name));
        byNameBuilder.addResponse(new CertificateID(digests.get(CertificateID.HASH_SHA1), ca, BigInteger.TEN),
                CertificateStatus.GOOD);
        byte[] byName = new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL,
                byNameBuilder.build(signer, null, new Date())).getEncoded();
        EResponseData nameData = new EOCSPResponse(byName).getBasicOCSPResponse().getTbsResponseData();
        assertEquals(1, nameData.getResponderIDType());
        // The name reads back with its relative names in the reverse of the order given to
        // X500Name.
        assertEquals("C=TR,CN=OCSP Responder", nameData.getResponderIdByName().stringValue());
    }

    @Test
    void unsuccessfulResponseHasNoBasicResponse() throws Exception {
        // An unsuccessful status is encoded without a response body, so both accessors that need
        // one return null instead of throwing.
        EOCSPResponse response = new EOCSPResponse(new OCSPRespBuilder().build(OCSPRespBuilder.TRY_LATER, null).getEncoded());
        assertEquals(OCSPRespBuilder.TRY_LATER, response.getResponseStatus());
        assertNull(response.getBasicOCSPResponse());
        assertNull(response.getSingleResponse());
    }
}
