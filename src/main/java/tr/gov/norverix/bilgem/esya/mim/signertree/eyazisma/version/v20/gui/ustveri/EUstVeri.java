package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.ustveri;

import cbddo.eYazisma.tipler.Ustveri;

import java.util.Calendar;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTDogrulamaBilgisi;

/**
 * The metadata of an opened v2.0 package in the form the metadata viewer (EUstVeriViewerPanel) reads.
 */
public class EUstVeri {

    protected String belgeId;
    protected String konu;
    protected EGuvenlikKodu guvenlikKodu;
    protected Calendar guvenlikKoduGecerlilikTarihi;
    protected CTDogrulamaBilgisi dogrulamaBilgisi;
    protected String ozId;
    protected String dosyaAdi;
    protected String mimeTuru;
    protected String dil;

    public EUstVeri(Ustveri ustveri) {
        belgeId = ustveri.belgeIdAl();
        konu = ustveri.konuAl() == null ? null : ustveri.konuAl().getValue();
        guvenlikKodu = ustveri.guvenlikKoduAl() == null ? null : EGuvenlikKodu.valueOf(ustveri.guvenlikKoduAl().name());
        guvenlikKoduGecerlilikTarihi = ustveri.guvenlikGecerlilikTarihiAl();
        dogrulamaBilgisi = ustveri.dogrulamaBilgisiAl();
        ozId = ustveri.ozIdAl() == null ? null : ustveri.ozIdAl().getValue();
        dosyaAdi = ustveri.dosyaAdiAl();
        mimeTuru = ustveri.mimeTuruAl();
        dil = ustveri.dilAl();
    }

    public String getBelgeId() {
        return belgeId;
    }

    public String getKonu() {
        return konu;
    }

    public EGuvenlikKodu getGuvenlikKodu() {
        return guvenlikKodu;
    }

    public Calendar getGuvenlikKoduGecerlilikTarihi() {
        return guvenlikKoduGecerlilikTarihi;
    }

    public CTDogrulamaBilgisi getDogrulamaBilgisi() {
        return dogrulamaBilgisi;
    }

    public String getOzId() {
        return ozId;
    }

    public String getDosyaAdi() {
        return dosyaAdi;
    }

    public String getMimeTuru() {
        return mimeTuru;
    }

    public String getDil() {
        return dil;
    }
}
