/*
 * Stands in for cbddo.eYazisma.tipler.Paket of the e-Yazisma v2 package library (outside code no
 * registry serves), written from the program's callers on POI's OPC package: creates a package from a
 * main document, attachments and metadata, computes and writes the digests (PaketOzeti, NihaiOzet),
 * opens a package and gives each part as a stream, and checks the digests.
 * The part names and relationship types are this stand-in's own.
 */
package cbddo.eYazisma.tipler;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;
import org.apache.poi.openxml4j.opc.TargetMode;

import urn.cbddo.eyazisma.schema.xsd.nihaiOzet.CTNihaiOzet;
import urn.cbddo.eyazisma.schema.xsd.nihaiUstveri.CTNihaiUstveri;
import urn.cbddo.eyazisma.schema.xsd.paketOzeti.CTDigestMethod;
import urn.cbddo.eyazisma.schema.xsd.paketOzeti.CTPaketOzeti;
import urn.cbddo.eyazisma.schema.xsd.paketOzeti.CTReference;
import urn.cbddo.eyazisma.schema.xsd.parafOzeti.CTParafOzeti;
import urn.cbddo.eyazisma.schema.xsd.ustveri.CTUstveri;

public class Paket implements Closeable {

    private static final String ILISKI = "urn:cbddo:eyazisma:iliski:";
    private static final String REL_USTYAZI = ILISKI + "UstYazi";
    private static final String REL_EK = ILISKI + "Ek";
    private static final String REL_BILESEN = ILISKI + "Bilesen";

    private static final String USTVERI = "/UstVeri/UstVeri.xml";
    private static final String PAKETOZETI = "/PaketOzeti/PaketOzeti.xml";
    private static final String IMZA = "/Imzalar/ImzaCades.imz";
    private static final String NIHAIUSTVERI = "/NihaiUstVeri/NihaiUstVeri.xml";
    private static final String NIHAIOZET = "/NihaiOzet/NihaiOzet.xml";
    private static final String MUHUR = "/Imzalar/Muhur.imz";
    private static final String PARAFOZETI = "/ParafOzeti/ParafOzeti.xml";
    private static final String PARAFIMZA = "/Imzalar/ParafImza.imz";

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
    private CTNihaiUstveri nihaiUstveri;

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
            p.ustveri = p.oku(USTVERI, CTUstveri.class);
            p.nihaiUstveri = p.oku(NIHAIUSTVERI, CTNihaiUstveri.class);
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
        yaz(USTVERI, XML, REL_BILESEN, null, xml(ustveri));
        this.ustveri = ustveri;
    }

    /** Writes the PaketOzeti over the main document, attachments and metadata; returns its bytes (the content to sign). */
    public byte[] paketOzetiOlustur() throws InvalidFormatException, IOException {
        CTPaketOzeti ozet = new CTPaketOzeti();
        ozet.setId("PaketOzeti");
        for (PackagePart p : icerikParcalari()) {
            ozet.getReference().add(referans(p));
        }
        byte[] bytes = xml(ozet);
        yaz(PAKETOZETI, XML, REL_BILESEN, null, bytes);
        return bytes;
    }

    /** Adds the CMS signature whose content is the PaketOzeti. */
    public void imzaEkle(byte[] imza) throws InvalidFormatException, IOException {
        yaz(IMZA, CMS, REL_BILESEN, null, imza);
    }

    public void nihaiUstveriEkle(CTNihaiUstveri nihaiUstveri) throws InvalidFormatException, IOException {
        yaz(NIHAIUSTVERI, XML, REL_BILESEN, null, xml(nihaiUstveri));
        this.nihaiUstveri = nihaiUstveri;
    }

    /** Writes the NihaiOzet over the content parts, PaketOzeti, signature and NihaiUstVeri; returns its bytes (the content to seal). */
    public byte[] nihaiOzetOlustur() throws InvalidFormatException, IOException {
        CTNihaiOzet ozet = new CTNihaiOzet();
        ozet.setId("NihaiOzet");
        List<PackagePart> parcalar = icerikParcalari();
        for (String ad : new String[] {PAKETOZETI, IMZA, NIHAIUSTVERI}) {
            PackagePart p = parca(ad);
            if (p != null) {
                parcalar.add(p);
            }
        }
        for (PackagePart p : parcalar) {
            ozet.getReference().add(referans(p));
        }
        byte[] bytes = xml(ozet);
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

    public NihaiUstveri getNihaiUstveri() {
        return nihaiUstveri == null ? null : new NihaiUstveri(nihaiUstveri);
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

    public InputStream parafOzetiAl() throws InvalidFormatException, IOException {
        return akis(PARAFOZETI);
    }

    public InputStream parafImzaAl() throws InvalidFormatException, IOException {
        return akis(PARAFIMZA);
    }

    /** Checks the PaketOzeti; null when the package has none, empty when every digest matches. */
    public List<OzetDogrulamaHatasi> paketOzetiDogrula() throws InvalidFormatException, IOException {
        CTPaketOzeti ozet = oku(PAKETOZETI, CTPaketOzeti.class);
        return ozet == null ? null : dogrula(ozet.getReference());
    }

    /** Checks the NihaiOzet; null when the package has none. */
    public List<OzetDogrulamaHatasi> nihaiOzetDogrula() throws InvalidFormatException, IOException {
        CTNihaiOzet ozet = oku(NIHAIOZET, CTNihaiOzet.class);
        return ozet == null ? null : dogrula(ozet.getReference());
    }

    /** Checks the ParafOzeti; null when the package has none. */
    public List<OzetDogrulamaHatasi> parafOzetiDogrula() throws InvalidFormatException, IOException {
        CTParafOzeti ozet = oku(PARAFOZETI, CTParafOzeti.class);
        return ozet == null ? null : dogrula(ozet.getReference());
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

    private List<OzetDogrulamaHatasi> dogrula(List<CTReference> referanslar) throws IOException {
        List<OzetDogrulamaHatasi> hatalar = new ArrayList<>();
        for (CTReference r : referanslar) {
            PackagePart p;
            try {
                p = parca(r.getURI());
            } catch (InvalidFormatException | IllegalArgumentException e) {
                p = null;
            }
            String algoritma = r.getDigestMethod() == null ? null : ALGORITMALAR.get(r.getDigestMethod().getAlgorithm());
            if (p == null) {
                hatalar.add(new OzetDogrulamaHatasi(PARAFIMZA.equals(r.getURI())
                        ? OzetDogrulamaHataKodu.PARAF_IMZA_BILESENI_YOK : OzetDogrulamaHataKodu.BILESEN_YOK, r.getURI()));
            } else if (algoritma == null) {
                hatalar.add(new OzetDogrulamaHatasi(OzetDogrulamaHataKodu.DESTEKLENMEYEN_OZET_ALGORITMASI, r.getURI()));
            } else if (r.getDigestValue() == null || !MessageDigest.isEqual(ozet(algoritma, p), r.getDigestValue())) {
                hatalar.add(new OzetDogrulamaHatasi(OzetDogrulamaHataKodu.OZET_DEGERI_UYUSMUYOR, r.getURI()));
            }
        }
        return hatalar;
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

    private CTReference referans(PackagePart p) throws IOException {
        CTDigestMethod yontem = new CTDigestMethod();
        yontem.setAlgorithm(SHA256);
        CTReference r = new CTReference();
        r.setURI(p.getPartName().getName());
        r.setDigestMethod(yontem);
        r.setDigestValue(ozet("SHA-256", p));
        return r;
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

    private <T> T oku(String ad, Class<T> tur) throws InvalidFormatException, IOException {
        PackagePart p = parca(ad);
        if (p == null) {
            return null;
        }
        try (InputStream in = p.getInputStream()) {
            return JAXBContext.newInstance(tur).createUnmarshaller().unmarshal(new StreamSource(in), tur).getValue();
        } catch (JAXBException e) {
            throw new IOException(e);
        }
    }

    private static byte[] xml(Object nesne) throws IOException {
        try {
            Marshaller m = JAXBContext.newInstance(nesne.getClass()).createMarshaller();
            m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            m.marshal(nesne, out);
            return out.toByteArray();
        } catch (JAXBException e) {
            throw new IOException(e);
        }
    }

    private static String uzanti(String dosyaAdi) {
        int i = dosyaAdi == null ? -1 : dosyaAdi.lastIndexOf('.');
        String uzanti = i < 0 ? "" : dosyaAdi.substring(i + 1);
        return uzanti.matches("[A-Za-z0-9]{1,10}") ? "." + uzanti : "";
    }
}
