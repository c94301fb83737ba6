/*
 * Each test builds a store in its own temporary folder, whose settings file names the PKI's bundle
 * signer file. It wraps the store in CertStoreRootCertificateOps and feeds it bundle bytes the
 * PkiStandIn wrote. The PKI runs once for the class in a shared folder, while the store folder is
 * fresh per test, so each test starts with no roots.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore.ops;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.pki.PkiStandIn;
import standin.pki.RootBundleWriter;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.GuvenlikSeviyesi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoKokSertifika;

/**
 * A signed root certificate bundle of the stand-in is verified against the store's bundle signer
 * setting before its roots are stored; a bundle that fails leaves the store as it was.
 */
class CertStoreRootCertificateOpsTest {

    static PkiStandIn pki;
    @TempDir
    static Path pkiFolder;
    @TempDir
    Path storeFolder;

    @BeforeAll
    static void startPki() throws Exception {
        pki = PkiStandIn.start(pkiFolder);
    }

    @AfterAll
    static void stopPki() {
        pki.close();
    }

    /** A store in the temporary folder trusting the stand-in's bundle signer. */
    static CertStore trustingStore(Path aFolder, Path aPkiFolder) throws Exception {
        // The settings file is a single key=value line, and backslashes in the path are turned
        // into slashes before writing.
        Files.writeString(aFolder.resolve(CertStore.SETTINGS_FILE_NAME), CertStore.BUNDLE_SIGNERS_KEY + "="
                + aPkiFolder.resolve(RootBundleWriter.SIGNER_FILE).toString().replace("\\", "/") + "\n");
        return new CertStore(aFolder.resolve("store.svt").toString(), "", "");
    }

    @Test
    void importedBundleListsRoot() throws Exception {
        CertStoreRootCertificateOps ops = new CertStoreRootCertificateOps(trustingStore(storeFolder, pkiFolder));
        ops.addSignedRootCertificates(Files.readAllBytes(pkiFolder.resolve(RootBundleWriter.BUNDLE_FILE)));
        // The same bundle imported twice still gives one root, so a root already stored is not
        // added again.
        ops.addSignedRootCertificates(Files.readAllBytes(pkiFolder.resolve(RootBundleWriter.BUNDLE_FILE)));

        List<DepoKokSertifika> roots = ops.getStoreRootCertificates();
        assertEquals(1, roots.size());
        // The stored value is the root's encoded certificate, byte for byte as in root.cer.
        assertArrayEquals(Files.readAllBytes(pkiFolder.resolve("root.cer")), roots.get(0).getValue());
        assertEquals(GuvenlikSeviyesi.LEGAL, roots.get(0).getGuvenlikSeviyesi());
    }

    @Test
    void refusedBundlesLeaveStoreUnchanged() throws Exception {
        CertStore store = trustingStore(storeFolder, pkiFolder);
        CertStoreRootCertificateOps ops = new CertStoreRootCertificateOps(store);
        byte[] good = Files.readAllBytes(pkiFolder.resolve(RootBundleWriter.BUNDLE_FILE));

        byte[] tampered = good.clone();
        tampered[tampered.length - 5] ^= 1;   // inside the last signature
        X509Certificate root = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(Files.newInputStream(pkiFolder.resolve("root.cer")));
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair stranger = kpg.generateKeyPair();
        // A well-formed bundle of the real root, but signed by a freshly generated key that the
        // settings do not name.
        byte[] untrusted = RootBundleWriter.bundle(stranger.getPrivate(), stranger.getPublic(), List.of(root));

        // Three refusals: a bare certificate that is not a bundle, the tampered bundle, and the
        // bundle of the unknown signer.
        for (byte[] bad : new byte[][] {Files.readAllBytes(pkiFolder.resolve("root.cer")), tampered, untrusted}) {
            assertThrows(CertStoreException.class, () -> ops.addSignedRootCertificates(bad));
        }
        // Nothing from the refused inputs reached the store.
        assertEquals(0, ops.getStoreRootCertificates().size());

        // a store without the bundle signer setting trusts no bundle
        Files.delete(storeFolder.resolve(CertStore.SETTINGS_FILE_NAME));
        // The same ops object is reused after the settings file is gone, so the setting is
        // expected to be read at each import, not once at construction.
        assertThrows(CertStoreException.class, () -> ops.addSignedRootCertificates(good));
        assertEquals(0, ops.getStoreRootCertificates().size());
    }
}
