/*
 * Binds the CT_Hedef XML type: three optional slots for a KurumKurulus, a GercekSahis or a
 * TuzelSahis, written in that order. The fields and accessors have the same types as the matching
 * slots in CTDagitim.
 */
package urn.cbddo.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Hedef", propOrder = {
    "kurumKurulus",
    "gercekSahis",
    "tuzelSahis"
})
public class CTHedef {

    // Each slot is null when its element is absent; nothing stops several slots from being set at
    // once, and each one that is set is marshalled.
    @XmlElement(name = "KurumKurulus")
    protected CTKurumKurulus kurumKurulus;
    @XmlElement(name = "GercekSahis")
    protected CTGercekSahis gercekSahis;
    @XmlElement(name = "TuzelSahis")
    protected CTTuzelSahis tuzelSahis;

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

}
