/*
 * Carries one document's header metadata in the imported schema types. It is built with fresh
 * defaults, from a parsed Ustveri plus its file, or from a file plus defaults. initDefaults
 * generates both ids, sets the TSD code and the current time, and derives number and subject from
 * the file field. For that step to work, the file must be assigned before initDefaults runs.
 * setDosya and loadFromFile both set the file name and MIME type, but only setDosya stores the
 * File that belgeNoVeKonuIlklendir reads.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.ustveri;

import dpt.eYazisma.tipler.Ustveri;

import java.io.File;
import java.net.URLConnection;
import java.util.Calendar;

import tr.gov.norverix.bilgem.esya.mim.signertree.EMimeDetector;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.EUUIDGenerator;

import urn.dpt.eyazisma.schema.xsd.kodguvenlik.STKodGuvenlikKodu;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.IdentifierType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;

public class EUstVeri {
    File file;


    protected String belgeId;

    protected TextType konu;

    protected Calendar tarih;

    protected String belgeNo;

    protected STKodGuvenlikKodu guvenlikKodu;

    protected Calendar guvenlikKoduGecerlilikTarihi;

    protected String mimeTuru;

    protected IdentifierType ozId;

    protected String dil;

    protected String dosyaAdi;


    private static final String defaultLanguage = "".intern();

    /**
     * Overwrites belgeId, ozId, security code, date and language on every call. Number and subject
     * change only when a file is already stored.
     */
    void initDefaults() {
        this.belgeId = EUUIDGenerator.generateUUIDString();
        IdentifierType it = new IdentifierType();
        it.setValue(EUUIDGenerator.generateUUIDString());
        this.ozId = it;
        this.guvenlikKodu = STKodGuvenlikKodu.TSD;
        this.tarih = Calendar.getInstance();
        belgeNoVeKonuIlklendir();
        this.dil = defaultLanguage;
    }

    /**
     * No file is set yet, so belgeNo and konu stay null.
     */
    public EUstVeri() {
        initDefaults();
    }

    /**
     * Copies every field from the parsed header as is and generates no defaults, so fresh ids are
     * never created here.
     */
    public EUstVeri(Ustveri ustveri, File file) {
        this.file = file;
        this.belgeId = ustveri.belgeIdAl();
        this.konu = ustveri.konuAl();
        this.tarih = ustveri.tarihAl();
        this.belgeNo = ustveri.belgeNoAl();
        this.guvenlikKodu = ustveri.guvenlikKoduAl();
        this.guvenlikKoduGecerlilikTarihi = ustveri.guvenlikGecerlilikTarihiAl();
        this.mimeTuru = ustveri.mimeTuruAl();
        this.ozId = ustveri.ozIdAl();
        this.dosyaAdi = ustveri.dosyaAdiAl();
        this.dil = ustveri.dilAl();
    }


    public File getDosya() {
        return file;
    }

    /**
     * The MIME type comes from EMimeDetector, unlike loadFromFile, which uses the JDK file name
     * map. The file must not be null.
     */
    public void setDosya(File dosya) {
        this.file = dosya;
        this.dosyaAdi = dosya.getName();
        this.mimeTuru = EMimeDetector.getMimeTypeString(dosya);
    }

    /**
     * setDosya has to run first: initDefaults calls belgeNoVeKonuIlklendir, which only fills
     * belgeNo and konu when the file field is set. Reversing the two calls would leave both null.
     */
    public EUstVeri(File dosya) {
        setDosya(dosya);
        initDefaults();
    }

    public String getBelgeId() {
        return belgeId;
    }

    public void setBelgeId(String belgeId) {
        this.belgeId = belgeId;
    }

    public TextType getKonu() {
        return konu;
    }

    public void setKonu(TextType konu) {
        this.konu = konu;
    }

    public Calendar getTarih() {
        return tarih;
    }

    public void setTarih(Calendar tarih) {
        this.tarih = tarih;
    }

    public String getBelgeNo() {
        return belgeNo;
    }

    public void setBelgeNo(String belgeNo) {
        this.belgeNo = belgeNo;
    }

    public STKodGuvenlikKodu getGuvenlikKodu() {
        return guvenlikKodu;
    }

    public void setGuvenlikKodu(STKodGuvenlikKodu guvenlikKodu) {
        this.guvenlikKodu = guvenlikKodu;
    }

    public Calendar getGuvenlikKoduGecerlilikTarihi() {
        return guvenlikKoduGecerlilikTarihi;
    }

    public void setGuvenlikKoduGecerlilikTarihi(Calendar guvenlikKoduGecerlilikTarihi) {
        this.guvenlikKoduGecerlilikTarihi = guvenlikKoduGecerlilikTarihi;
    }

    public String getMimeTuru() {
        return mimeTuru;
    }

    public void setMimeTuru(String mimeTuru) {
        this.mimeTuru = mimeTuru;
    }

    public IdentifierType getOzId() {
        return ozId;
    }

    public void setOzId(IdentifierType ozId) {
        this.ozId = ozId;
    }

    public String getDil() {
        return dil;
    }

    public void setDil(String dil) {
        this.dil = dil;
    }

    public String getDosyaAdi() {
        return dosyaAdi;
    }

    public void setDosyaAdi(String dosyaAdi) {
        this.dosyaAdi = dosyaAdi;
    }

    /**
     * Does not store the File, so a later belgeNoVeKonuIlklendir still sees no file.
     */
    public void loadFromFile(File file) {
        this.dosyaAdi = file.getName();
        this.mimeTuru = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
    }

    /**
     * Takes the name up to its first dot as the subject, then appends the current day, month+1,
     * year, hour and minute without padding. For example, "rapor.v2.pdf" at hour 9, minute 5 gives
     * subject "rapor" and a number ending "_9.5".
     */
    public void belgeNoVeKonuIlklendir() {
        if (file != null) {
            final String fileName = file.getName();
            int firstDot = fileName.indexOf(".") < 0 ? fileName.length() : fileName.indexOf(".");
            final String title = fileName.substring(0, firstDot);
            Calendar cal = Calendar.getInstance();
            this.belgeNo = title + "_" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR) + "_" + cal.get(Calendar.HOUR_OF_DAY) + "." + cal.get(Calendar.MINUTE);
            TextType tt = new TextType();
            tt.setValue(title);
            this.konu = tt;
        }
    }

}
