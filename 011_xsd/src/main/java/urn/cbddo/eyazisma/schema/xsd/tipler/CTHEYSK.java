/*
 * Binds CT_HEYSK, a record of Kod, Ad and Tanim elements.
 */
package urn.cbddo.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_HEYSK", propOrder = {
    "kod",
    "ad",
    "tanim"
})
public class CTHEYSK {

    // A primitive int, so it defaults to 0, is always written on marshal, and an absent Kod reads
    // as 0, indistinguishable from an explicit 0.
    @XmlElement(name = "Kod")
    protected int kod;
    @XmlElement(name = "Ad", required = true)
    protected String ad;
    @XmlElement(name = "Tanim")
    protected String tanim;

    public int getKod() {
        return kod;
    }

    public void setKod(int value) {
        this.kod = value;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String value) {
        this.ad = value;
    }

    public String getTanim() {
        return tanim;
    }

    public void setTanim(String value) {
        this.tanim = value;
    }

}
