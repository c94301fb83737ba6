/*
 * Builds a version 1.3 e-Yazisma package file from the wizard's settings map. It reuses the
 * settings keys and static helpers of EYazismaVersion20PaketUtil for the output path, attachments,
 * subject, creator, progress and signing. paketOlustur creates the package, adds the main
 * document, adds each attachment listed in the metadata, adds the metadata, and then signs the
 * package digest. ustveriOlustur copies most metadata fields from an EUstVeri read from the main
 * document, and converts the 2.0 creator and recipient objects held in the settings into 1.3
 * types. Only on success is the package file stored back under PAKET_KEY.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers;

import dpt.eYazisma.tipler.Paket;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.datatype.DatatypeFactory;

import org.apache.log4j.Logger;
import org.netbeans.spi.wizard.ResultProgressHandle;

import tr.gov.norverix.bilgem.esya.mim.signertree.EMimeDetector;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.EUUIDGenerator;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.ustveri.EUstVeri;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.CertificateAndSigner;

import urn.dpt.eyazisma.schema.xsd.kodekturu.STKodEkTuru;
import urn.dpt.eyazisma.schema.xsd.tipler.CTDagitimListesi;
import urn.dpt.eyazisma.schema.xsd.tipler.CTEk;
import urn.dpt.eyazisma.schema.xsd.tipler.CTEkler;
import urn.dpt.eyazisma.schema.xsd.tipler.CTId;
import urn.dpt.eyazisma.schema.xsd.ustveri.CTUstveri;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.IdentifierType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;

/**
 * Creates an e-Yazisma v1.3 package from the same wizard settings as {@link EYazismaVersion20PaketUtil}
 * (the pages hand on v2.0 creator and recipients, converted here with {@link EYazismaV20ToV13ConvertUtil}),
 * signed with CAdES over the PaketOzeti.
 */
public class EYazismaVersion13PaketUtil {

    static Logger logger = Logger.getLogger(EYazismaVersion13PaketUtil.class);

    /**
     * Returns true once the package is written and signed. Any exception is logged and gives
     * false, and the settings are then left without PAKET_KEY. Progress is reported at steps 1, 3
     * and 5 of 5.
     */
    public boolean paketOlustur(Map settings, ResultProgressHandle progress) {
        try {
            // A missing main document ends in an exception inside this try, so the method returns
            // false rather than throwing.
            File ustYazi = (File) settings.get(EYazismaVersion20PaketUtil.USTYAZI_KEY);
            CertificateAndSigner cs = (CertificateAndSigner) settings.get(EYazismaVersion20PaketUtil.SIGNER_KEY);
            File paketDosyasi = EYazismaVersion20PaketUtil.paketDosyasi(settings, ustYazi);
            EYazismaVersion20PaketUtil.progress(progress, 1);
            // The package is closed when this block ends, also when an exception leaves it. Only
            // after that is its file stored in the settings.
            try (Paket paket = Paket.olustur(paketDosyasi)) {
                CTUstveri ustveri = ustveriOlustur(settings, ustYazi);
                try (InputStream in = new FileInputStream(ustYazi)) {
                    paket.ustYaziEkle(in, ustYazi.getName(), ustveri.getMimeTuru());
                }
                // Ekler is set only when the settings list had files. Each entry's SiraNo is
                // 1-based while the list is 0-based, so SiraNo 2 reads the second file.
                if (ustveri.getEkler() != null) {
                    for (CTEk ek : ustveri.getEkler().getEk()) {
                        File f = EYazismaVersion20PaketUtil.ekler(settings).get(ek.getSiraNo() - 1);
                        try (InputStream in = new FileInputStream(f)) {
                            // The attachment is stored under the UUID that ustveriOlustur wrote
                            // into its metadata Id, which links the content to its entry. A value
                            // that is not a UUID makes fromString throw, and the method returns
                            // false.
                            paket.ekEkle(UUID.fromString(ek.getId().getValue()), in, ek.getDosyaAdi(), ek.getMimeTuru());
                        }
                    }
                }
                // The metadata goes in after all content, and the digest for the signature is
                // requested only once everything has been added. Signing must stay the last step.
                paket.ustveriEkle(ustveri);
                EYazismaVersion20PaketUtil.progress(progress, 3);
                paket.imzaEkle(EYazismaVersion20PaketUtil.imzala(paket.paketOzetiOlustur(), cs));
            }
            settings.put(EYazismaVersion20PaketUtil.PAKET_KEY, paketDosyasi);
            EYazismaVersion20PaketUtil.progress(progress, 5);
            return true;
        } catch (Exception ex) {
            logger.error(ex, ex);
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    CTUstveri ustveriOlustur(Map settings, File ustYazi) throws Exception {
        EUstVeri eUstVeri = new EUstVeri(ustYazi);
        CTUstveri ustveri = new CTUstveri();
        ustveri.setBelgeId(eUstVeri.getBelgeId());
        TextType konu = new TextType();
        konu.setValue(EYazismaVersion20PaketUtil.konu(settings, ustYazi));
        ustveri.setKonu(konu);
        // The EUstVeri date is copied into a GregorianCalendar by its instant so DatatypeFactory
        // can turn it into an XMLGregorianCalendar. DatatypeFactory.newInstance can throw a
        // configuration exception.
        GregorianCalendar tarih = new GregorianCalendar();
        tarih.setTime(eUstVeri.getTarih().getTime());
        ustveri.setTarih(DatatypeFactory.newInstance().newXMLGregorianCalendar(tarih));
        ustveri.setBelgeNo(eUstVeri.getBelgeNo());
        ustveri.setGuvenlikKodu(eUstVeri.getGuvenlikKodu());
        ustveri.setMimeTuru(eUstVeri.getMimeTuru());
        ustveri.setOzId(eUstVeri.getOzId());
        ustveri.setDil(eUstVeri.getDil());
        ustveri.setDosyaAdi(eUstVeri.getDosyaAdi());
        // The 2.0 creator is the creator page's value or, when none is set, one built from the
        // signing certificate's common name; it is then converted to the 1.3 type.
        ustveri.setOlusturan(EYazismaV20ToV13ConvertUtil.convertCTOlusturanV20ToV13(EYazismaVersion20PaketUtil.olusturan(settings)));
        // Recipients are stored as 2.0 CTDagitim objects and converted one at a time. A null or
        // empty list, which is what the no-list choice stores, leaves DagitimListesi unset.
        List<urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim> dagitimlar =
                (List<urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim>) settings.get(EYazismaVersion20PaketUtil.DAGITIM_KEY);
        if (dagitimlar != null && !dagitimlar.isEmpty()) {
            CTDagitimListesi liste = new CTDagitimListesi();
            for (urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim d : dagitimlar) {
                liste.getDagitim().add(EYazismaV20ToV13ConvertUtil.convertV20CTDagitimToV13(d));
            }
            ustveri.setDagitimListesi(liste);
        }
        // Entries are numbered 1 to n in the settings' order, and each gets two fresh random
        // identifiers, Id and OzId. For example, files a.pdf and b.xml become SiraNo 1 and 2,
        // which paketOlustur uses to find the files again. An empty list leaves Ekler null.
        List<File> ekler = EYazismaVersion20PaketUtil.ekler(settings);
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
}
