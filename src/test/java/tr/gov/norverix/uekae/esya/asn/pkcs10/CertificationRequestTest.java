/*
 * Checks the PKCS #10 CertificationRequest codec with requests built by BouncyCastle. A request
 * with an extension-request attribute must decode and re-encode unchanged. A request without
 * attributes must still match after its decoded attribute set is replaced by a new, empty
 * Attributes instance.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs10;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.junit.jupiter.api.Test;

class CertificationRequestTest {

    @Test
    void decodesAndReEncodesARequest() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair kp = kpg.generateKeyPair();
        ExtensionsGenerator ext = new ExtensionsGenerator();
        // The single critical keyUsage extension goes into one extension-request attribute, which
        // is why exactly one attribute is expected after decoding.
        ext.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature));
        byte[] der = new JcaPKCS10CertificationRequestBuilder(
                new X500Name("CN=Test User,O=Test,C=TR"), kp.getPublic())
                .addAttribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, ext.generate())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate()))
                .getEncoded();

        CertificationRequest req = new CertificationRequest();
        req.decode(new Asn1DerDecodeBuffer(der));
        // Version 0 is the value the builder wrote into the request info.
        assertEquals(0, req.certificationRequestInfo.version.value);
        assertEquals(1, req.certificationRequestInfo.attributes.elements.length);

        Asn1DerEncodeBuffer out = new Asn1DerEncodeBuffer();
        req.encode(out);
        assertArrayEquals(der, out.getMsgCopy());
    }

    @Test
    void aRequestWithNewEmptyAttributesEncodesTheEmptySet() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
        kpg.initialize(256);
        KeyPair kp = kpg.generateKeyPair();
        // No attribute is added, so the builder writes an empty attributes set; the field is
        // present even when it holds nothing.
        byte[] der = new JcaPKCS10CertificationRequestBuilder(new X500Name("CN=Test User,C=TR"), kp.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withECDSA").build(kp.getPrivate())).getEncoded();

        CertificationRequest req = new CertificationRequest();
        req.decode(new Asn1DerDecodeBuffer(der));
        // Swapping in a newly constructed set checks that a fresh Attributes encodes as the same
        // empty set the builder wrote, rather than being left out.
        req.certificationRequestInfo.attributes = new Attributes();
        Asn1DerEncodeBuffer out = new Asn1DerEncodeBuffer();
        req.encode(out);
        assertArrayEquals(der, out.getMsgCopy());
    }
}
