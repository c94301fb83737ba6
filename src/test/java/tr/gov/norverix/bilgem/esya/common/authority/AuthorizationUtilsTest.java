/*
 * Checks that AuthorizationUtils.roleControl accepts a certificate only for the role identifier
 * registered in its subject directory attributes. Two self-signed EC certificates share one key
 * and name. The first carries one attribute whose value is a RoleSyntax sequence naming registered
 * identifier 1.2.3.4.5. The second has no extensions. roleControl must return true for the
 * matching identifier, false for one that differs in its last arc, and false for the certificate
 * without the extension.
 */
package tr.gov.norverix.bilgem.esya.common.authority;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Attribute;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.SubjectDirectoryAttributes;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

/** The role a certificate's subject directory attributes name grants access. */
class AuthorizationUtilsTest {

    @Test
    void roleControlAcceptsOnlyTheRegisteredRoleOfTheCertificate() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair keys = generator.generateKeyPair();
        X500Name name = new X500Name("CN=Operator");
        // Validity runs from the epoch to 4,000,000,000,000 ms after it. This fixed window holds
        // whenever the test runs and does not depend on the current time.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(0),
                new Date(4_000_000_000_000L), name, keys.getPublic());
        // RoleSyntax ::= SEQUENCE { roleName [1] GeneralName }, here a registered identifier
        DERSequence role = new DERSequence(new DERTaggedObject(true, 1,
                new GeneralName(GeneralName.registeredID, "1.2.3.4.5")));
        Vector<Attribute> attributes = new Vector<>();
        // The attribute's value set holds exactly one element, the role sequence.
        attributes.add(new Attribute(new ASN1ObjectIdentifier("2.5.4.72"), new DERSet(role)));
        builder.addExtension(Extension.subjectDirectoryAttributes, false, new SubjectDirectoryAttributes(attributes));
        // The BouncyCastle certificate holder is re-encoded to DER so that ECertificate parses the
        // bytes itself.
        ECertificate withRole = new ECertificate(builder.build(
                new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate())).getEncoded());
        // This certificate uses serial 2 and no addExtension call, so it has no subject directory
        // attributes at all.
        ECertificate withoutRole = new ECertificate(new JcaX509v3CertificateBuilder(name, BigInteger.TWO, new Date(0),
                new Date(4_000_000_000_000L), name, keys.getPublic()).build(
                new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate())).getEncoded());

        assertTrue(AuthorizationUtils.roleControl(withRole, new Asn1ObjectIdentifier(new int[] {1, 2, 3, 4, 5})));
        // Only the final arc differs (5 versus 6), so a match has to compare the whole identifier
        // through its last arc.
        assertFalse(AuthorizationUtils.roleControl(withRole, new Asn1ObjectIdentifier(new int[] {1, 2, 3, 4, 6})));
        assertFalse(AuthorizationUtils.roleControl(withoutRole, new Asn1ObjectIdentifier(new int[] {1, 2, 3, 4, 5})));
    }
}
