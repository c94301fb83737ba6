package tr.gov.norverix.uekae.esya.api.infra.certstore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVTKatmani;

/**
 * The local certificate store: an SQLite database file holding the trusted root certificates
 * and the CRLs met during validations. The tables are made on first use.
 * <p>
 * The settings file {@value #SETTINGS_FILE_NAME} beside the database names, under the key
 * {@value #BUNDLE_SIGNERS_KEY}, the certificate files (DER or PEM, separated by the path
 * separator, relative to the store's folder) whose keys may sign root certificate bundles.
 */
public class CertStore {

    /** The settings folder of the signing program, in the user's home; the default store lies there. */
    public static final String DEFAULT_FOLDER_NAME = ".signertree";
    public static final String DEFAULT_FILE_NAME = "certstore.svt";
    public static final String SETTINGS_FILE_NAME = "certstore.properties";
    public static final String BUNDLE_SIGNERS_KEY = "bundleSigners";

    private final String path;

    /** The default store, in the program's settings folder. */
    public CertStore() throws CertStoreException {
        this(getDefaultStorePath(), null, null);
    }

    /**
     * @param aPath the database file; a blank path means the default store
     * @param aUser unused by SQLite
     * @param aPassword unused by SQLite
     */
    public CertStore(String aPath, String aUser, String aPassword) throws CertStoreException {
        path = aPath == null || aPath.trim().isEmpty() ? getDefaultStorePath() : aPath;
        File folder = new File(path).getAbsoluteFile().getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new CertStoreException("Cannot make the folder of the certificate store: " + folder);
        }
    }

    public static String getDefaultStorePath() {
        return new File(new File(System.getProperty("user.home"), DEFAULT_FOLDER_NAME), DEFAULT_FILE_NAME).getPath();
    }

    public String getPath() {
        return path;
    }

    /**
     * A new session on the store's database; the caller closes it.
     */
    public DepoVEN openDepoVEN() throws CertStoreException {
        return DepoVTKatmani.yeniDepoVEN(DepoVTKatmani.yeniOturum(path));
    }

    /**
     * The certificates the store's settings trust to sign root certificate bundles.
     */
    public List<ECertificate> getBundleSigners() throws CertStoreException {
        File folder = new File(path).getAbsoluteFile().getParentFile();
        File settings = new File(folder, SETTINGS_FILE_NAME);
        List<ECertificate> signers = new ArrayList<>();
        if (!settings.isFile()) {
            return signers;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(settings)) {
            properties.load(in);
            for (String name : properties.getProperty(BUNDLE_SIGNERS_KEY, "").split(File.pathSeparator)) {
                if (name.trim().isEmpty()) {
                    continue;
                }
                File file = new File(name.trim());
                if (!file.isAbsolute()) {
                    file = new File(folder, name.trim());
                }
                try (InputStream certIn = new FileInputStream(file)) {
                    X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                            .generateCertificate(certIn);
                    signers.add(new ECertificate(cert.getEncoded()));
                }
            }
        } catch (IOException | java.security.GeneralSecurityException
                | tr.gov.norverix.uekae.esya.api.common.ESYAException e) {
            throw new CertStoreException("Cannot read the bundle signers named in " + settings, e);
        }
        return signers;
    }
}
