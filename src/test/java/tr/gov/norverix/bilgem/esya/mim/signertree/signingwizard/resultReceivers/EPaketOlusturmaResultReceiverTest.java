/*
 * Builds e-Yazışma packages by calling EPaketOlusturmaResultReceiver.finished with a settings map
 * shaped like the one the wizard pages hand on, then reads the packages back. Once for the class,
 * user.home is pointed into the shared temp folder and PkiStandIn is started there to supply the
 * PKCS#12 user key. create() sets the global output type, builds the settings, calls the receiver,
 * reads the package file back out of the same map and restores the type. Each test opens the
 * result with the Paket library for its version, then unmarshals UstVeri.xml straight from the zip
 * to check the attachments and the distribution list.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.pki.PkiStandIn;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.CertificateAndSigner;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.common.crypto.KeySigner;
import urn.cbddo.eyazisma.schema.xsd.codelist.NameType;
import urn.cbddo.eyazisma.schema.xsd.koddagitimturu.STKodDagitimTuru;
import urn.cbddo.eyazisma.schema.xsd.kodivedilik.STKodIvedilik;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOlusturan;

/**
 * Creating a package through the receiver the wizard calls: the settings' output type picks v2.0 or v1.3;
 * the package holds the main document, two attachments, the metadata and a CAdES signature over its
 * PaketOzeti made with the PKI stand-in's user key.
 */
public class EPaketOlusturmaResultReceiverTest {

    /**
     * Static, so one folder is shared by every test in the class. The v20 and v13 subfolders keep
     * each test's inputs apart.
     */
    @TempDir
    static Path dir;
    static PkiStandIn pki;
    static String oldHome;

    @BeforeAll
    static void start() throws Exception {
        // The old value is kept for stop(). Any code that reads user.home during the run sees a
        // folder inside the temp directory instead of the real home.
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", dir.resolve("home").toString());
        pki = PkiStandIn.start(dir.resolve("pki"));
    }

    @AfterAll
    static void stop() {
        pki.close();
        System.setProperty("user.home", oldHome);
    }

    /** The settings the e-Yazisma pages and the certificate page hand on: main document, two attachments, creator, one recipient, signer. */
    public static Map<Object, Object> settings(Path folder, Path pkiFolder) throws Exception {
        Files.createDirectories(folder);
        File ustYazi = Files.write(folder.resolve("dilekce.pdf"), "%PDF-1.4 ust yazi".getBytes()).toFile();
        File ek = Files.write(folder.resolve("ek1.txt"), "ek icerigi".getBytes()).toFile();
        File ek2 = Files.write(folder.resolve("ek2.txt"), "ikinci ek".getBytes()).toFile();
        Map<Object, Object> settings = new HashMap<>();
        // The v2.0 util's keys are used for both versions, because create changes only the output
        // type.
        settings.put(EYazismaVersion20PaketUtil.USTYAZI_KEY, ustYazi);
        settings.put(EYazismaVersion20PaketUtil.EKLER_KEY, List.of(ek, ek2));
        settings.put(EYazismaVersion20PaketUtil.KONU_KEY, "Bilgi edinme");
        CTOlusturan olusturan = new CTOlusturan();
        CTGercekSahis kisi = new CTGercekSahis();
        // The creator is a natural person holding only an ID number and a first name. The v1.3
        // test checks that the ID number survives conversion.
        kisi.setTCKN("10000000146");
        kisi.setKisi(new CTKisi());
        NameType ad = new NameType();
        ad.setValue("Ayşe");
        kisi.getKisi().setIlkAdi(ad);
        olusturan.setGercekSahis(kisi);
        settings.put(EYazismaVersion20PaketUtil.OLUSTURAN_KEY, olusturan);
        CTDagitim dagitim = new CTDagitim();
        CTKurumKurulus kurum = new CTKurumKurulus();
        kurum.setKKK("11223344");
        dagitim.setKurumKurulus(kurum);
        // These codes are read back as their string values from the v1.3 metadata.
        dagitim.setDagitimTuru(STKodDagitimTuru.GRG);
        dagitim.setIvedilik(STKodIvedilik.ACL);
        settings.put(EYazismaVersion20PaketUtil.DAGITIM_KEY, List.of(dagitim));

        // user.p12 in the PKI folder is opened with PkiStandIn.PASSWORD. The alias user holds both
        // the key and the certificate.
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(pkiFolder.resolve("user.p12").toFile())) {
            store.load(in, PkiStandIn.PASSWORD.toCharArray());
        }
        PrivateKey key = (PrivateKey) store.getKey("user", PkiStandIn.PASSWORD.toCharArray());
        ECertificate cert = new ECertificate(store.getCertificate("user").getEncoded());
        // Pairs the certificate with a SHA256withRSA key signer, in the form a certificate page
        // would put under SIGNER_KEY.
        settings.put(EYazismaVersion20PaketUtil.SIGNER_KEY, new CertificateAndSigner(cert, KeySigner.of(key, "SHA256withRSA")));
        return settings;
    }

    static File create(EOutputSignatureType type, String folder) throws Exception {
        // The global output type decides the package version, so it is saved here and restored in
        // finally even when an assertion fails.
        EOutputSignatureType old = EConfigManager.getInstance().getGeneralConfigManager().getOutputFileSignatureType();
        EConfigManager.getInstance().getGeneralConfigManager().setOutputFileSignatureType(type);
        try {
            Map<Object, Object> settings = settings(dir.resolve(folder), pki.getFolder());
            assertTrue(new EPaketOlusturmaResultReceiver().finished(settings, null));
            // The receiver writes the created file back into the same map under PAKET_KEY. Its
            // name comes from the main document with .eyp in place of the extension: dilekce.pdf
            // becomes dilekce.eyp.
            File paket = (File) settings.get(EYazismaVersion20PaketUtil.PAKET_KEY);
            assertEquals("dilekce.eyp", paket.getName());
            assertTrue(paket.isFile());
            return paket;
        } finally {
            EConfigManager.getInstance().getGeneralConfigManager().setOutputFileSignatureType(old);
        }
    }

    @Test
    void version20PackageHoldsDocumentAttachmentMetadataAndSignature() throws Exception {
        File file = create(EOutputSignatureType.EYAZISMA, "v20");
        try (cbddo.eYazisma.tipler.Paket paket = cbddo.eYazisma.tipler.Paket.ac(file)) {
            assertEquals("Bilgi edinme", paket.getUstveri().konuAl().getValue());
            assertEquals("dilekce.pdf", paket.getUstveri().dosyaAdiAl());
            assertEquals("Ayşe", paket.getUstveri().olusturanAl().getGercekSahis().getKisi().getIlkAdi().getValue());
            assertArrayEquals("%PDF-1.4 ust yazi".getBytes(), paket.ustYaziAl().readAllBytes());
            // The package digest check must return an empty result for the package just built.
            assertTrue(paket.paketOzetiDogrula().isEmpty());
            BaseSignedData imza = new BaseSignedData(paket.imzaAl().readAllBytes());
            // The CAdES signature encapsulates the PaketOzeti bytes: its content equals them, and
            // it is not detached.
            assertArrayEquals(paket.paketOzetiAl().readAllBytes(), imza.getContent());
            assertEquals("user", commonName(imza));
            assertFalse(imza.isDetached());
        }
        // The zip is reopened directly to read the v2.0 metadata types.
        urn.cbddo.eyazisma.schema.xsd.ustveri.CTUstveri ustveri = unmarshal(file, urn.cbddo.eyazisma.schema.xsd.ustveri.CTUstveri.class);
        List<urn.cbddo.eyazisma.schema.xsd.tipler.CTEk> ekler = ustveri.getEkler().getEk();
        assertEquals(List.of("ek1.txt", "ek2.txt"), List.of(ekler.get(0).getDosyaAdi(), ekler.get(1).getDosyaAdi()));
        assertEquals("11223344", ustveri.getDagitimListesi().getDagitim().get(0).getKurumKurulus().getKKK());
        try (cbddo.eYazisma.tipler.Paket paket = cbddo.eYazisma.tipler.Paket.ac(file)) {
            // Attachments are fetched by the UUID recorded as their Id in the metadata, so the
            // contents prove that the metadata and the parts agree.
            assertArrayEquals("ek icerigi".getBytes(), paket.ekAl(UUID.fromString(ekler.get(0).getId().getValue())).readAllBytes());
            assertArrayEquals("ikinci ek".getBytes(), paket.ekAl(UUID.fromString(ekler.get(1).getId().getValue())).readAllBytes());
        }
    }

    @Test
    void version13PackageConvertsCreatorAndRecipients() throws Exception {
        File file = create(EOutputSignatureType.EYAZISMA13, "v13");
        try (dpt.eYazisma.tipler.Paket paket = dpt.eYazisma.tipler.Paket.ac(file)) {
            assertEquals("Bilgi edinme", paket.getUstveri().konuAl().getValue());
            assertEquals("10000000146", paket.getUstveri().olusturanAl().getGercekSahis().getTCKN());
            assertTrue(paket.paketOzetiDogrula().isEmpty());
            BaseSignedData imza = new BaseSignedData(paket.imzaAl().readAllBytes());
            assertArrayEquals(paket.paketOzetiAl().readAllBytes(), imza.getContent());
        }
        urn.dpt.eyazisma.schema.xsd.ustveri.CTUstveri ustveri = unmarshal(file, urn.dpt.eyazisma.schema.xsd.ustveri.CTUstveri.class);
        // The v2.0 distribution codes must appear unchanged in the converted v1.3 distribution
        // entry.
        assertEquals("GRG", ustveri.getDagitimListesi().getDagitim().get(0).getDagitimTuru().value());
        assertEquals("ACL", ustveri.getDagitimListesi().getDagitim().get(0).getIvedilik().value());
        assertEquals("ek1.txt", ustveri.getEkler().getEk().get(0).getDosyaAdi());
        try (dpt.eYazisma.tipler.Paket paket = dpt.eYazisma.tipler.Paket.ac(file)) {
            assertArrayEquals("ikinci ek".getBytes(), paket.ekAl(UUID.fromString(ustveri.getEkler().getEk().get(1).getId().getValue())).readAllBytes());
        }
    }

    /**
     * Maps a subject containing CN=Test User to user. Otherwise it returns the whole subject, so a
     * failed comparison shows the actual name.
     */
    static String commonName(BaseSignedData imza) throws Exception {
        String subject = imza.getSignerList().get(0).getSignerCertificate().asX509Certificate().getSubjectX500Principal().getName();
        return subject.contains("CN=Test User") ? "user" : subject;
    }

    /**
     * Reads the UstVeri/UstVeri.xml entry with JAXB into the given version's type. The return
     * value is computed inside try, so the zip is closed only after unmarshalling finishes.
     */
    static <T> T unmarshal(File paket, Class<T> type) throws Exception {
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(paket)) {
            return javax.xml.bind.JAXB.unmarshal(zip.getInputStream(zip.getEntry("UstVeri/UstVeri.xml")), type);
        }
    }
}
