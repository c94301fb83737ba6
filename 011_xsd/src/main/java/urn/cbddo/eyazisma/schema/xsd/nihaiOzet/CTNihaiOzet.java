package urn.cbddo.eyazisma.schema.xsd.nihaiOzet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import urn.cbddo.eyazisma.schema.xsd.paketOzeti.CTReference;

/**
 * <p>Java class for CT_NihaiOzet complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="CT_NihaiOzet">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:dpt:eyazisma:schema:xsd:PaketOzeti-2}Reference" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Id" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NihaiOzet", namespace = "urn:dpt:eyazisma:schema:xsd:NihaiOzet-2",
    propOrder = {"reference"})
@XmlRootElement(name = "NihaiOzet", namespace = "urn:dpt:eyazisma:schema:xsd:NihaiOzet-2")
public class CTNihaiOzet {

    // Reference comes from the PaketOzeti-2 namespace and is the same type that CTPaketOzeti uses.
    // Here minOccurs is 0, so an empty or absent list is valid.
    @XmlElement(name = "Reference", namespace = "urn:dpt:eyazisma:schema:xsd:PaketOzeti-2")
    protected List<CTReference> reference;
    // Id is an unqualified attribute. CollapsedStringAdapter trims it and collapses inner
    // whitespace on unmarshal. As an XML ID it must be unique within the document.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    /**
     * Gets the value of the reference property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the reference property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReference().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CTReference }
     */
    public List<CTReference> getReference() {
        // The list is created on first access. An object whose list was never touched writes no
        // Reference elements, and callers add items to the live list returned here.
        if (reference == null) {
            reference = new ArrayList<>();
        }
        return reference;
    }

    /**
     * Gets the value of the id property.
     * @return possible object is {@link String }
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * @param value allowed object is {@link String }
     */
    public void setId(String value) {
        this.id = value;
    }

}
