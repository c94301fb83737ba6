/*
 * Reads an ASiC ZIP container into memory and sorts its entries by path into data files, CAdES
 * signatures, XAdES signatures and ASiC manifests. The constructor does all the work in order: it
 * loads every non-directory entry, classifies each name with the static predicates, and decides
 * ASiC-S or ASiC-E from the mimetype entry or from the entry counts. It then turns each signature
 * file into a SignatureContainer through SignatureFactory, using its own clone of the Context. A
 * CAdES signature gets its signed data from the manifest whose SigReference names it, or from the
 * single data file in ASiC-S. XAdES signatures resolve their references against copies of the data
 * files, written once to a temporary folder.
 */
package tr.gov.norverix.uekae.esya.api.signature.sigpackage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;

/**
 * An ASiC container (ETSI EN 319 162): a ZIP file of data files and, under {@code META-INF/}, signatures.
 * <ul>
 * <li>{@code META-INF/*signature*.p7s}: a detached CAdES signature. In an ASiC-E container it signs the
 * {@code META-INF/ASiCManifest*.xml} whose {@code SigReference} names it, and the manifest's data object
 * references (URI and digest) give the data; in an ASiC-S container it signs the one data file.</li>
 * <li>{@code META-INF/*signatures*.xml}: XAdES signatures whose references name the data files by their path in
 * the container.</li>
 * <li>Every other file outside {@code META-INF/} but {@code mimetype} is data.</li>
 * </ul>
 * The {@code mimetype} entry, when there is one, says ASiC-S or ASiC-E; without it a container with a manifest or
 * more than one data file is ASiC-E.
 */
public class ASiCPackage implements SignaturePackage {

    public static final String MIMETYPE = "mimetype";
    public static final String MIME_ASIC_S = "application/vnd.etsi.asic-s+zip";
    public static final String MIME_ASIC_E = "application/vnd.etsi.asic-e+zip";
    public static final String META_INF = "META-INF/";
    static final String NS_ASIC = "http://uri.etsi.org/02918/v1.2.1#";
    static final String NS_DSIG = "http://www.w3.org/2000/09/xmldsig#";

    private final Context context;
    /**
     * Every non-directory entry's bytes, keyed by its full path in the ZIP; the LinkedHashMap
     * keeps ZIP order, so datas and the signature lists follow the order of the container.
     */
    private final Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
    private final List<Signable> datas = new ArrayList<Signable>();
    private final List<SignatureContainer> containers = new ArrayList<SignatureContainer>();
    /**
     * True for ASiC-E and false for ASiC-S; it is fixed in the constructor, and readCAdES reads it
     * to decide whether a signature without a manifest may fall back to the single data file.
     */
    private final boolean extended;
    /**
     * Created lazily by dataFolder() for the first XAdES signature and shared by all later ones;
     * it stays null when the container has no XAdES signature.
     */
    private Path dataFolder;

    ASiCPackage(Context aContext, File aFile) throws SignatureException {
        context = aContext;
        // The whole container is read into memory before any classification, so the ZipFile can be
        // closed here and every later step works only on the entries map.
        try (ZipFile zip = new ZipFile(aFile)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                ZipEntry entry = e.nextElement();
                // Directory entries carry no content and are left out; names ending in '/' are
                // excluded again by isData.
                if (!entry.isDirectory()) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        entries.put(entry.getName(), in.readAllBytes());
                    }
                }
            }
        } catch (IOException e) {
            throw new SignatureException("Cannot read the ASiC container " + aFile.getName(), e);
        }
        List<String> cades = new ArrayList<String>();
        List<String> xades = new ArrayList<String>();
        List<String> manifests = new ArrayList<String>();
        // The checks are tried in this order and only the first match counts: a name fitting both
        // the XAdES and the manifest patterns counts as XAdES. Entries matching none of them, such
        // as mimetype, are kept only in entries.
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            String name = entry.getKey();
            if (isData(name)) {
                datas.add(new Entry(name, entry.getValue()));
            } else if (isCAdESSignature(name)) {
                cades.add(name);
            } else if (isXAdESSignature(name)) {
                xades.add(name);
            } else if (isManifest(name)) {
                manifests.add(name);
            }
        }
        byte[] mimetype = entries.get(MIMETYPE);
        // Trimmed so that a trailing newline or spaces in the mimetype entry do not make a valid
        // type fail the comparison below.
        String mime = mimetype == null ? null : new String(mimetype, StandardCharsets.US_ASCII).trim();
        if (mime != null && !mime.equals(MIME_ASIC_E) && !mime.equals(MIME_ASIC_S)) {
            throw new SignatureException("Not an ASiC container: mimetype " + mime);
        }
        // Without a mimetype entry the kind is inferred. For example, one data file and no
        // manifest gives ASiC-S, while two data files or any ASiCManifest*.xml gives ASiC-E.
        extended = mime == null ? !manifests.isEmpty() || datas.size() > 1 : mime.equals(MIME_ASIC_E);
        if (cades.isEmpty() && xades.isEmpty()) {
            throw new SignatureException("No signature in the ASiC container " + aFile.getName());
        }
        // Checked after extended is fixed; readCAdES relies on this when it takes datas.get(0) for
        // ASiC-S.
        if (!extended && datas.size() != 1) {
            throw new SignatureException("An ASiC-S container holds one data file, not " + datas.size());
        }
        // CAdES containers come first in the list, then XAdES containers, each group in ZIP order.
        for (String name : cades) {
            containers.add(readCAdES(name, manifests));
        }
        for (String name : xades) {
            containers.add(readXAdES(name));
        }
    }

    /** A file outside META-INF/ other than mimetype. */
    public static boolean isData(String aName) {
        // For example, 'doc/a.pdf' is data while 'META-INF/x.xml' and 'mimetype' are not; a nested
        // 'sub/mimetype' is still data, because only the exact top-level name is excluded.
        return !aName.startsWith(META_INF) && !aName.equals(MIMETYPE) && !aName.endsWith("/");
    }

    public static boolean isCAdESSignature(String aName) {
        String name = metaInfName(aName);
        // The match is a case-sensitive substring test, so 'META-INF/mysignature1.p7s' qualifies
        // but 'META-INF/Signature.p7s' does not.
        return name != null && name.contains("signature") && name.endsWith(".p7s");
    }

    public static boolean isXAdESSignature(String aName) {
        String name = metaInfName(aName);
        // 'META-INF/signatures.xml' qualifies; 'META-INF/signature.xml' does not, because the
        // plural is required.
        return name != null && name.contains("signatures") && name.endsWith(".xml");
    }

    static boolean isManifest(String aName) {
        String name = metaInfName(aName);
        return name != null && name.startsWith("ASiCManifest") && name.endsWith(".xml");
    }

    /** The name under META-INF/, or null for an entry elsewhere (or in a folder of META-INF). */
    private static String metaInfName(String aName) {
        // Searching for a slash after 'META-INF/' finds one only in nested paths, so
        // 'META-INF/a/signature.p7s' gives null and is never treated as a signature or a manifest.
        if (!aName.startsWith(META_INF) || aName.indexOf('/', META_INF.length()) >= 0) {
            return null;
        }
        return aName.substring(META_INF.length());
    }

    public boolean isExtended() {
        return extended;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public List<SignatureContainer> getContainers() {
        return Collections.unmodifiableList(containers);
    }

    @Override
    public List<Signable> getDatas() {
        return Collections.unmodifiableList(datas);
    }

    /**
     * Raw bytes by full ZIP path, or null for a name that is not in the container, including
     * directory names.
     */
    byte[] getEntry(String aName) {
        return entries.get(aName);
    }

    private SignatureContainer readCAdES(String aName, List<String> aManifests) throws SignatureException {
        // Each signature gets its own clone, so setting its data here leaves the package context
        // and the other signatures unchanged.
        Context context = this.context.clone();
        Element manifest = null;
        String manifestName = null;
        // Every manifest is parsed, and if more than one names this signature, the last one in ZIP
        // order wins. A manifest that cannot be parsed fails the whole read, even if it belongs to
        // another signature.
        for (String name : aManifests) {
            Element root = parse(name);
            Element ref = child(root, NS_ASIC, "SigReference");
            // Compared with the full entry name, so the SigReference URI must be written as
            // 'META-INF/...' to match.
            if (ref != null && aName.equals(ref.getAttribute("URI"))) {
                manifest = root;
                manifestName = name;
            }
        }
        if (manifest != null) {
            // In ASiC-E the detached signature covers the manifest's bytes, not the data files;
            // the manifest's own data references are left to ASiCManifestContainer, which receives
            // the parsed manifest.
            context.setData(new Entry(manifestName, entries.get(manifestName)));
        } else if (!extended) {
            // The constructor has checked that ASiC-S holds exactly one data file, so index 0 is
            // that file.
            context.setData(datas.get(0));
        } else {
            throw new SignatureException("No ASiCManifest names the signature " + aName);
        }
        SignatureContainer container = SignatureFactory.readContainer(SignatureFormat.CAdES,
                new ByteArrayInputStream(entries.get(aName)), context);
        // Only a signature backed by a manifest is wrapped; an ASiC-S signature is returned as
        // read.
        return manifest == null ? container : new ASiCManifestContainer(container, this, manifestName, manifest);
    }

    private SignatureContainer readXAdES(String aName) throws SignatureException {
        Context context = this.context.clone();
        // The base URI lets the XAdES reader resolve relative reference URIs, such as
        // 'docs/a.pdf', to the copies written under the temporary folder.
        context.setBaseURI(dataFolder().toUri());
        return SignatureFactory.readContainer(SignatureFormat.XAdES, new ByteArrayInputStream(entries.get(aName)), context);
    }

    /** The data files written out to a temporary folder, where the XAdES references are read. */
    private Path dataFolder() throws SignatureException {
        // The data files are written once per package and reused by every XAdES signature.
        if (dataFolder == null) {
            try {
                dataFolder = Files.createTempDirectory("asic");
                dataFolder.toFile().deleteOnExit();
                for (Signable data : datas) {
                    // normalize removes '..' segments, so a name like '../x' resolves outside the
                    // folder and is caught by the startsWith check before anything is written.
                    Path file = dataFolder.resolve(data.getURI()).normalize();
                    if (!file.startsWith(dataFolder)) {
                        throw new SignatureException("Data file outside the container: " + data.getURI());
                    }
                    // Creates the intermediate folders for nested names such as 'a/b/c.txt'.
                    Files.createDirectories(file.getParent());
                    Files.write(file, data.getContent());
                    // registered from the folder down, so the files go first at exit, then their folders
                    Path created = dataFolder;
                    for (Path name : dataFolder.relativize(file)) {
                        created = created.resolve(name);
                        created.toFile().deleteOnExit();
                    }
                }
            } catch (IOException e) {
                throw new SignatureException("Cannot write the data files", e);
            }
        }
        return dataFolder;
    }

    private Element parse(String aName) throws SignatureException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for the getElementsByTagNameNS lookups in child;
            // DOCTYPE declarations are refused, so a manifest carrying a DTD fails to parse.
            dbf.setNamespaceAware(true);
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(entries.get(aName)));
            return doc.getDocumentElement();
        } catch (Exception e) {
            throw new SignatureException("Cannot read " + aName, e);
        }
    }

    static Element child(Element aParent, String aNamespace, String aLocalName) {
        // Searches all descendants in document order, not only direct children, and returns the
        // first match or null.
        NodeList list = aParent.getElementsByTagNameNS(aNamespace, aLocalName);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    /** A file of the container. */
    public static class Entry implements Signable {

        private final String name;
        private final byte[] content;

        public Entry(String aName, byte[] aContent) {
            name = aName;
            // The array is kept as given, so for data files getContent returns the same bytes that
            // are held in the package's entries map.
            content = aContent;
        }

        @Override
        public byte[] getContent() {
            return content;
        }

        @Override
        public String getMimeType() {
            // Guessed from the name alone; a name the platform cannot map gives
            // application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(name);
            return type == null ? "application/octet-stream" : type;
        }

        @Override
        public String getURI() {
            // The full path in the container; dataFolder resolves this path, and XAdES references
            // must match it.
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
