/*
 * Checks the CMS codec against BouncyCastle output. A two-certificate SignedData with signed
 * attributes is decoded field by field and must re-encode byte for byte. Further tests feed
 * indefinite-length BER and out-of-order SET OF content, and expect definite-length, sorted output
 * back. The last two tests concatenate indefinite-length values and decode them from one buffer,
 * which works only if each decode stops right after its own end-of-contents octets.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.BERTaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DLSet;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.CollectionStore;
import org.junit.jupiter.api.Test;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;

class SignedDataCodecTest {

    /**
     * These are the digest OID arcs the signer info must carry, because a SHA256withECDSA signer
     * leads BouncyCastle to pick SHA-256 as the digest.
     */
    private static final int[] SHA256 = {2, 16, 840, 1, 101, 3, 4, 2, 1};

    /** A BouncyCastle SignedData with signed attributes and two certificates. */
    private static org.bouncycastle.asn1.cms.ContentInfo signedData() throws Exception {
        KeyPair caKeys = BcFixtures.keyPair();
        KeyPair signerKeys = BcFixtures.keyPair();
        // The CA certificate is self-signed. The signer certificate below is issued by it with a
        // 16-hex-digit serial, which the sid check reads back later.
        X509CertificateHolder ca = BcFixtures.certificate("Test CA", BigInteger.ONE, caKeys, "Test CA", caKeys, false);
        X509CertificateHolder signer = BcFixtures.certificate("Signer", new BigInteger("1234567890ABCDEF", 16),
                signerKeys, "Test CA", caKeys, false);
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        // Building from the signer certificate makes BouncyCastle name the signer by issuer and
        // serial number, which is why sid can be cast to IssuerAndSerialNumber.
        generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .build(BcFixtures.signer(signerKeys), signer));
        generator.addCertificates(new CollectionStore<>(List.of(signer, ca)));
        return generator.generate(new CMSProcessableByteArray("signed content".getBytes(StandardCharsets.UTF_8)), true)
                .toASN1Structure();
    }

    @Test
    void signedDataDecodesAndReencodesUnchanged() throws Exception {
        byte[] encoded = signedData().getEncoded(ASN1Encoding.DL);

        ContentInfo contentInfo = BcFixtures.decode(new ContentInfo(), encoded);
        // ContentInfo holds its open-type content as raw bytes, so the SignedData has to be
        // decoded from them in a second step.
        SignedData signedData = BcFixtures.decode(new SignedData(), contentInfo.content.value);

        assertEquals(2, signedData.certificates.elements.length);
        assertEquals(1, signedData.signerInfos.elements.length);
        SignerInfo signerInfo = signedData.signerInfos.elements[0];
        assertArrayEquals(SHA256, signerInfo.digestAlgorithm.algorithm.value);
        IssuerAndSerialNumber sid = (IssuerAndSerialNumber) signerInfo.sid.getElement();
        assertEquals(new BigInteger("1234567890ABCDEF", 16), sid.serialNumber.value);
        // Four is the number of signed attributes BouncyCastle's default attribute table put in
        // for this signer.
        assertEquals(4, signerInfo.signedAttrs.elements.length);
        assertEquals("signed content", new String(signedData.encapContentInfo.eContent.value, StandardCharsets.UTF_8));

        // Both levels are checked: SignedData against the bytes it came from, and ContentInfo
        // against the whole input. Together they show that the open-type bytes are written back
        // unchanged.
        assertArrayEquals(contentInfo.content.value, BcFixtures.encode(signedData));
        assertArrayEquals(encoded, BcFixtures.encode(contentInfo));
    }

    @Test
    void indefiniteLengthSignedDataReencodesWithDefiniteLengths() throws Exception {
        org.bouncycastle.asn1.cms.ContentInfo bc = signedData();
        byte[] ber = bc.getEncoded(ASN1Encoding.BER);
        byte[] dl = bc.getEncoded(ASN1Encoding.DL);
        // This guards the premise of the test: if the BER and DL encodings came out equal, no
        // indefinite lengths would be decoded.
        assertFalse(Arrays.equals(ber, dl));

        ContentInfo contentInfo = BcFixtures.decode(new ContentInfo(), ber);
        SignedData signedData = BcFixtures.decode(new SignedData(), contentInfo.content.value);

        assertEquals(2, signedData.certificates.elements.length);
        // The expected bytes are the content of the DL form, not of the BER input. The check
        // therefore passes only if indefinite lengths are read and definite ones are written.
        assertArrayEquals(BcFixtures.decode(new ContentInfo(), dl).content.value, BcFixtures.encode(signedData));
    }

    @Test
    void outOfOrderSignedAttributesAreSortedOnEncode() throws Exception {
        org.bouncycastle.asn1.cms.ContentInfo bc = signedData();
        ASN1Set attributes = org.bouncycastle.asn1.cms.SignerInfo.getInstance(
                org.bouncycastle.asn1.cms.SignedData.getInstance(bc.getContent()).getSignerInfos().getObjectAt(0))
                .getAuthenticatedAttributes();
        ASN1Encodable[] reversed = attributes.toArray();
        java.util.Collections.reverse(Arrays.asList(reversed));
        // DLSet keeps the reversed order, while DERSet sorts the elements by their encodings as
        // DER requires. That gives the unsorted input and the expected output.
        byte[] outOfOrder = new DLSet(reversed).getEncoded();
        byte[] sorted = new DERSet(reversed).getEncoded();
        assertFalse(Arrays.equals(outOfOrder, sorted));

        SignedAttributes decoded = BcFixtures.decode(new SignedAttributes(), outOfOrder);

        // Matching the DERSet bytes shows that the encoder sorts SET OF elements rather than
        // keeping the order in which they were decoded.
        assertArrayEquals(sorted, BcFixtures.encode(decoded));
    }

    @Test
    void indefiniteLengthEvidenceRecordsDecodeOneAfterAnother() throws Exception {
        // An evidence record in BER with a version, one digest algorithm, an explicit [0] sequence
        // holding one attribute, and an empty sequence. The BER classes write indefinite lengths.
        BERSequence record = new BERSequence(new ASN1Encodable[] {new ASN1Integer(1),
                new DERSequence(new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1"))),
                new BERTaggedObject(true, 0, new BERSequence(new org.bouncycastle.asn1.cms.Attribute(
                        new ASN1ObjectIdentifier("1.2.3"), new DERSet(new ASN1Integer(7))))),
                new BERSequence()});
        byte[] ber = record.getEncoded(ASN1Encoding.BER);

        Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(BcFixtures.twice(ber));
        // The first result is discarded. This decode only has to consume one whole value,
        // end-of-contents included, so the second decode starts on the next tag.
        new EvidenceRecord().decode(buffer);
        EvidenceRecord second = new EvidenceRecord();
        second.decode(buffer);

        assertArrayEquals(record.getEncoded(ASN1Encoding.DL), BcFixtures.encode(second));
    }

    @Test
    void indefiniteLengthSigningCertificatePartsDecodeOneAfterAnother() throws Exception {
        BERSequence hash = new BERSequence(new ASN1Encodable[] {
                new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1")), new DEROctetString(new byte[32])});
        DERSequence issuerSerial = new DERSequence(new ASN1Encodable[] {
                new GeneralNames(new GeneralName(new X500Name("CN=Issuer"))), new ASN1Integer(5)});
        BERSequence certId = new BERSequence(new ASN1Encodable[] {hash, issuerSerial});
        // certId appears twice in an inner sequence, so the outer value nests three levels of
        // indefinite-length sequences.
        BERSequence signingCertificate = new BERSequence(new BERSequence(new ASN1Encodable[] {certId, certId}));
        BERSequence hashtree = new BERSequence(new DEROctetString(new byte[32]));
        ByteArrayOutputStream ber = new ByteArrayOutputStream();
        // The five values are written back to back in the order the decodes below read them. The
        // signing certificate comes twice, so the last value starts right after another
        // indefinite-length one.
        for (ASN1Encodable value : new ASN1Encodable[] {hashtree, hash, certId, signingCertificate, signingCertificate}) {
            ber.write(value.toASN1Primitive().getEncoded(ASN1Encoding.BER));
        }

        Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(ber.toByteArray());
        new PartialHashtree().decode(buffer);
        new OtherHashAlgAndValue().decode(buffer);
        new OtherCertID().decode(buffer);
        new OtherSigningCertificate().decode(buffer);
        OtherSigningCertificate last = new OtherSigningCertificate();
        last.decode(buffer);

        // Only the last value is compared with its DL form. It can match only if each earlier
        // decode ended exactly at its own end-of-contents.
        assertArrayEquals(signingCertificate.getEncoded(ASN1Encoding.DL), BcFixtures.encode(last));
    }
}
