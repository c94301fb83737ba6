/*
 * Writes a CRL with EStreamedCRL, feeding it revoked entries one at a time from a fetcher and
 * signing through a BaseSigner backed by raw RSA. It then parses the output with the JDK
 * certificate factory, checks the signature with the matching public key, and reads it again with
 * ECRL. One case lists 300 entries; the other lists none under a one-letter issuer, so the part to
 * be signed stays short. write assembles the signer, fetcher and EStreamedCRL, and utc supplies
 * month-start times.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/** A CRL written by EStreamedCRL is read back by the JDK (signature checked) and by ECRL. */
class EStreamedCRLTest {

    /**
     * The two-byte DER NULL, used as the parameters of both algorithm identifiers passed to
     * EStreamedCRL.
     */
    private static final Asn1OpenType NULL_PARAMS = new Asn1OpenType(new byte[] {5, 0});

    @Test
    void streamedCrlIsAValidSignedCrl() throws Exception {
        KeyPair keys = rsaKeys();
        final int count = 300;
        X500Principal issuer = new X500Principal("CN=Test SIL,O=Örnek,C=TR");
        byte[] encoded = write(keys, issuer, crlNumber(77), count);

        X509CRL jdk = (X509CRL) CertificateFactory.getInstance("X.509")
                .generateCRL(new ByteArrayInputStream(encoded));
        jdk.verify(keys.getPublic());
        assertEquals(issuer, jdk.getIssuerX500Principal());
        assertEquals(count, jdk.getRevokedCertificates().size());

        ECRL ecrl = new ECRL(encoded);
        // The fetcher yields serials 1000, 1002 and so on, so the last of 300 is 1000 + 2 × 299 =
        // 1598, and odd serials such as 1001 are never listed.
        assertTrue(ecrl.isRevoked(BigInteger.valueOf(1000 + 2 * 299)));
        assertFalse(ecrl.isRevoked(BigInteger.valueOf(1001)));
        // The calendar passed third to the constructor must come back as thisUpdate, to the
        // millisecond.
        assertEquals(utc(2024, 2).getTimeInMillis(), ecrl.getThisUpdate().getTimeInMillis());
    }

    @Test
    void aCrlUnder128BytesToBeSignedIsAValidSignedCrl() throws Exception {
        KeyPair keys = rsaKeys();
        // With no entries and a one-letter issuer, the part to be signed stays under 128 bytes, so
        // its length takes the one-byte form, a path the 300-entry case does not reach.
        byte[] encoded = write(keys, new X500Principal("CN=A"), crlNumber(1), 0);

        X509CRL jdk = (X509CRL) CertificateFactory.getInstance("X.509")
                .generateCRL(new ByteArrayInputStream(encoded));
        jdk.verify(keys.getPublic());
    }

    private static KeyPair rsaKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** The extensions of a CRL holding its CRL number alone. */
    private static EExtensions crlNumber(long number) throws Exception {
        return new EExtensions(new EExtension[] {new EExtension(new Asn1ObjectIdentifier(new int[] {2, 5, 29, 20}), false,
                new Asn1BigInteger(BigInteger.valueOf(number)))});
    }

    private static byte[] write(KeyPair keys, X500Principal issuer, EExtensions extensions, int count)
            throws Exception {
        BaseSigner signer = new BaseSigner() {
            @Override
            public byte[] sign(byte[] aData) throws ESYAException {
                try {
                    // NONEwithRSA signs the bytes exactly as given, so whatever EStreamedCRL hands
                    // to sign must already be in the form the JDK verifier expects. JDK exceptions
                    // are wrapped in ESYAException, the checked exception sign declares.
                    Signature raw = Signature.getInstance("NONEwithRSA");
                    raw.initSign(keys.getPrivate());
                    raw.update(aData);
                    return raw.sign();
                } catch (Exception e) {
                    throw new ESYAException(e);
                }
            }

            @Override
            public String getSignatureAlgorithmStr() {
                return "NONEwithRSA";
            }

            @Override
            public AlgorithmParameterSpec getAlgorithmParameterSpec() {
                return null;
            }
        };
        EStreamedCRL.RevokedListFetcher fetcher = new EStreamedCRL.RevokedListFetcher() {
            // Cursor over the generated list; reset sets it back so that a new pass starts again
            // at serial 1000.
            private int next;

            @Override
            public void reset() {
                next = 0;
            }

            @Override
            public ERevokedCertificateElement getNext() {
                // Returning null once count entries have been given ends the list. Each entry has
                // serial 1000 plus twice its position, and all entries share one revocation time.
                return next < count ? new ERevokedCertificateElement(BigInteger.valueOf(1000 + 2 * next++),
                        utc(2024, 1)) : null;
            }
        };
        EStreamedCRL crl = new EStreamedCRL(new EVersion(1), new EName(issuer.getEncoded()), utc(2024, 2), utc(2024, 3),
                extensions, fetcher, signer, "SHA-256",
                new EAlgorithmIdentifier(new AlgorithmIdentifier(new int[] {2, 16, 840, 1, 101, 3, 4, 2, 1}, NULL_PARAMS)),
                new EAlgorithmIdentifier(new AlgorithmIdentifier(new int[] {1, 2, 840, 113549, 1, 1, 11}, NULL_PARAMS)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        crl.streameYaz(out);
        return out.toByteArray();
    }

    /**
     * Returns midnight UTC on the first day of the given month. clear zeroes every field first,
     * and the month is lowered by one because Calendar numbers months from zero.
     */
    private static Calendar utc(int year, int month) {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month - 1, 1);
        return c;
    }
}
