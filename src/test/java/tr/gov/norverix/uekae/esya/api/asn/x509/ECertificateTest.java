/*
 * Creates an RSA-signed end-entity certificate with a key usage extension, a CA certificate issued
 * to its own name without that extension, and a CRL revoking two serials, all under an issuer name
 * with Turkish letters. It then reads them back through ECertificate and ECRL. The DER bytes are
 * made once for the class and shared by the three tests, which check field values, round trips
 * through the JDK form, refusal of truncated input, and revocation lookups by serial and by
 * certificate.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/** Certificates and CRLs made with BouncyCastle, read through the wrappers. */
class ECertificateTest {
    private static final Date NOT_BEFORE = new Date(1_700_000_000_000L);
    private static final Date NOT_AFTER = new Date(1_900_000_000_000L);
    private static final BigInteger SERIAL = new BigInteger("98765432109876543210");

    /**
     * Set once by make before any test runs; the tests only read these arrays.
     */
    private static byte[] certDer;
    private static byte[] caCertDer;
    private static byte[] crlDer;

    @BeforeAll
    static void make() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair ca = generator.generateKeyPair();
        KeyPair user = generator.generateKeyPair();
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate());
        X500Name issuer = new X500Name("CN=Kök Sertifika Hizmet Sağlayıcı,O=Örnek Kurum,C=TR");

        JcaX509v3CertificateBuilder cert = new JcaX509v3CertificateBuilder(issuer, SERIAL, NOT_BEFORE, NOT_AFTER,
                new X500Name("CN=Ali Veli,SERIALNUMBER=12345678901,C=TR"), user.getPublic());
        cert.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
        certDer = cert.build(signer).getEncoded();
        // The CA certificate reuses the issuer name as its subject and carries no extensions,
        // which the null key usage assertion depends on.
        caCertDer = new JcaX509v3CertificateBuilder(issuer, BigInteger.ONE, NOT_BEFORE, NOT_AFTER, issuer,
                ca.getPublic()).build(signer).getEncoded();

        X509v2CRLBuilder crl = new X509v2CRLBuilder(issuer, NOT_BEFORE);
        crl.setNextUpdate(NOT_AFTER);
        crl.addCRLEntry(BigInteger.valueOf(1001), NOT_BEFORE, CRLReason.keyCompromise);
        // SERIAL is the end-entity certificate's serial, so this entry revokes that certificate
        // while serial 1 of the CA certificate stays off the list.
        crl.addCRLEntry(SERIAL, NOT_BEFORE, CRLReason.superseded);
        crlDer = crl.build(signer).getEncoded();
    }

    @Test
    void certificateReadsBackItsFields() throws Exception {
        ECertificate cert = new ECertificate(new ByteArrayInputStream(certDer));

        assertEquals("Ali Veli", cert.getSubject().getCommonNameAttribute());
        // stringValue lists the relative names in the reverse of the order given to X500Name, and
        // the non-ASCII letters must come back unchanged.
        assertEquals("C=TR,O=Örnek Kurum,CN=Kök Sertifika Hizmet Sağlayıcı", cert.getIssuer().stringValue());
        assertEquals(SERIAL, cert.getSerialNumber());
        assertEquals(NOT_BEFORE, cert.getNotBefore().getTime());
        assertEquals(NOT_AFTER, cert.getNotAfter().getTime());

        EKeyUsage keyUsage = cert.getExtensions().getKeyUsage();
        assertTrue(keyUsage.isDigitalSignature());
        assertTrue(keyUsage.isKeyEncipherment());
        assertFalse(keyUsage.isDataEncipherment());
        assertNull(new ECertificate(caCertDer).getExtensions().getKeyUsage());

        X509Certificate x509 = cert.asX509Certificate();
        // Converting to the JDK type and encoding again gives the same bytes. Equality with a copy
        // parsed separately from the byte array shows that equals compares content, not identity.
        assertArrayEquals(certDer, x509.getEncoded());
        assertEquals(SERIAL, x509.getSerialNumber());
        assertArrayEquals(certDer, cert.getEncoded());
        assertEquals(cert, new ECertificate(certDer));
    }

    @Test
    void damagedCertificateIsRefused() {
        // Cutting the last 20 bytes leaves an incomplete encoding, which the constructor reports
        // as ESYAException.
        assertThrows(ESYAException.class, () -> new ECertificate(Arrays.copyOf(certDer, certDer.length - 20)));
    }

    @Test
    void crlAnswersWhetherASerialIsRevoked() throws Exception {
        ECRL crl = new ECRL(new ByteArrayInputStream(crlDer));
        ECertificate cert = new ECertificate(certDer);

        assertTrue(crl.isRevoked(BigInteger.valueOf(1001)));
        // The certificate form answers true for the certificate whose serial SERIAL is listed, and
        // false for the CA certificate with serial 1.
        assertTrue(crl.isRevoked(cert));
        assertFalse(crl.isRevoked(BigInteger.valueOf(1002)));
        assertFalse(crl.isRevoked(new ECertificate(caCertDer)));
        assertEquals(cert.getIssuer(), crl.getIssuer());
        assertEquals(NOT_BEFORE, crl.getThisUpdate().getTime());
        assertEquals(NOT_AFTER, crl.getNextUpdate().getTime());
    }
}
