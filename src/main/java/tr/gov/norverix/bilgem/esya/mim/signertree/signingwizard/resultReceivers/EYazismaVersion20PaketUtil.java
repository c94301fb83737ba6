/*
 * Writes and signs a version 2.0 e-Yazisma package from a wizard settings map whose keys are the
 * public constants here. It also supplies the static helpers that the 1.3 builder calls.
 * paketOlustur works out the output file, then adds the main document to a new package. It then
 * adds each attachment listed in the metadata from ustveriOlustur, adds that metadata, and signs
 * the package digest with imzala, using the CertificateAndSigner from the settings. The helpers
 * fill in defaults for missing settings: a package path beside the main document, a subject from
 * its file name, an empty attachment list, and a creator from the certificate.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers;

import cbddo.eYazisma.tipler.Paket;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;


import org.apache.log4j.Logger;
import org.netbeans.spi.wizard.ResultProgressHandle;

import tr.gov.norverix.bilgem.esya.mim.signertree.EMimeDetector;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.EUUIDGenerator;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.CertificateAndSigner;
import tr.gov.norverix.uekae.esya.api.cmssignature.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESignatureType;

import urn.cbddo.eyazisma.schema.xsd.codelist.IdentifierType;
import urn.cbddo.eyazisma.schema.xsd.codelist.NameType;
import urn.cbddo.eyazisma.schema.xsd.codelist.TextType;
import urn.cbddo.eyazisma.schema.xsd.kodekturu.STKodEkTuru;
import urn.cbddo.eyazisma.schema.xsd.kodguvenlik.STKodGuvenlikKodu;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitimListesi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTEk;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTEkler;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTId;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOlusturan;
import urn.cbddo.eyazisma.schema.xsd.ustveri.CTUstveri;

/**
 * Creates an e-Yazisma v2.0 package from the wizard's settings: the main document, its attachments,
 * the metadata with the creator and the distribution list, and the CAdES signature over the
 * package digest (PaketOzeti), made with the signer the certificate page handed on.
 */
public class EYazismaVersion20PaketUtil {

    static Logger logger = Logger.getLogger(EYazismaVersion20PaketUtil.class);

    /** The main document (File). */
    public static final String USTYAZI_KEY = "eyazisma.ustYazi";
    /** The attachments (List of File). */
    public static final String EKLER_KEY = "eyazisma.ekler";
    /** The subject (String); the main document's name without extension when missing. */
    public static final String KONU_KEY = "eyazisma.konu";
    /** The creator (v2.0 CTOlusturan). */
    public static final String OLUSTURAN_KEY = "eyazisma.olusturan";
    /** The recipients (List of v2.0 CTDagitim). */
    public static final String DAGITIM_KEY = "eyazisma.dagitim";
    /** The package file (File); the main document's name with .eyp beside it when missing. */
    public static final String PAKET_KEY = "eyazisma.paket";
    /** The CertificateAndSigner, under the key CertificateSignerResult puts it (a blank literal there). */
    public static final String SIGNER_KEY = "";

    /**
     * Appended to the main document's base name when no package path is set.
     */
    static final String UZANTI = ".eyp";

    /**
     * Returns true once the package is written and signed. Any exception from reading files,
     * building metadata or signing is logged and gives false, and PAKET_KEY is left untouched.
     * Progress is reported at steps 1, 3 and 5 of 5.
     */
    public boolean paketOlustur(Map settings, ResultProgressHandle progress) {
        try {
            File ustYazi = (File) settings.get(USTYAZI_KEY);
            CertificateAndSigner cs = (CertificateAndSigner) settings.get(SIGNER_KEY);
            File paketDosyasi = paketDosyasi(settings, ustYazi);
            progress(progress, 1);
            // The package is closed when this block ends, with or without an exception. Only after
            // that is its file put into the settings.
            try (Paket paket = Paket.olustur(paketDosyasi)) {
                CTUstveri ustveri = ustveriOlustur(settings, ustYazi);
                try (InputStream in = new FileInputStream(ustYazi)) {
                    paket.ustYaziEkle(in, ustYazi.getName(), ustveri.getMimeTuru());
                }
                // When there are no attachments, Ekler is null, and an empty list stands in for it
                // so the loop runs zero times instead of throwing.
                for (CTEk ek : ustveri.getEkler() == null ? Collections.<CTEk>emptyList() : ustveri.getEkler().getEk()) {
                    try (InputStream in = new FileInputStream(ekDosyasi(settings, ek))) {
                        // Each attachment is stored under the UUID already written into its
                        // metadata Id, which ties the content to its entry. UUID.fromString throws
                        // on a value that is not a UUID.
                        paket.ekEkle(UUID.fromString(ek.getId().getValue()), in, ek.getDosyaAdi(), ek.getMimeTuru());
                    }
                }
                // The metadata is added last among the content, and the digest is requested only
                // after every part is in. Moving imzaEkle earlier would sign an incomplete
                // package.
                paket.ustveriEkle(ustveri);
                progress(progress, 3);
                paket.imzaEkle(imzala(paket.paketOzetiOlustur(), cs));
            }
            settings.put(PAKET_KEY, paketDosyasi);
            progress(progress, 5);
            return true;
        } catch (Exception ex) {
            logger.error(ex, ex);
            return false;
        }
    }

    /**
     * The total is fixed at 5 and the message is empty. A null handle is skipped, so both builders
     * can run without progress reporting.
     */
    static void progress(ResultProgressHandle progress, int step) {
        if (progress != null) {
            progress.setProgress("", step, 5);
        }
    }

    /**
     * Uses the PAKET_KEY setting when present. Otherwise it keeps the main document's name up to
     * the last dot and appends .eyp in the same directory, so /belgeler/yazi.v2.pdf gives
     * /belgeler/yazi.v2.eyp. A name like .gizli has its dot at 0 and is kept whole, giving
     * .gizli.eyp. getAbsoluteFile gives a bare relative name a parent directory.
     */
    static File paketDosyasi(Map settings, File ustYazi) {
        File paket = (File) settings.get(PAKET_KEY);
        if (paket == null) {
            String ad = ustYazi.getName();
            int nokta = ad.lastIndexOf('.');
            paket = new File(ustYazi.getAbsoluteFile().getParentFile(), (nokta > 0 ? ad.substring(0, nokta) : ad) + UZANTI);
        }
        return paket;
    }

    /** The attachment file of the attachment entry (same position in the settings' list). */
    static File ekDosyasi(Map settings, CTEk ek) {
        // An entry whose SiraNo is outside 1 to the list size throws IndexOutOfBoundsException.
        return ekler(settings).get(ek.getSiraNo() - 1);
    }

    @SuppressWarnings("unchecked")
    static List<File> ekler(Map settings) {
        // A missing setting yields an immutable empty list. Otherwise the stored list is returned
        // through an unchecked cast, so an element that is not a File fails only when it is read
        // as one.
        Object ekler = settings.get(EKLER_KEY);
        return ekler == null ? Collections.<File>emptyList() : (List<File>) ekler;
    }

    /** The konu: the setting, else the file name up to its first dot. */
    static String konu(Map settings, File ustYazi) {
        // Unlike the package name, the subject is cut at the first dot, so yazi.v2.pdf gives yazi.
        // An empty setting counts as missing. A name that starts with a dot, or has none, is kept
        // whole.
        String konu = (String) settings.get(KONU_KEY);
        if (konu == null || konu.isEmpty()) {
            String ad = ustYazi.getName();
            konu = ad.indexOf('.') > 0 ? ad.substring(0, ad.indexOf('.')) : ad;
        }
        return konu;
    }

    /** The creator: the creator page's, else (no creator page, as on the basic level) the signing certificate's holder, as a person. */
    static CTOlusturan olusturan(Map settings) {
        // The fallback needs the signer in the settings, or a NullPointerException follows. The
        // trimmed common name is split at its last space: "Ad Orta Soyad" gives first name "Ad
        // Orta" and surname "Soyad". A single word gives an empty surname, and a null common name
        // gives both parts empty.
        CTOlusturan olusturan = (CTOlusturan) settings.get(OLUSTURAN_KEY);
        if (olusturan == null) {
            String ad = ((CertificateAndSigner) settings.get(SIGNER_KEY)).getCertificate().getSubject().getCommonNameAttribute();
            ad = ad == null ? "" : ad.trim();
            int bosluk = ad.lastIndexOf(' ');
            CTKisi kisi = new CTKisi();
            kisi.setIlkAdi(ad(bosluk < 0 ? ad : ad.substring(0, bosluk)));
            kisi.setSoyadi(ad(bosluk < 0 ? "" : ad.substring(bosluk + 1)));
            CTGercekSahis gercekSahis = new CTGercekSahis();
            gercekSahis.setKisi(kisi);
            olusturan = new CTOlusturan();
            olusturan.setGercekSahis(gercekSahis);
        }
        return olusturan;
    }

    private static NameType ad(String deger) {
        NameType ad = new NameType();
        ad.setValue(deger);
        return ad;
    }

    @SuppressWarnings("unchecked")
    CTUstveri ustveriOlustur(Map settings, File ustYazi) throws Exception {
        CTUstveri ustveri = new CTUstveri();
        // Every call makes a new random BelgeId and OzId, so each package gets fresh identifiers.
        // The security code and language are fixed values.
        ustveri.setBelgeId(EUUIDGenerator.generateUUIDString());
        TextType konu = new TextType();
        konu.setValue(konu(settings, ustYazi));
        ustveri.setKonu(konu);
        ustveri.setGuvenlikKodu(STKodGuvenlikKodu.YOK);
        // This MIME type is also the one paketOlustur passes when it adds the main document.
        ustveri.setMimeTuru(EMimeDetector.getMimeTypeString(ustYazi));
        IdentifierType ozId = new IdentifierType();
        ozId.setValue(EUUIDGenerator.generateUUIDString());
        ustveri.setOzId(ozId);
        ustveri.setDil("tur");
        ustveri.setDosyaAdi(ustYazi.getName());
        ustveri.setOlusturan(olusturan(settings));
        // The 2.0 recipients are copied in unchanged. A null or empty list leaves DagitimListesi
        // unset.
        List<CTDagitim> dagitimlar = (List<CTDagitim>) settings.get(DAGITIM_KEY);
        if (dagitimlar != null && !dagitimlar.isEmpty()) {
            CTDagitimListesi liste = new CTDagitimListesi();
            liste.getDagitim().addAll(dagitimlar);
            ustveri.setDagitimListesi(liste);
        }
        // Entries are numbered 1 to n in the settings' order; ekDosyasi later uses that SiraNo to
        // find each file. Each entry gets its own random Id, which paketOlustur parses as a UUID,
        // and its own random OzId.
        List<File> ekler = ekler(settings);
        if (!ekler.isEmpty()) {
            CTEkler ctEkler = new CTEkler();
            int sira = 1;
            for (File f : ekler) {
                CTEk ek = new CTEk();
                CTId id = new CTId();
                id.setValue(EUUIDGenerator.generateUUIDString());
                id.setEYazismaIdMi(false);
                ek.setId(id);
                ek.setTur(STKodEkTuru.DED);
                ek.setDosyaAdi(f.getName());
                ek.setMimeTuru(EMimeDetector.getMimeTypeString(f));
                TextType ad = new TextType();
                ad.setValue(f.getName());
                ek.setAd(ad);
                ek.setSiraNo(sira++);
                IdentifierType ekOzId = new IdentifierType();
                ekOzId.setValue(EUUIDGenerator.generateUUIDString());
                ek.setOzId(ekOzId);
                ek.setImzaliMi(false);
                ctEkler.getEk().add(ek);
            }
            ustveri.setEkler(ctEkler);
        }
        return ustveri;
    }

    /** An attached CAdES-BES signature whose content is the package digest. */
    static byte[] imzala(byte[] ozet, CertificateAndSigner cs) throws Exception {
        // The lambda hands back the digest array as the signed content, and a BES signer is added
        // with the card's certificate and signer. getEncoded returns the bytes that paketOlustur
        // stores as the package signature.
        BaseSignedData bsd = new BaseSignedData();
        bsd.addContent(() -> ozet);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(EParameters.P_VALIDATE_CERTIFICATE_BEFORE_SIGNING, Boolean.FALSE);
        bsd.addSigner(ESignatureType.TYPE_BES, cs.getCertificate(), cs.getSigner(), null, params);
        return bsd.getEncoded();
    }
}
