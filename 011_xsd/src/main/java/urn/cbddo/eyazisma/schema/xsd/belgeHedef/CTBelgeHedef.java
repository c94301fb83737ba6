package urn.cbddo.eyazisma.schema.xsd.belgeHedef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTHedefListesi;

/**
 * <p>Java class for CT_BelgeHedef complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="CT_BelgeHedef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:dpt:eyazisma:schema:xsd:Tipler-2}HedefListesi"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_BelgeHedef", namespace = "urn:dpt:eyazisma:schema:xsd:BelgeHedef-2", propOrder = {
    "hedefListesi"
})
@XmlRootElement(name = "BelgeHedef", namespace = "urn:dpt:eyazisma:schema:xsd:BelgeHedef-2")
public class CTBelgeHedef {

    // HedefListesi is taken from the Tipler-2 namespace, not from BelgeHedef-2, so it is read and
    // written under that namespace. The required flag only shapes the schema, and the setter still
    // accepts null.
    @XmlElement(name = "HedefListesi", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", required = true)
    protected CTHedefListesi hedefListesi;

    /**
     * Gets the value of the hedefListesi property.
     * @return possible object is {@link CTHedefListesi }
     */
    public CTHedefListesi getHedefListesi() {
        // Returns the stored object itself, so changes made through it show up in this instance.
        return hedefListesi;
    }

    /**
     * Sets the value of the hedefListesi property.
     * @param value allowed object is {@link CTHedefListesi }
     */
    public void setHedefListesi(CTHedefListesi value) {
        this.hedefListesi = value;
    }

}
