package tr.gov.norverix.uekae.esya.api.smartcard;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import com.sun.jna.NativeLibrary;

import standin.pki.PkiStandIn;

/**
 * The tests' smart card: a SoftHSM2 token made once per test run by stubs/softhsm/init-token.sh
 * with the PKI stand-in's user key and certificate (the stand-in keeps running for the run);
 * SOFTHSM2_CONF is set in this process before the library loads.
 */
public final class SoftHsmToken {

    public static final String PIN = "1234";

    private static Path folder;
    private static PkiStandIn standIn;

    private SoftHsmToken() {
    }

    public static synchronized Path folder() throws Exception {
        if (folder == null) {
            Path dir = Files.createTempDirectory("token");
            standIn = PkiStandIn.start(dir.resolve("pki"));
            run(dir, "bash", new File("stubs/softhsm/init-token.sh").getAbsolutePath(), dir.toString(),
                    "pki/user.p12", PkiStandIn.PASSWORD, PIN);
            NativeLibrary.getInstance("c").getFunction("setenv")
                    .invokeInt(new Object[] {"SOFTHSM2_CONF", dir.resolve("softhsm2.conf").toString(), 1});
            folder = dir;
        }
        return folder;
    }

    public static PkiStandIn standIn() throws Exception {
        folder();
        return standIn;
    }

    /** The certificate on the token. */
    public static X509Certificate certificate() throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(Files.newInputStream(folder().resolve("cert.der")));
    }

    private static void run(Path dir, String... command) throws Exception {
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + ": " + output);
        }
    }
}
