/*
 * Holds one distribution entry for JAXB: three optional party elements, two required code values
 * and the optional Miat and KonulmamisEkListesi elements, written as children in the propOrder
 * sequence. The getters and setters only read and assign fields, with no checks or copying.
 */
package urn.dpt.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.Duration;

import urn.dpt.eyazisma.schema.xsd.koddagitimturu.STKodDagitimTuru;
import urn.dpt.eyazisma.schema.xsd.kodivedilik.STKodIvedilik;

/**
 * Field access means JAXB reads and writes the fields directly, so setters run only for calling
 * code. A renamed field must also be renamed in propOrder, or the context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Dagitim", propOrder = {
    "kurumKurulus",
    "gercekSahis",
    "tuzelSahis",
    "ivedilik",
    "dagitimTuru",
    "miat",
    "konulmamisEkListesi"
})
public class CTDagitim {

    // Each of the three party fields is optional on its own, and this class does not require that
    // any one, or only one, be set.
    @XmlElement(name = "KurumKurulus")
    protected CTKurumKurulus kurumKurulus;
    @XmlElement(name = "GercekSahis")
    protected CTGercekSahis gercekSahis;
    @XmlElement(name = "TuzelSahis")
    protected CTTuzelSahis tuzelSahis;
    // An enum value is written as the constant's name, for example NRM. This class does not reject
    // null, so callers set both Ivedilik and DagitimTuru before marshalling.
    @XmlElement(name = "Ivedilik", required = true)
    protected STKodIvedilik ivedilik;
    @XmlElement(name = "DagitimTuru", required = true)
    protected STKodDagitimTuru dagitimTuru;
    // Duration maps to xs:duration, so a value is read and written in the lexical form
    // PnYnMnDTnHnMnS, for example P30D.
    @XmlElement(name = "Miat")
    protected Duration miat;
    @XmlElement(name = "KonulmamisEkListesi")
    protected CTKonulmamisEkListesi konulmamisEkListesi;

    public CTKurumKurulus getKurumKurulus() {
        return kurumKurulus;
    }

    public void setKurumKurulus(CTKurumKurulus value) {
        this.kurumKurulus = value;
    }

    public CTGercekSahis getGercekSahis() {
        return gercekSahis;
    }

    public void setGercekSahis(CTGercekSahis value) {
        this.gercekSahis = value;
    }

    public CTTuzelSahis getTuzelSahis() {
        return tuzelSahis;
    }

    public void setTuzelSahis(CTTuzelSahis value) {
        this.tuzelSahis = value;
    }

    public STKodIvedilik getIvedilik() {
        return ivedilik;
    }

    // A null argument is stored as is, and JAXB then writes no Ivedilik element.
    public void setIvedilik(STKodIvedilik value) {
        this.ivedilik = value;
    }

    public STKodDagitimTuru getDagitimTuru() {
        return dagitimTuru;
    }

    public void setDagitimTuru(STKodDagitimTuru value) {
        this.dagitimTuru = value;
    }

    public Duration getMiat() {
        return miat;
    }

    public void setMiat(Duration value) {
        this.miat = value;
    }

    public CTKonulmamisEkListesi getKonulmamisEkListesi() {
        return konulmamisEkListesi;
    }

    public void setKonulmamisEkListesi(CTKonulmamisEkListesi value) {
        this.konulmamisEkListesi = value;
    }

}
