/*
 * Makes a CMS signed-data structure and a time-stamp token with BouncyCastle from self-signed EC
 * certificates, then parses each through EContentInfo and ESignedData. For the signed data it
 * checks the content type, the encapsulated content, the certificates, the signer info fields and
 * the algorithm mapping. For the token's TSTInfo it checks the time, serial number and message
 * imprint. The two helpers at the end make fresh keys and certificates for each test.
 */
package tr.gov.norverix.uekae.esya.api.asn.cms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;

/** A CMS signature and a time-stamp token made with BouncyCastle, read through the wrappers. */
class ESignedDataTest {

    /**
     * The object identifier of plain CMS data, the content type the generator uses for a byte
     * array.
     */
    private static final Asn1ObjectIdentifier ID_DATA = new Asn1ObjectIdentifier(new int[] {1, 2, 840, 113549, 1, 7, 1});

    @Test
    void signedDataGivesContentCertificatesAndAlgorithms() throws Exception {
        KeyPair keys = keyPair();
        X509CertificateHolder cert = certificate("İmzacı", keys, false);
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate());
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .build(signer, cert));
        generator.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
        byte[] content = "belge".getBytes(StandardCharsets.UTF_8);
        // The second argument, true, encapsulates the content inside the structure, which is why
        // getContent below returns the bytes.
        byte[] encoded = generator.generate(new CMSProcessableByteArray(content), true).getEncoded();

        // EContentInfo reads the outer ContentInfo, and its content is the SignedData that
        // ESignedData parses.
        ESignedData signedData = new ESignedData(new EContentInfo(encoded).getContent());
        assertEquals(ID_DATA, signedData.getEncapsulatedContentInfo().getContentType());
        assertArrayEquals(content, signedData.getEncapsulatedContentInfo().getContent());
        // The non-ASCII common name checks that the subject's text survives encoding and decoding.
        assertEquals("İmzacı", signedData.getCertificates().get(0).getSubject().getCommonNameAttribute());

        ESignerInfo signerInfo = signedData.getSignerInfo(0);
        assertEquals(1, signerInfo.getVersion());
        assertEquals(DigestAlg.SHA256, DigestAlg.fromAlgorithmIdentifier(signerInfo.getDigestAlgorithm()));
        // fromAlgorithmIdentifier returns a pair, and its first object is the signature algorithm.
        assertEquals(SignatureAlg.ECDSA_SHA256,
                SignatureAlg.fromAlgorithmIdentifier(signerInfo.getSignatureAlgorithm()).getObject1());
        assertNull(signerInfo.getUnsignedAttributes());
        // A digest algorithm identifier is not a signature algorithm, so the lookup throws
        // CryptoException.
        assertThrows(CryptoException.class, () -> SignatureAlg.fromAlgorithmIdentifier(signerInfo.getDigestAlgorithm()));
    }

    @Test
    void timeStampTokenGivesItsTime() throws Exception {
        KeyPair keys = keyPair();
        X509CertificateHolder tsaCert = certificate("Zaman Damgası", keys, true);
        // The token generator takes a signer built from the TSA key and certificate, a SHA-1
        // calculator for the certificate identifier it puts in the token, and the policy
        // identifier 1.2.3.4.
        TimeStampTokenGenerator generator = new TimeStampTokenGenerator(new JcaSignerInfoGeneratorBuilder(
                new JcaDigestCalculatorProviderBuilder().build()).build(
                new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate()), tsaCert),
                new JcaDigestCalculatorProviderBuilder().build().get(
                        new org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.asn1.oiw.OIWObjectIdentifiers.idSHA1)),
                new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.2.3.4"));
        byte[] imprint = MessageDigest.getInstance("SHA-256").digest(new byte[] {1, 2, 3});
        // A whole number of seconds, so the time compares equal even when the token's time holds
        // no fraction of a second.
        Date genTime = new Date(1_710_000_000_000L);
        byte[] token = generator.generate(new TimeStampRequestGenerator().generate(NISTObjectIdentifiers.id_sha256, imprint),
                BigInteger.valueOf(42), genTime).getEncoded();

        ESignedData signedData = new ESignedData(new EContentInfo(token).getContent());
        // The token's encapsulated content is the encoded TSTInfo that ETSTInfo parses.
        ETSTInfo tstInfo = new ETSTInfo(signedData.getEncapsulatedContentInfo().getContent());
        assertEquals(genTime, tstInfo.getTime().getTime());
        assertEquals(BigInteger.valueOf(42), tstInfo.getSerialNumber());
        assertArrayEquals(imprint, tstInfo.getHashedMessage());
    }

    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    /**
     * Self-signed: the subject is also the issuer, and the pair's own private key signs the
     * certificate. The critical extended key usage for time stamping is added only for the TSA
     * certificate, since the token generator checks its signing certificate for it.
     */
    private static X509CertificateHolder certificate(String cn, KeyPair keys, boolean timeStamping) throws Exception {
        X500Name name = new X500Name("CN=" + cn);
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.TEN, new Date(0),
                new Date(4_000_000_000_000L), name, keys.getPublic());
        if (timeStamping) {
            builder.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
        }
        return builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate()));
    }
}
