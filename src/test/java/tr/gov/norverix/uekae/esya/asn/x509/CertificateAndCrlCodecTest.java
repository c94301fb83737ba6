/*
 * Builds a signed X.509 v3 certificate, a v1 certificate and a CRL with BouncyCastle once, then
 * reads them through the generated ASN.1 classes. It checks chosen fields and that DER encoding of
 * the decoded objects gives back the exact input bytes. makeCertificateAndCrl fills the three
 * static byte arrays that both tests read, so it has to run before them, which @BeforeAll
 * arranges. The second test also decodes a BER copy in which rewrite has turned every constructed
 * element to indefinite length. It also tries a truncated CRL and a certificate with one tag
 * altered, both of which must fail.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1Time;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Date;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v1CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Certificates and CRLs made with BouncyCastle, read and written through the generated X.509 classes. */
class CertificateAndCrlCodecTest {
    /**
     * Both instants are whole seconds, so they survive the seconds-precision times of the encoded
     * certificate and CRL, and the Date equality checks can hold.
     */
    private static final Date NOT_BEFORE = new Date(1700000000000L);
    private static final Date NOT_AFTER = new Date(1900000000000L);
    /**
     * Thirty digits is far above the long range, so the check shows the INTEGER is decoded to its
     * full value.
     */
    private static final BigInteger SERIAL = new BigInteger("123456789012345678901234567890");
    private static final String CRL_URL = "http://crl.example.org/ca.crl";

    private static byte[] certDer;
    private static byte[] v1CertDer;
    private static byte[] crlDer;

    @BeforeAll
    static void makeCertificateAndCrl() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair keys = generator.generateKeyPair();
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate());
        // The organization holds non-ASCII letters, which BouncyCastle writes as UTF8String;
        // commonName relies on the CN being written the same way.
        X500Name issuer = new X500Name("CN=Test CA,O=Örnek Kurum,C=TR");

        // The v3 builder writes version value 2 and carries the four extensions added below.
        JcaX509v3CertificateBuilder cert = new JcaX509v3CertificateBuilder(issuer, SERIAL, NOT_BEFORE, NOT_AFTER,
                new X500Name("CN=Ali Veli,C=TR"), keys.getPublic());
        cert.addExtension(org.bouncycastle.asn1.x509.Extension.keyUsage, true,
                new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
        cert.addExtension(org.bouncycastle.asn1.x509.Extension.basicConstraints, true, new BasicConstraints(false));
        cert.addExtension(org.bouncycastle.asn1.x509.Extension.subjectAlternativeName, false,
                new org.bouncycastle.asn1.x509.GeneralNames(new org.bouncycastle.asn1.x509.GeneralName(
                        org.bouncycastle.asn1.x509.GeneralName.rfc822Name, "ali@example.org")));
        // A single distribution point whose name is the fullName alternative holding one URI; the
        // two nulls leave out reasons and cRLIssuer, and the test reads the URI back through
        // exactly this shape.
        cert.addExtension(org.bouncycastle.asn1.x509.Extension.cRLDistributionPoints, false,
                new CRLDistPoint(new org.bouncycastle.asn1.x509.DistributionPoint[] {
                    new org.bouncycastle.asn1.x509.DistributionPoint(new DistributionPointName(
                            new org.bouncycastle.asn1.x509.GeneralNames(new org.bouncycastle.asn1.x509.GeneralName(
                                    org.bouncycastle.asn1.x509.GeneralName.uniformResourceIdentifier, CRL_URL))),
                            null, null)}));
        certDer = cert.build(signer).getEncoded();
        // Self-issued v1 certificate with serial 1 and no extensions, so its version field is left
        // out of the encoding.
        v1CertDer = new JcaX509v1CertificateBuilder(issuer, BigInteger.ONE, NOT_BEFORE, NOT_AFTER, issuer,
                keys.getPublic()).build(signer).getEncoded();

        X509v2CRLBuilder crl = new X509v2CRLBuilder(issuer, NOT_BEFORE);
        crl.setNextUpdate(NOT_AFTER);
        // Two entries kept in this order; the test reads the second by index and expects serial
        // 1002 with NOT_AFTER as its date.
        crl.addCRLEntry(BigInteger.valueOf(1001), NOT_BEFORE, CRLReason.keyCompromise);
        crl.addCRLEntry(BigInteger.valueOf(1002), NOT_AFTER, CRLReason.superseded);
        crlDer = crl.build(signer).getEncoded();
    }

    @Test
    void certificateAndCrlDecodeAndEncodeToTheSameBytes() throws Exception {
        Certificate cert = new Certificate();
        cert.decode(new Asn1DerDecodeBuffer(certDer));
        TBSCertificate tbs = cert.tbsCertificate;
        assertEquals(SERIAL, tbs.serialNumber.value);
        // The version field counts from zero, so v3 is 2.
        assertEquals(2, tbs.version.value);
        assertEquals("Test CA", commonName(tbs.issuer));
        // Validity times are a CHOICE of UTCTime or GeneralizedTime; getElement gives the chosen
        // one, and the two getTime calls bring it to a Date comparable with the constant.
        assertEquals(NOT_BEFORE, ((Asn1Time) tbs.validity.notBefore.getElement()).getTime().getTime());
        assertEquals(NOT_AFTER, ((Asn1Time) tbs.validity.notAfter.getElement()).getTime().getTime());
        Extension keyUsage = extension(tbs.extensions, "2.5.29.15");
        assertTrue(keyUsage.critical.value);
        CRLDistributionPoints points = new CRLDistributionPoints();
        points.decode(new Asn1DerDecodeBuffer(extension(tbs.extensions, "2.5.29.31").extnValue.value));
        // The cast holds only because the point was built with the fullName alternative of
        // DistributionPointName.
        GeneralNames fullName = (GeneralNames) points.elements[0].distributionPoint.getElement();
        assertEquals(GeneralName._UNIFORMRESOURCEIDENTIFIER, fullName.elements[0].getChoiceID());
        assertEquals(CRL_URL, ((Asn1IA5String) fullName.elements[0].getElement()).value);
        // Byte equality shows the encoder keeps element order, length forms and the signature
        // exactly as read.
        assertArrayEquals(certDer, encode(cert));

        CertificateList crl = new CertificateList();
        crl.decode(new Asn1DerDecodeBuffer(crlDer));
        assertEquals("Test CA", commonName(crl.tbsCertList.issuer));
        TBSCertList_revokedCertificates_element[] revoked = crl.tbsCertList.revokedCertificates.elements;
        assertEquals(2, revoked.length);
        assertEquals(BigInteger.valueOf(1002), revoked[1].userCertificate.value);
        assertEquals(NOT_AFTER, ((Asn1Time) revoked[1].revocationDate.getElement()).getTime().getTime());
        assertArrayEquals(crlDer, encode(crl));
    }

    @Test
    void berInputIsReadDefaultVersionLeftOutAndDamagedInputRefused() throws Exception {
        // Indefinite lengths are not allowed in DER, so this copy has to go through the BER
        // buffer.
        byte[] indefinite = toIndefiniteLengths(certDer);
        Certificate cert = new Certificate();
        cert.decode(new Asn1BerDecodeBuffer(indefinite));
        assertEquals(SERIAL, cert.tbsCertificate.serialNumber.value);
        // Re-encoding in DER yields the original definite-length bytes, so the decoder keeps the
        // values and drops the length form.
        assertArrayEquals(certDer, encode(cert));

        Certificate v1 = new Certificate();
        v1.decode(new Asn1DerDecodeBuffer(v1CertDer));
        // The v1 certificate has no version field, and the decoder fills in the DEFAULT, whose
        // value is 0.
        assertEquals(0, v1.tbsCertificate.version.value);
        assertArrayEquals(v1CertDer, encode(v1)); // version v1 is the DEFAULT and stays out

        // Cutting the last 10 bytes leaves the outer length promising more than is there, so
        // decoding must throw.
        byte[] truncated = Arrays.copyOf(crlDer, crlDer.length - 10);
        assertThrows(Asn1Exception.class, () -> new CertificateList().decode(new Asn1BerDecodeBuffer(truncated)));

        byte[] wrongTag = certDer.clone();
        // Index 4 is the tbsCertificate tag because the certificate is between 256 and 65535 bytes
        // long, so its outer header is 0x30, 0x82 and two length bytes.
        wrongTag[4] = 0x31; // tbsCertificate as SET instead of SEQUENCE
        assertThrows(Asn1Exception.class, () -> new Certificate().decode(new Asn1BerDecodeBuffer(wrongTag)));
    }

    private static byte[] encode(Asn1Type value) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        // true has the value written with its own tag; getMsgCopy then returns the encoded bytes.
        value.encode(buffer, true);
        return buffer.getMsgCopy();
    }

    /**
     * Name is walked as its RDNSequence; only the first attribute of each RDN is looked at, and
     * null comes back when no CN is found.
     */
    private static String commonName(Name name) throws Exception {
        for (RelativeDistinguishedName rdn : ((RDNSequence) name.getElement()).elements) {
            AttributeTypeAndValue atv = rdn.elements[0];
            if (atv.type.toString().equals("2.5.4.3")) {
                DirectoryString text = new DirectoryString();
                // The attribute value is an open type held as its raw encoding, so it is decoded
                // again as a DirectoryString; the cast fails for a CN in any string type other
                // than UTF8String.
                text.decode(new Asn1DerDecodeBuffer(atv.value.value));
                return ((Asn1UTF8String) text.getElement()).value;
            }
        }
        return null;
    }

    private static Extension extension(Extensions extensions, String oid) {
        // Returns the first extension with this OID and throws NoSuchElementException when none
        // has it.
        return Arrays.stream(extensions.elements).filter(e -> e.extnID.toString().equals(oid)).findFirst().orElseThrow();
    }

    /** The same content in BER with every constructed element in indefinite-length form. */
    private static byte[] toIndefiniteLengths(byte[] der) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rewrite(der, 0, der.length, out);
        return out.toByteArray();
    }

    /**
     * Reads one tag byte per element, so only tag numbers below 31 are handled. That covers
     * everything in these certificates, including the context tags of version and extensions.
     */
    private static void rewrite(byte[] der, int pos, int end, ByteArrayOutputStream out) {
        while (pos < end) {
            int tag = der[pos++] & 0xFF;
            int headerStart = pos;
            int len = der[pos++] & 0xFF;
            // A first length byte above 0x80 gives the count of length bytes that follow; e.g.
            // 0x82 0x01 0xF4 gives n = 2 and len = 0x01F4 = 500. A byte below 0x80 is the length
            // itself.
            if (len > 0x80) {
                int n = len & 0x7F;
                len = 0;
                for (int i = 0; i < n; i++) {
                    len = (len << 8) | (der[pos++] & 0xFF);
                }
            }
            out.write(tag);
            // Bit 0x20 marks a constructed element, which gets length byte 0x80, its rewritten
            // contents and two zero end-of-contents bytes.
            if ((tag & 0x20) != 0) {
                out.write(0x80);
                rewrite(der, pos, pos + len, out);
                out.write(0);
                out.write(0);
            } else {
                // Primitive elements are copied with their original length bytes, starting at
                // headerStart; OCTET STRING contents such as extnValue therefore stay DER.
                out.write(der, headerStart, pos - headerStart + len);
            }
            // The recursive call does not move this pos, so the contents are skipped here in both
            // branches.
            pos += len;
        }
    }
}
