/*
 * Builds a time-stamp token with BouncyCastle and decodes it in three steps: ContentInfo, then the
 * SignedData in its content bytes, then the TSTInfo in the encapsulated content. Values set in the
 * request and the generator call are read back. TSTInfo and SignedData must each re-encode to the
 * bytes they were decoded from.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.security.KeyPair;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.bouncycastle.util.CollectionStore;
import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.cms.BcFixtures;
import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;
import tr.gov.norverix.uekae.esya.asn.cms.SignedData;

class TimeStampTokenCodecTest {

    @Test
    void timeStampTokenDecodesTstInfoAndReencodesUnchanged() throws Exception {
        KeyPair tsaKeys = BcFixtures.keyPair();
        // The time-stamping flag matters because BouncyCastle's generator checks the TSA
        // certificate for that critical key purpose.
        X509CertificateHolder tsa = BcFixtures.certificate("TSA", BigInteger.TEN, tsaKeys, "TSA", tsaKeys, true);
        DigestCalculatorProvider digests = new JcaDigestCalculatorProviderBuilder().build();
        TimeStampTokenGenerator generator = new TimeStampTokenGenerator(
                new JcaSignerInfoGeneratorBuilder(digests).build(BcFixtures.signer(tsaKeys), tsa),
                digests.get(new org.bouncycastle.asn1.x509.AlgorithmIdentifier(
                        org.bouncycastle.asn1.oiw.OIWObjectIdentifiers.idSHA1)),
                new ASN1ObjectIdentifier("1.2.3.4.1"));
        generator.addCertificates(new CollectionStore<>(List.of(tsa)));
        Date genTime = new Date(1_700_000_123_000L);
        // The request carries a 32-byte all-zero SHA-256 imprint and nonce 99. The token gets
        // serial 42 and the fixed genTime, and each of these is asserted below.
        byte[] encoded = generator.generate(new TimeStampRequestGenerator().generate(TSPAlgorithms.SHA256, new byte[32],
                BigInteger.valueOf(99)), BigInteger.valueOf(42), genTime)
                .toCMSSignedData().toASN1Structure().getEncoded(ASN1Encoding.DL);

        ContentInfo contentInfo = BcFixtures.decode(new ContentInfo(), encoded);
        SignedData signedData = BcFixtures.decode(new SignedData(), contentInfo.content.value);
        byte[] tstInfoBytes = signedData.encapContentInfo.eContent.value;
        TSTInfo tstInfo = BcFixtures.decode(new TSTInfo(), tstInfoBytes);

        // genTime is a whole number of seconds (it ends in 000), so the comparison does not depend
        // on fractional seconds being kept.
        assertEquals(genTime.getTime(), tstInfo.genTime.getTime().getTimeInMillis());
        assertEquals(BigInteger.valueOf(42), tstInfo.serialNumber.value);
        assertEquals(BigInteger.valueOf(99), tstInfo.nonce.value);
        assertArrayEquals(new byte[32], tstInfo.messageImprint.hashedMessage.value);

        // Both inner levels are compared with their source bytes; the outer ContentInfo is not
        // re-encoded in this test.
        assertArrayEquals(tstInfoBytes, BcFixtures.encode(tstInfo));
        assertArrayEquals(contentInfo.content.value, BcFixtures.encode(signedData));
    }
}
