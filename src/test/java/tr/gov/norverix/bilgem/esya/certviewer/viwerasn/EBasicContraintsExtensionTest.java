/*
 * Builds a self-signed RSA certificate whose basic constraints extension marks it as a CA with
 * path length 2, then re-parses it with the JDK's internal X509CertImpl. The parsed
 * BasicConstraintsExtension is handed to EBasicContraintsExtension. The test checks the short
 * title, which holds one field per newline-separated line, and checks the critical flag.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

import sun.security.x509.BasicConstraintsExtension;
import tr.gov.norverix.bilgem.esya.certviewer.Bundle;
import sun.security.x509.PKIXExtensions;
import sun.security.x509.X509CertImpl;

class EBasicContraintsExtensionTest {

    /**
     * Issuer and subject are the same name, and the certificate is valid for one day (86,400,000
     * ms) from now. A new key pair is generated on every call, so the certificate bytes differ
     * each time.
     */
    static X509Certificate caCertificate(int pathLen) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=Test CA,O=Test,C=TR");
        Date now = new Date();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(4711),
                now, new Date(now.getTime() + 86400000L), name, keyPair.getPublic());
        // BasicConstraints built from an int sets the CA flag together with that path length. The
        // extension is marked critical so that isCritical has something to report.
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(pathLen));
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
    }

    @Test
    void showsCaFlagPathLengthAndCriticality() throws Exception {
        // Encoding and re-parsing the certificate makes the JDK build its own extension objects,
        // and setAsnObject receives one of those.
        X509CertImpl impl = new X509CertImpl(caCertificate(2).getEncoded());
        BasicConstraintsExtension asn = (BasicConstraintsExtension) impl.getExtension(PKIXExtensions.BasicConstraints_Id);

        EBasicContraintsExtension extension = new EBasicContraintsExtension();
        extension.setAsnObject(asn);

        String title = extension.getShortTitle();
        String[] lines = title.split("\n");
        assertEquals(Bundle.getString("EBasicContraintsExtension.isCA") + "="
                + Bundle.getString("EBasicContraintsExtension.Exists"), lines[0]);
        assertEquals(Bundle.getString("EBasicContraintsExtension.PathLenContrains") + "=2", lines[1]);
        assertTrue(extension.isCritical());
    }
}
