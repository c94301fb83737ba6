/*
 * Stands in for cbddo.eYazisma.tipler.Ustveri of the e-Yazisma v2 package library (outside code no
 * registry serves): the package's metadata (UstVeri part) as read by Paket.getUstveri().
 */
package cbddo.eYazisma.tipler;

import urn.cbddo.eyazisma.schema.xsd.codelist.TextType;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOlusturan;
import urn.cbddo.eyazisma.schema.xsd.ustveri.CTUstveri;

public class Ustveri {

    private final CTUstveri ustveri;

    Ustveri(CTUstveri ustveri) {
        this.ustveri = ustveri;
    }

    public String belgeIdAl() {
        return ustveri.getBelgeId();
    }

    public urn.cbddo.eyazisma.schema.xsd.kodguvenlik.STKodGuvenlikKodu guvenlikKoduAl() {
        return ustveri.getGuvenlikKodu();
    }

    public java.util.Calendar guvenlikGecerlilikTarihiAl() {
        return ustveri.getGuvenlikKoduGecerlilikTarihi() == null ? null : ustveri.getGuvenlikKoduGecerlilikTarihi().toGregorianCalendar();
    }

    public String mimeTuruAl() {
        return ustveri.getMimeTuru();
    }

    public urn.cbddo.eyazisma.schema.xsd.codelist.IdentifierType ozIdAl() {
        return ustveri.getOzId();
    }

    public String dilAl() {
        return ustveri.getDil();
    }

    public urn.cbddo.eyazisma.schema.xsd.tipler.CTDogrulamaBilgisi dogrulamaBilgisiAl() {
        return ustveri.getDogrulamaBilgisi();
    }

    public TextType konuAl() {
        return ustveri.getKonu();
    }

    public CTOlusturan olusturanAl() {
        return ustveri.getOlusturan();
    }

    public String dosyaAdiAl() {
        return ustveri.getDosyaAdi();
    }

    public urn.cbddo.eyazisma.schema.xsd.tipler.CTEkler eklerAl() {
        return ustveri.getEkler();
    }

    public urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitimListesi dagitimListesiAl() {
        return ustveri.getDagitimListesi();
    }
}
