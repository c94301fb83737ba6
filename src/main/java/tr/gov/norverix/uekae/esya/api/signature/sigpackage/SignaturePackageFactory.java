package tr.gov.norverix.uekae.esya.api.signature.sigpackage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;

/**
 * Reads ASiC files (ETSI EN 319 162): each {@code META-INF/*.p7s} is a detached CAdES signature over the one
 * data file of an ASiC-S, or over the ASiC manifest that names it in an ASiC-E; each
 * {@code META-INF/*signatures*.xml} is a XAdES signature.
 */
public class SignaturePackageFactory {

    private static final String META_INF = "META-INF/";

    public static SignaturePackage readPackage(Context aContext, File aFile) throws SignatureException {
        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        try (ZipFile zip = new ZipFile(aFile)) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                if (!entry.isDirectory()) {
                    entries.put(entry.getName(), zip.getInputStream(entry).readAllBytes());
                }
            }
        } catch (IOException e) {
            throw new SignatureException("Cannot read the ASiC file " + aFile, e);
        }
        String dataName = null;
        for (String name : entries.keySet()) {
            if (!name.startsWith(META_INF) && !name.equals("mimetype")) {
                dataName = dataName == null ? name : "";
            }
        }
        SignaturePackage signaturePackage = new SignaturePackage();
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            String name = entry.getKey();
            if (!name.startsWith(META_INF)) {
                continue;
            }
            Context context = aContext.clone();
            if (name.endsWith(".p7s")) {
                String covered = manifestOf(entries, name);
                covered = covered != null ? covered : dataName;
                if (covered == null || covered.isEmpty() || !entries.containsKey(covered)) {
                    throw new SignatureException("No data object for " + name);
                }
                context.setData(data(covered, entries.get(covered)));
                signaturePackage.getContainers().add(SignatureFactory.readContainer(SignatureFormat.CAdES,
                        new ByteArrayInputStream(entry.getValue()), context));
            } else if (name.contains("signatures") && name.endsWith(".xml")) {
                signaturePackage.getContainers().add(SignatureFactory.readContainer(SignatureFormat.XAdES,
                        new ByteArrayInputStream(entry.getValue()), context));
            }
        }
        return signaturePackage;
    }

    /** The ASiC manifest whose SigReference names the signature, or null. */
    private static String manifestOf(Map<String, byte[]> aEntries, String aSignature) throws SignatureException {
        for (Map.Entry<String, byte[]> entry : aEntries.entrySet()) {
            if (!entry.getKey().startsWith(META_INF + "ASiCManifest")) {
                continue;
            }
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(entry.getValue()));
                NodeList references = document.getElementsByTagNameNS("*", "SigReference");
                for (int i = 0; i < references.getLength(); i++) {
                    if (aSignature.equals(((Element) references.item(i)).getAttribute("URI"))) {
                        return entry.getKey();
                    }
                }
            } catch (Exception e) {
                throw new SignatureException("Cannot read " + entry.getKey(), e);
            }
        }
        return null;
    }

    private static Signable data(String aName, byte[] aContent) {
        return new Signable() {
            @Override
            public byte[] getContent() {
                return aContent;
            }

            @Override
            public String getMimeType() {
                return null;
            }

            @Override
            public String getURI() {
                return aName;
            }
        };
    }
}
