package urn.cbddo.eyazisma.schema.xsd.tipler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_ImzaListesi complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_ImzaListesi">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Imza" type="{urn:dpt:eyazisma:schema:xsd:Tipler-2}CT_Imza" 
 *								maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ImzaListesi", propOrder = { "imza" })
public class CTImzaListesi {

	// Stays null until getImza is first called. Because access is FIELD, JAXB fills this field
	// directly on unmarshal.
	@XmlElement(name = "Imza", required = true)
	protected List<CTImza> imza;

	/**
	 * Gets the value of the imza property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the imza property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getImza().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link CTImza }
	 * 
	 * 
	 */
	public List<CTImza> getImza() {
		// Callers always get the live list, never null. List order is the order in which Imza
		// elements are written. An empty list writes none, but the schema expects at least one.
		if (imza == null) {
			imza = new ArrayList<CTImza>();
		}
		return this.imza;
	}

}
