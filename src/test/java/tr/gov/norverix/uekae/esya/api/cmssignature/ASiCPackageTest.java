/*
 * Builds ASiC zip containers by hand and reads them back through SignaturePackageFactory. It
 * checks which entries come out as data files, how many signature containers are found, and what
 * each signature verifies to. asicE assembles an ASiC-E archive whose CAdES signature covers an
 * ASiCManifest holding SHA-256 digests of two files. zip writes any name-to-bytes map as a zip
 * file in the map's order, and read and names wrap the package reader and the list of data URIs.
 * The tests alter data after signing, mix CAdES and XAdES in one ASiC-S, run a child JVM to watch
 * temporary files, and feed archives that must be refused.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.SignableFile;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.signature.sigpackage.ASiCPackage;
import tr.gov.norverix.uekae.esya.api.signature.sigpackage.SignaturePackage;
import tr.gov.norverix.uekae.esya.api.signature.sigpackage.SignaturePackageFactory;

/**
 * ASiC containers read through SignaturePackageFactory: which entries are signatures and which data, each
 * signature verified over its data.
 */
public class ASiCPackageTest extends StandInTestBase {

    /** An ASiC-E container (made by hand) with a CAdES signature of the test user over an ASiCManifest of two files. */
    public static File asicE(File aZip, String aFirst, String aSecond, String aSecondInZip) throws Exception {
        // The manifest names the signature entry and gives a digest reference for each data file.
        // The digests come from aFirst and aSecond, so a different aSecondInZip makes the stored
        // docs/b.txt disagree with its reference while the signature over the manifest bytes stays
        // intact.
        String manifest = "<ASiCManifest xmlns=\"http://uri.etsi.org/02918/v1.2.1#\" xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">"
                + "<SigReference URI=\"META-INF/signature001.p7s\" MimeType=\"application/pkcs7-signature\"/>"
                + ref("a.txt", aFirst) + ref("docs/b.txt", aSecond) + "</ASiCManifest>";
        // The manifest is also written to a file because sign takes a File. The signature is made
        // detached (false), so the p7s entry carries no content and has to be matched with the
        // manifest entry on reading.
        File manifestFile = file("ASiCManifest.xml", manifest);
        // LinkedHashMap keeps insertion order, so mimetype becomes the first zip entry, as the
        // ASiC layout expects.
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("mimetype", ASiCPackage.MIME_ASIC_E.getBytes(StandardCharsets.US_ASCII));
        entries.put("a.txt", aFirst.getBytes(StandardCharsets.UTF_8));
        entries.put("docs/b.txt", aSecondInZip.getBytes(StandardCharsets.UTF_8));
        entries.put("META-INF/ASiCManifest001.xml", manifest.getBytes(StandardCharsets.UTF_8));
        entries.put("META-INF/signature001.p7s", sign("user", manifestFile, false, null));
        return zip(aZip, entries);
    }

    /**
     * Builds one DataObjectReference: the SHA-256 of the UTF-8 text, Base64 encoded, under the
     * xmlenc sha256 algorithm URI. A SHA-256 digest is 32 bytes, so every DigestValue is 44 Base64
     * characters ending in one '='.
     */
    private static String ref(String aUri, String aText) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(aText.getBytes(StandardCharsets.UTF_8));
        return "<DataObjectReference URI=\"" + aUri + "\"><ds:DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmlenc#sha256\"/>"
                + "<ds:DigestValue>" + Base64.getEncoder().encodeToString(digest) + "</ds:DigestValue></DataObjectReference>";
    }

    /** A detached XAdES signature of the test user over the file. */
    private static byte[] xades(File aData) throws Exception {
        // The container is built for aData, signed with the user's certificate and private key,
        // and then serialized whole, so the returned bytes are the complete XML document for a
        // signatures.xml entry.
        SignatureContainer xades = SignatureFactory.createContainer(SignatureFormat.XAdES, context(aData));
        Signature x = xades.createSignature(key("user").certificate());
        x.addContent(new SignableFile(aData, "text/plain"), false);
        x.sign(signer(key("user").key()));
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        xades.write(xml);
        return xml.toByteArray();
    }

    /**
     * Writes each map entry, in the map's iteration order, as a zip entry with the default
     * compression. Closing the stream in try-with-resources finishes the archive before the file
     * is returned, so it can be read at once.
     */
    static File zip(File aZip, Map<String, byte[]> aEntries) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(aZip))) {
            for (Map.Entry<String, byte[]> e : aEntries.entrySet()) {
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(e.getValue());
                out.closeEntry();
            }
        }
        return aZip;
    }

    /**
     * The context is built for the zip itself. readPackage throws SignatureException for archives
     * it refuses, which the last test relies on.
     */
    private static SignaturePackage read(File aZip) throws Exception {
        return SignaturePackageFactory.readPackage(context(aZip), aZip);
    }

    /**
     * Lists the URIs of the data entries in the order the package returns them. Tests compare
     * these against exact lists, so the order counts, and mimetype and META-INF entries must not
     * be among them.
     */
    private static List<String> names(SignaturePackage aPackage) {
        return aPackage.getDatas().stream().map(Signable::getURI).collect(Collectors.toList());
    }

    @Test
    void asicEWithCAdESOverTwoFilesShowsBothDocumentsAndTheValidSigner() throws Exception {
        // The second text and its zip copy are equal, so both data files match their manifest
        // digests.
        SignaturePackage asic = read(asicE(dir.resolve("e.asice").toFile(), "first", "second", "second"));
        assertEquals(List.of("a.txt", "docs/b.txt"), names(asic));
        // A single p7s entry gives a single container.
        assertEquals(1, asic.getContainers().size());
        Signature signature = asic.getContainers().get(0).getSignatures().get(0);
        assertTrue(signature.getSignerCertificate().getSubject().stringValue().contains("Test User"));
        var result = signature.verify();
        // The message supplier builds the full result text only when the assertion fails.
        assertEquals(ValidationResultType.VALID, result.getResultType(), result::toString);
    }

    @Test
    void aDataFileAlteredAfterSigningMakesTheSignerInvalid() throws Exception {
        // docs/b.txt is stored as "changed" while its manifest digest is of "second", so the
        // signature must turn out invalid.
        SignaturePackage asic = read(asicE(dir.resolve("altered.asice").toFile(), "first", "second", "changed"));
        Signature signature = asic.getContainers().get(0).getSignatures().get(0);
        assertEquals(ValidationResultType.INVALID, signature.verify().getResultType());
        // verify runs again here, and its check text must name the entry that no longer matches.
        assertTrue(signature.verify().getCheckResult().contains("docs/b.txt"));
    }

    @Test
    void aSignatureAddedToAnAsicEIsCheckedAgainstTheManifestToo() throws Exception {
        // The archive with the altered docs/b.txt is used, so even a signature made now must come
        // out INVALID. This shows the new signer is also checked against the manifest's data
        // references.
        SignaturePackage asic = read(asicE(dir.resolve("added.asice").toFile(), "first", "second", "changed"));
        SignatureContainer container = asic.getContainers().get(0);
        // createSignature adds the new signer to this container, which is why the count below is
        // two.
        Signature added = container.createSignature(key("user").certificate());
        added.sign(signer(key("user").key()));
        assertEquals(2, container.getSignatures().size());
        assertEquals(ValidationResultType.INVALID, added.verify().getResultType());
    }

    @Test
    void asicSSignaturesOfBothFormatsOverTheOneDataFile() throws Exception {
        // ASiC-S layout: one data file, plus a CAdES p7s and an XAdES signatures.xml under
        // META-INF, both over that same file. The manifest.xml entry is no signature and must not
        // add a container.
        File data = file("doc.txt", "the document");
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("mimetype", ASiCPackage.MIME_ASIC_S.getBytes(StandardCharsets.US_ASCII));
        entries.put("doc.txt", Files.readAllBytes(data.toPath()));
        entries.put("META-INF/manifest.xml", "<manifest/>".getBytes(StandardCharsets.UTF_8));
        entries.put("META-INF/signature.p7s", sign("user", data, false, null));
        entries.put("META-INF/signatures.xml", xades(data));
        SignaturePackage asic = read(zip(dir.resolve("s.asics").toFile(), entries));
        assertEquals(List.of("doc.txt"), names(asic));
        // The two assertions below fix the order: the CAdES container comes first and the XAdES
        // one second.
        assertEquals(2, asic.getContainers().size());
        assertEquals(SignatureFormat.CAdES, asic.getContainers().get(0).getSignatures().get(0).getSignatureFormat());
        assertEquals(SignatureFormat.XAdES, asic.getContainers().get(1).getSignatures().get(0).getSignatureFormat());
        for (SignatureContainer c : asic.getContainers()) {
            // verifyAll covers every signature of the container, here one each.
            assertEquals(ValidationResultType.VALID, c.verifyAll().getResultType());
        }
    }

    /** The data files written out for an XAdES signature are deleted at exit, and so are the folders made for them. */
    @Test
    void theDataFilesWrittenOutForXAdESGoAtExitWithTheirFolders() throws Exception {
        // The data sits two folders deep in the zip, under docs/in/. Writing it out for the XAdES
        // signature therefore makes folders as well as a file in the temporary directory.
        File data = file("sub.txt", "the document");
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("mimetype", ASiCPackage.MIME_ASIC_S.getBytes(StandardCharsets.US_ASCII));
        entries.put("docs/in/sub.txt", Files.readAllBytes(data.toPath()));
        entries.put("META-INF/signatures.xml", xades(data));
        File zip = zip(dir.resolve("sub.asics").toFile(), entries);
        // A fresh folder, passed as java.io.tmpdir to the child process, so anything the child
        // leaves behind can be listed here.
        Path tmp = Files.createDirectories(dir.resolve("exit-tmp"));

        // Files marked for deletion at exit are removed only when their JVM ends, so the reading
        // runs in a child JVM with the same java home and class path. inheritIO sends its output
        // to this test's console.
        Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.io.tmpdir=" + tmp, "-cp", System.getProperty("java.class.path"), ReadAndExit.class.getName(),
                zip.getPath()).inheritIO().start();
        // Exit code 0 means the read succeeded. The temporary folder must then be empty, with no
        // files and no folders.
        assertEquals(0, child.waitFor());
        try (Stream<Path> left = Files.list(tmp)) {
            assertEquals(List.of(), left.collect(Collectors.toList()));
        }
    }

    /** Reads the ASiC file of the argument and exits. */
    public static class ReadAndExit {
        /**
         * Entry point of the child JVM: it reads the zip named by the first argument with a plain
         * Context. Returning from main ends the JVM, which runs the deletions at exit.
         */
        public static void main(String[] aArgs) throws Exception {
            SignaturePackageFactory.readPackage(new tr.gov.norverix.uekae.esya.api.signature.Context(), new File(aArgs[0]));
        }
    }

    @Test
    void containersThatAreNoASiCAreRefused() throws Exception {
        // One byte of text serves as data and, in the first three archives, as the p7s bytes.
        // Map.of has no fixed iteration order, so those archives have no set first entry.
        byte[] text = "x".getBytes(StandardCharsets.UTF_8);
        // no signature under META-INF
        assertThrows(SignatureException.class, () -> read(zip(dir.resolve("n1.zip").toFile(),
                Map.of("a.txt", text, "META-INF/other.xml", text))));
        // a mimetype that is no ASiC type
        assertThrows(SignatureException.class, () -> read(zip(dir.resolve("n2.zip").toFile(),
                Map.of("mimetype", "application/zip".getBytes(StandardCharsets.US_ASCII), "a.txt", text,
                        "META-INF/signature.p7s", text))));
        // ASiC-S with two data files
        Map<String, byte[]> two = new LinkedHashMap<>();
        // Two data files under an ASiC-S mimetype, although ASiC-S holds a single data object.
        two.put("mimetype", ASiCPackage.MIME_ASIC_S.getBytes(StandardCharsets.US_ASCII));
        two.put("a.txt", text);
        two.put("b.txt", text);
        two.put("META-INF/signature.p7s", text);
        assertThrows(SignatureException.class, () -> read(zip(dir.resolve("n3.zip").toFile(), two)));
        // ASiC-E CAdES signature that no manifest names
        Map<String, byte[]> noManifest = new LinkedHashMap<>(two);
        noManifest.put("mimetype", ASiCPackage.MIME_ASIC_E.getBytes(StandardCharsets.US_ASCII));
        noManifest.put("META-INF/signature.p7s", sign("user", file("c.txt", "x"), false, null));
        assertThrows(SignatureException.class, () -> read(zip(dir.resolve("n4.zip").toFile(), noManifest)));
    }
}
