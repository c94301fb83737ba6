// Part of the PKI stand-in: writes the signed root certificate bundle that the certificate store
// imports (CertStoreRootCertificateOps.addSignedRootCertificates), in the store's own format
// (DepoASNImzalar), and the certificate of the key that signs it.
package standin.pki;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import com.objsys.asn1j.runtime.Asn1OctetString;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreRootCertificateOps;
import tr.gov.norverix.uekae.esya.asn.depo.DepoASNEklenecekKokSertifika;
import tr.gov.norverix.uekae.esya.asn.depo.DepoASNImza;
import tr.gov.norverix.uekae.esya.asn.depo.DepoASNImzalar;
import tr.gov.norverix.uekae.esya.asn.depo.DepoASNKokSertifika;
import tr.gov.norverix.uekae.esya.asn.depo.DepoASNRawImza;
import tr.gov.norverix.uekae.esya.asn.depo.KOKGuvenSeviyesi;

public class RootBundleWriter {

    public static final String BUNDLE_FILE = "roots.bundle";
    public static final String SIGNER_FILE = "bundle-signer.cer";

    private RootBundleWriter() {
    }

    /** Makes a bundle signer, writes its certificate and a bundle of the given roots (legal level) to the folder. */
    public static void write(Path aFolder, X509Certificate... aRoots) throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair keys = kpg.generateKeyPair();
        X500Name name = new X500Name("CN=PKI Stand-In Root Bundle Signer,O=PKI Stand-In,C=TR");
        long now = System.currentTimeMillis();
        X509Certificate signer = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                name, BigInteger.valueOf(now), new Date(now - 86400_000L), new Date(now + 3650 * 86400_000L), name,
                keys.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        Files.write(aFolder.resolve(SIGNER_FILE), signer.getEncoded());
        Files.write(aFolder.resolve(BUNDLE_FILE), bundle(keys.getPrivate(), keys.getPublic(), List.of(aRoots)));
    }

    /** The DER encoding of a bundle adding the roots, each entry signed with the key. */
    public static byte[] bundle(PrivateKey aKey, PublicKey aPublicKey, List<X509Certificate> aRoots) throws Exception {
        DepoASNImza[] entries = new DepoASNImza[aRoots.size()];
        for (int i = 0; i < entries.length; i++) {
            DepoASNKokSertifika root = new DepoASNKokSertifika();
            root.set_eklenecekSertifika(new DepoASNEklenecekKokSertifika(
                    new Asn1OctetString(aRoots.get(i).getEncoded()), KOKGuvenSeviyesi.kanuni()));
            Signature signature = Signature.getInstance(CertStoreRootCertificateOps.signatureAlgorithm(aPublicKey));
            signature.initSign(aKey);
            signature.update(BaseASNWrapper.encode(root));
            entries[i] = new DepoASNImza(root, new DepoASNRawImza(
                    CertStoreRootCertificateOps.keyHash(aPublicKey), signature.sign()));
        }
        return BaseASNWrapper.encode(new DepoASNImzalar(entries));
    }
}
