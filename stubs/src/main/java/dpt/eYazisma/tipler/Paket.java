/*
 * Stands in for dpt.eYazisma.tipler.Paket of the e-Yazisma v1.3 package library (outside code no
 * registry serves), written from the program's callers on POI's OPC package: creates a package from a
 * main document, attachments and metadata, computes and writes the digests (PaketOzeti, NihaiOzet),
 * opens a package and gives each part as a stream, and checks the digests.
 * The part names, relationship types and the digest XML namespaces are this stand-in's own.
 */
package dpt.eYazisma.tipler;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;
import org.apache.poi.openxml4j.opc.TargetMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import urn.dpt.eyazisma.schema.xsd.ustveri.CTUstveri;

public class Paket implements Closeable {

    private static final String ILISKI = "urn:dpt:eyazisma:iliski:";
    private static final String REL_USTYAZI = ILISKI + "UstYazi";
    private static final String REL_EK = ILISKI + "Ek";
    private static final String REL_BILESEN = ILISKI + "Bilesen";

    private static final String USTVERI = "/UstVeri/UstVeri.xml";
    private static final String PAKETOZETI = "/PaketOzeti/PaketOzeti.xml";
    private static final String IMZA = "/Imzalar/ImzaCades.imz";
    private static final String NIHAIOZET = "/NihaiOzet/NihaiOzet.xml";
    private static final String MUHUR = "/Imzalar/Muhur.imz";
    private static final String NS_PAKETOZETI = "urn:dpt:eyazisma:schema:xsd:PaketOzeti-1";
    private static final String NS_NIHAIOZET = "urn:dpt:eyazisma:schema:xsd:NihaiOzet-1";

    private static final String XML = "application/xml";
    private static final String CMS = "application/pkcs7-signature";
    private static final String SHA256 = "http://www.w3.org/2001/04/xmlenc#sha256";
    private static final Map<String, String> ALGORITMALAR = Map.of(
            "http://www.w3.org/2000/09/xmldsig#sha1", "SHA-1",
            SHA256, "SHA-256",
            "http://www.w3.org/2001/04/xmldsig-more#sha384", "SHA-384",
            "http://www.w3.org/2001/04/xmlenc#sha512", "SHA-512");

    private final OPCPackage paket;
    private final boolean yeni;
    private CTUstveri ustveri;

    private Paket(OPCPackage paket, boolean yeni) {
        this.paket = paket;
        this.yeni = yeni;
    }

    /** Starts a new package written to the file (which must not exist) on close(). */
    public static Paket olustur(File dosya) {
        return new Paket(OPCPackage.create(dosya), true);
    }

    /** Opens a package for reading and reads its metadata. */
    public static Paket ac(File dosya) throws InvalidFormatException, IOException {
        Paket p = new Paket(OPCPackage.open(dosya, PackageAccess.READ), false);
        try {
            PackagePart ust = p.parca(USTVERI);
            if (ust != null) {
                try (InputStream in = ust.getInputStream()) {
                    p.ustveri = JAXBContext.newInstance(CTUstveri.class).createUnmarshaller()
                            .unmarshal(new StreamSource(in), CTUstveri.class).getValue();
                }
            }
        } catch (JAXBException e) {
            p.paket.revert();
            throw new IOException(e);
        } catch (IOException | InvalidFormatException | RuntimeException e) {
            p.paket.revert();
            throw e;
        }
        return p;
    }

    public void ustYaziEkle(InputStream icerik, String dosyaAdi, String mimeTuru) throws InvalidFormatException, IOException {
        yaz("/UstYazi/UstYazi" + uzanti(dosyaAdi), mimeTuru, REL_USTYAZI, null, icerik.readAllBytes());
    }

    /** Adds an attachment; ekAl(ekId) gives it back. */
    public void ekEkle(UUID ekId, InputStream icerik, String dosyaAdi, String mimeTuru) throws InvalidFormatException, IOException {
        yaz("/Ekler/" + ekId + uzanti(dosyaAdi), mimeTuru, REL_EK, "ID" + ekId, icerik.readAllBytes());
    }

    public void ustveriEkle(CTUstveri ustveri) throws InvalidFormatException, IOException {
        try {
            Marshaller m = JAXBContext.newInstance(CTUstveri.class).createMarshaller();
            m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            m.marshal(ustveri, out);
            yaz(USTVERI, XML, REL_BILESEN, null, out.toByteArray());
        } catch (JAXBException e) {
            throw new IOException(e);
        }
        this.ustveri = ustveri;
    }

    /** Writes the PaketOzeti over the main document, attachments and metadata; returns its bytes (the content to sign). */
    public byte[] paketOzetiOlustur() throws InvalidFormatException, IOException {
        byte[] bytes = ozetXml(NS_PAKETOZETI, "PaketOzeti", icerikParcalari());
        yaz(PAKETOZETI, XML, REL_BILESEN, null, bytes);
        return bytes;
    }

    /** Adds the CMS signature whose content is the PaketOzeti. */
    public void imzaEkle(byte[] imza) throws InvalidFormatException, IOException {
        yaz(IMZA, CMS, REL_BILESEN, null, imza);
    }

    /** Writes the NihaiOzet over the content parts, PaketOzeti and signature; returns its bytes (the content to seal). */
    public byte[] nihaiOzetOlustur() throws InvalidFormatException, IOException {
        List<PackagePart> parcalar = icerikParcalari();
        for (String ad : new String[] {PAKETOZETI, IMZA}) {
            PackagePart p = parca(ad);
            if (p != null) {
                parcalar.add(p);
            }
        }
        byte[] bytes = ozetXml(NS_NIHAIOZET, "NihaiOzet", parcalar);
        yaz(NIHAIOZET, XML, REL_BILESEN, null, bytes);
        return bytes;
    }

    /** Adds the CMS seal whose content is the NihaiOzet. */
    public void muhurEkle(byte[] muhur) throws InvalidFormatException, IOException {
        yaz(MUHUR, CMS, REL_BILESEN, null, muhur);
    }

    public Ustveri getUstveri() {
        return ustveri == null ? null : new Ustveri(ustveri);
    }

    public InputStream ustYaziAl() throws InvalidFormatException, IOException {
        for (PackageRelationship r : paket.getRelationshipsByType(REL_USTYAZI)) {
            return paket.getPart(r).getInputStream();
        }
        return null;
    }

    public InputStream ekAl(UUID ekId) throws InvalidFormatException, IOException {
        for (PackageRelationship r : paket.getRelationshipsByType(REL_EK)) {
            if (r.getId().equals("ID" + ekId)) {
                return paket.getPart(PackagingURIHelper.createPartName(r.getTargetURI())).getInputStream();
            }
        }
        return null;
    }

    public InputStream paketOzetiAl() throws InvalidFormatException, IOException {
        return akis(PAKETOZETI);
    }

    public InputStream imzaAl() throws InvalidFormatException, IOException {
        return akis(IMZA);
    }

    public InputStream nihaiOzetAl() throws InvalidFormatException, IOException {
        return akis(NIHAIOZET);
    }

    public InputStream muhurAl() throws InvalidFormatException, IOException {
        return akis(MUHUR);
    }

    /** Checks the PaketOzeti; null when the package has none, empty when every digest matches. */
    public List<OzetDogrulamaHatasi> paketOzetiDogrula() throws InvalidFormatException, IOException {
        return dogrula(PAKETOZETI, NS_PAKETOZETI);
    }

    /** Checks the NihaiOzet; null when the package has none. */
    public List<OzetDogrulamaHatasi> nihaiOzetDogrula() throws InvalidFormatException, IOException {
        return dogrula(NIHAIOZET, NS_NIHAIOZET);
    }

    /** Writes a new package to its file; closes an opened one unchanged. */
    @Override
    public void close() throws IOException {
        if (yeni) {
            paket.close();
        } else {
            paket.revert();
        }
    }

    private List<OzetDogrulamaHatasi> dogrula(String ozetParcasi, String ns) throws InvalidFormatException, IOException {
        PackagePart ozetP = parca(ozetParcasi);
        if (ozetP == null) {
            return null;
        }
        Document doc;
        try (InputStream in = ozetP.getInputStream()) {
            doc = belgeUretici().newDocumentBuilder().parse(in);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
        List<OzetDogrulamaHatasi> hatalar = new ArrayList<>();
        NodeList referanslar = doc.getElementsByTagNameNS(ns, "Reference");
        for (int i = 0; i < referanslar.getLength(); i++) {
            Element r = (Element) referanslar.item(i);
            String uri = r.getAttribute("URI");
            Element yontem = (Element) r.getElementsByTagNameNS(ns, "DigestMethod").item(0);
            Element deger = (Element) r.getElementsByTagNameNS(ns, "DigestValue").item(0);
            PackagePart p;
            try {
                p = parca(uri);
            } catch (InvalidFormatException | IllegalArgumentException e) {
                p = null;
            }
            String algoritma = yontem == null ? null : ALGORITMALAR.get(yontem.getAttribute("Algorithm"));
            if (p == null) {
                hatalar.add(new OzetDogrulamaHatasi(OzetDogrulamaHataKodu.BILESEN_YOK, uri));
            } else if (algoritma == null) {
                hatalar.add(new OzetDogrulamaHatasi(OzetDogrulamaHataKodu.DESTEKLENMEYEN_OZET_ALGORITMASI, uri));
            } else if (deger == null || !MessageDigest.isEqual(ozet(algoritma, p), Base64.getMimeDecoder().decode(deger.getTextContent().trim()))) {
                hatalar.add(new OzetDogrulamaHatasi(OzetDogrulamaHataKodu.OZET_DEGERI_UYUSMUYOR, uri));
            }
        }
        return hatalar;
    }

    private byte[] ozetXml(String ns, String kok, List<PackagePart> parcalar) throws IOException {
        try {
            Document doc = belgeUretici().newDocumentBuilder().newDocument();
            Element ozet = doc.createElementNS(ns, kok);
            ozet.setAttribute("Id", kok);
            doc.appendChild(ozet);
            for (PackagePart p : parcalar) {
                Element r = doc.createElementNS(ns, "Reference");
                r.setAttribute("URI", p.getPartName().getName());
                Element yontem = doc.createElementNS(ns, "DigestMethod");
                yontem.setAttribute("Algorithm", SHA256);
                Element deger = doc.createElementNS(ns, "DigestValue");
                deger.setTextContent(Base64.getEncoder().encodeToString(ozet("SHA-256", p)));
                r.appendChild(yontem);
                r.appendChild(deger);
                ozet.appendChild(r);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return out.toByteArray();
        } catch (ParserConfigurationException | TransformerException e) {
            throw new IOException(e);
        }
    }

    private static DocumentBuilderFactory belgeUretici() throws ParserConfigurationException {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        return f;
    }

    private List<PackagePart> icerikParcalari() throws InvalidFormatException {
        List<PackagePart> parcalar = new ArrayList<>();
        for (PackageRelationship r : paket.getRelationshipsByType(REL_USTYAZI)) {
            parcalar.add(paket.getPart(r));
        }
        for (PackageRelationship r : paket.getRelationshipsByType(REL_EK)) {
            parcalar.add(paket.getPart(PackagingURIHelper.createPartName(r.getTargetURI())));
        }
        PackagePart ust = parca(USTVERI);
        if (ust != null) {
            parcalar.add(ust);
        }
        return parcalar;
    }

    private static byte[] ozet(String algoritma, PackagePart p) throws IOException {
        try (InputStream in = p.getInputStream()) {
            return MessageDigest.getInstance(algoritma).digest(in.readAllBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private PackagePart parca(String ad) throws InvalidFormatException {
        return paket.getPart(PackagingURIHelper.createPartName(ad));
    }

    private InputStream akis(String ad) throws InvalidFormatException, IOException {
        PackagePart p = parca(ad);
        return p == null ? null : p.getInputStream();
    }

    private void yaz(String ad, String tur, String iliski, String iliskiId, byte[] icerik) throws InvalidFormatException, IOException {
        PackagePart p = paket.createPart(PackagingURIHelper.createPartName(ad), tur == null ? "application/octet-stream" : tur);
        try (OutputStream out = p.getOutputStream()) {
            out.write(icerik);
        }
        paket.addRelationship(p.getPartName(), TargetMode.INTERNAL, iliski, iliskiId);
    }

    private static String uzanti(String dosyaAdi) {
        int i = dosyaAdi == null ? -1 : dosyaAdi.lastIndexOf('.');
        String uzanti = i < 0 ? "" : dosyaAdi.substring(i + 1);
        return uzanti.matches("[A-Za-z0-9]{1,10}") ? "." + uzanti : "";
    }
}
