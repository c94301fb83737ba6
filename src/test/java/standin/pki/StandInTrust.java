package standin.pki;

import java.nio.file.Files;
import java.nio.file.Path;

import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreRootCertificateOps;

/** The tests' certificate stores that trust the PKI stand-in's root. */
public final class StandInTrust {

    private StandInTrust() {
    }

    /**
     * Names the stand-in's bundle signer in the settings file beside the store, then imports the stand-in's
     * signed root bundle into it.
     *
     * @param aStorePath the store's database file; null means the default store (in user.home)
     */
    public static void trustRoot(String aStorePath, Path aPkiFolder) throws Exception {
        CertStore store = new CertStore(aStorePath, "", "");
        Files.writeString(Path.of(store.getPath()).toAbsolutePath().getParent().resolve(CertStore.SETTINGS_FILE_NAME),
                CertStore.BUNDLE_SIGNERS_KEY + "=" + aPkiFolder.resolve(RootBundleWriter.SIGNER_FILE).toString().replace("\\", "/") + "\n");
        new CertStoreRootCertificateOps(store).addSignedRootCertificates(Files.readAllBytes(aPkiFolder.resolve(RootBundleWriter.BUNDLE_FILE)));
    }
}
