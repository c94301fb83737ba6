package tr.gov.norverix.uekae.esya.api.smartcard;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import com.sun.jna.NativeLibrary;

/**
 * The tests' smart card: a SoftHSM2 token made once per test run by stubs/softhsm/init-token.sh
 * with a key and its certificate; SOFTHSM2_CONF is set in this process before the library loads.
 */
public final class SoftHsmToken {

    public static final String PIN = "1234";

    private static Path folder;

    private SoftHsmToken() {
    }

    public static synchronized Path folder() throws Exception {
        if (folder == null) {
            Path dir = Files.createTempDirectory("token");
            run(dir, "openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "k.pem", "-out", "c.pem",
                    "-subj", "/CN=Token User", "-days", "30");
            run(dir, "openssl", "pkcs12", "-export", "-in", "c.pem", "-inkey", "k.pem", "-out", "user.p12",
                    "-passout", "pass:123456");
            run(dir, "bash", new File("stubs/softhsm/init-token.sh").getAbsolutePath(), dir.toString(), "user.p12",
                    "123456", PIN);
            NativeLibrary.getInstance("c").getFunction("setenv")
                    .invokeInt(new Object[] {"SOFTHSM2_CONF", dir.resolve("softhsm2.conf").toString(), 1});
            folder = dir;
        }
        return folder;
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
