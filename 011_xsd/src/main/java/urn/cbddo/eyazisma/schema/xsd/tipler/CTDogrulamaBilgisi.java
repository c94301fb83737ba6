/*
 * Binds CT_DogrulamaBilgisi, which carries one required DogrulamaAdresi text element.
 */
package urn.cbddo.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DogrulamaBilgisi", propOrder = {
    "dogrulamaAdresi"
})
public class CTDogrulamaBilgisi {

    // Stored as a plain String; required affects schema metadata only, so null is kept and no
    // format is checked.
    @XmlElement(name = "DogrulamaAdresi", required = true)
    protected String dogrulamaAdresi;

    public String getDogrulamaAdresi() {
        return dogrulamaAdresi;
    }

    public void setDogrulamaAdresi(String value) {
        this.dogrulamaAdresi = value;
    }

}
