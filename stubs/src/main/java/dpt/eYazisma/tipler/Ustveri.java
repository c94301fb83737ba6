/*
 * Stands in for dpt.eYazisma.tipler.Ustveri of the e-Yazisma v1.3 package library (outside code no
 * registry serves): the package's metadata (UstVeri part) as read by Paket.getUstveri().
 */
package dpt.eYazisma.tipler;

import java.util.Calendar;

import javax.xml.datatype.XMLGregorianCalendar;

import urn.dpt.eyazisma.schema.xsd.kodguvenlik.STKodGuvenlikKodu;
import urn.dpt.eyazisma.schema.xsd.tipler.CTOlusturan;
import urn.dpt.eyazisma.schema.xsd.ustveri.CTUstveri;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.IdentifierType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;

public class Ustveri {

    private final CTUstveri ustveri;

    Ustveri(CTUstveri ustveri) {
        this.ustveri = ustveri;
    }

    public String belgeIdAl() {
        return ustveri.getBelgeId();
    }

    public TextType konuAl() {
        return ustveri.getKonu();
    }

    public Calendar tarihAl() {
        return takvim(ustveri.getTarih());
    }

    public String belgeNoAl() {
        return ustveri.getBelgeNo();
    }

    public STKodGuvenlikKodu guvenlikKoduAl() {
        return ustveri.getGuvenlikKodu();
    }

    public Calendar guvenlikGecerlilikTarihiAl() {
        return takvim(ustveri.getGuvenlikKoduGecerlilikTarihi());
    }

    public String mimeTuruAl() {
        return ustveri.getMimeTuru();
    }

    public IdentifierType ozIdAl() {
        return ustveri.getOzId();
    }

    public CTOlusturan olusturanAl() {
        return ustveri.getOlusturan();
    }

    public String dosyaAdiAl() {
        return ustveri.getDosyaAdi();
    }

    public String dilAl() {
        return ustveri.getDil();
    }

    private static Calendar takvim(XMLGregorianCalendar tarih) {
        return tarih == null ? null : tarih.toGregorianCalendar();
    }

    public urn.dpt.eyazisma.schema.xsd.tipler.CTEkler eklerAl() {
        return ustveri.getEkler();
    }

    public urn.dpt.eyazisma.schema.xsd.tipler.CTDagitimListesi dagitimListesiAl() {
        return ustveri.getDagitimListesi();
    }
}
