/*
 * Helpers shared by the codec tests: fresh secp256r1 key pairs, SHA256withECDSA signers, small
 * X.509 certificates, a self-issued time-stamp token, and wrappers around the runtime's BER
 * buffers. Every certificate and token is signed through signer(), so any pair from keyPair() can
 * act as issuer. decode and encode bracket a round trip: a test decodes bytes into a new instance,
 * then compares encode()'s output with the bytes it expects.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Type;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.bouncycastle.util.CollectionStore;

/** Keys, certificates and codec round trips shared by the ASN.1 tests (test data made with BouncyCastle). */
public final class BcFixtures {

    private BcFixtures() {
    }

    /**
     * Each call makes a new random pair, so tests compare re-encoded output only with bytes made
     * earlier in the same run.
     */
    public static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    public static ContentSigner signer(KeyPair keys) throws Exception {
        return new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate());
    }

    /** A certificate for {@code subject}, signed by {@code issuerKeys}; {@code timeStamping} adds the critical TSA key usage. */
    public static X509CertificateHolder certificate(String subject, BigInteger serial, KeyPair subjectKeys,
            String issuer, KeyPair issuerKeys, boolean timeStamping) throws Exception {
        // A fixed start keeps validity independent of the clock. The end adds 3650 × 86,400,000
        // ms, which is 3650 days.
        Date from = new Date(1_600_000_000_000L);
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name("CN=" + issuer), serial, from,
                new Date(from.getTime() + 3650L * 86_400_000L), new X500Name("CN=" + subject), subjectKeys.getPublic());
        if (timeStamping) {
            // BouncyCastle's TimeStampTokenGenerator checks a TSA certificate for this critical
            // time-stamping purpose, so certificates meant to sign time stamps pass true.
            builder.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
        }
        return builder.build(signer(issuerKeys));
    }

    /** A time-stamp token over the SHA-256 imprint, now, by a TSA whose certificate it carries and which signs itself. */
    public static byte[] selfMadeTimeStamp(byte[] imprint) throws Exception {
        KeyPair keys = keyPair();
        X509CertificateHolder tsa = certificate("Own TSA", BigInteger.ONE, keys, "Own TSA", keys, true);
        DigestCalculatorProvider digests = new JcaDigestCalculatorProviderBuilder().build();
        // The SHA-1 calculator is the one the generator uses to hash the TSA certificate for its
        // certificate identifier. The last argument is the policy identifier written into each
        // token.
        TimeStampTokenGenerator generator = new TimeStampTokenGenerator(new JcaSignerInfoGeneratorBuilder(digests)
                .build(signer(keys), tsa), digests.get(new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1)),
                new ASN1ObjectIdentifier("1.2.3.4.1"));
        generator.addCertificates(new CollectionStore<>(List.of(tsa)));
        TimeStampRequestGenerator request = new TimeStampRequestGenerator();
        // Asking for the certificate makes the generator put the store added above into the token.
        // Serial 2 and the current time go into the TSTInfo.
        request.setCertReq(true);
        return generator.generate(request.generate(TSPAlgorithms.SHA256, imprint), BigInteger.TWO, new Date()).getEncoded();
    }

    /**
     * The BER buffer reads both definite and indefinite lengths. The passed instance is filled in
     * and returned, so decoding and assignment fit in one expression.
     */
    public static <T extends Asn1Type> T decode(T type, byte[] encoded) throws Exception {
        type.decode(new Asn1BerDecodeBuffer(encoded));
        return type;
    }

    /** The encoding written twice, one value after another. */
    public static byte[] twice(byte[] encoded) {
        // copyOf returns an array twice as long, with the input in the first half and zeros in the
        // second; arraycopy then overwrites the zeros. For {a,b,c} the result is {a,b,c,a,b,c},
        // and an empty input gives an empty array.
        byte[] both = Arrays.copyOf(encoded, 2 * encoded.length);
        System.arraycopy(encoded, 0, both, encoded.length, encoded.length);
        return both;
    }

    /**
     * Callers compare this output with BouncyCastle's definite-length (DL) encodings, so they rely
     * on definite lengths being written here.
     */
    public static byte[] encode(Asn1Type type) {
        Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer();
        type.encode(buffer);
        return buffer.getMsgCopy();
    }
}
