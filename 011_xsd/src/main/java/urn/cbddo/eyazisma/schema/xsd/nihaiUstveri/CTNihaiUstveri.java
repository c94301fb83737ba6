package urn.cbddo.eyazisma.schema.xsd.nihaiUstveri;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTBelgeImza;

/**
 * <p>Java class for CT_NihaiUstveri complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="CT_NihaiUstveri">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:dpt:eyazisma:schema:xsd:Tipler-2}Tarih"/>
 *         &lt;element ref="{urn:dpt:eyazisma:schema:xsd:Tipler-2}BelgeNo"/>
 *         &lt;element ref="{urn:dpt:eyazisma:schema:xsd:Tipler-2}BelgeImzalar"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NihaiUstveri", namespace = "urn:dpt:eyazisma:schema:xsd:NihaiUstveri-2",
    propOrder = {"tarih", "belgeNo", "belgeImzalar"})
@XmlRootElement(name = "NihaiUstVeri", namespace = "urn:dpt:eyazisma:schema:xsd:NihaiUstveri-2")
public class CTNihaiUstveri {

    // All three children live in Tipler-2 and are written in propOrder: Tarih, then BelgeNo, then
    // BelgeImzalar. The root element is spelled NihaiUstVeri with a capital V, unlike the type and
    // namespace names. When the calendar's timezone is undefined, Tarih is written without an
    // offset.
    @XmlElement(name = "Tarih", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar tarih;
    // No whitespace adapter is applied, so the document number keeps its surrounding spaces as
    // given.
    @XmlElement(name = "BelgeNo", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", required = true)
    protected String belgeNo;
    // Despite the plural name, this is a single CTBelgeImza element, not a list.
    @XmlElement(name = "BelgeImzalar", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", required = true)
    protected CTBelgeImza belgeImzalar;

    /**
     * Gets the value of the tarih property.
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getTarih() {
        return tarih;
    }

    /**
     * Sets the value of the tarih property.
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setTarih(XMLGregorianCalendar value) {
        this.tarih = value;
    }

    /**
     * Gets the value of the belgeNo property.
     * @return possible object is {@link String }
     */
    public String getBelgeNo() {
        return belgeNo;
    }

    /**
     * Sets the value of the belgeNo property.
     * @param value allowed object is {@link String }
     */
    public void setBelgeNo(String value) {
        this.belgeNo = value;
    }

    /**
     * Gets the value of the belgeImzalar property.
     * @return possible object is {@link CTBelgeImza }
     */
    public CTBelgeImza getBelgeImzalar() {
        return belgeImzalar;
    }

    /**
     * Sets the value of the belgeImzalar property.
     * @param value allowed object is {@link CTBelgeImza }
     */
    public void setBelgeImzalar(CTBelgeImza value) {
        this.belgeImzalar = value;
    }

}
