package urn.dpt.eyazisma.schema.xsd.tipler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_IlgiliListesi complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_IlgiliListesi">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Ilgili" type="{urn:dpt:eyazisma:schema:xsd:Tipler-1}CT_Ilgili" 
 *								maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_IlgiliListesi", propOrder = { "ilgili" })
public class CTIlgiliListesi {

	@XmlElement(name = "Ilgili", required = true)
	protected List<CTIlgili> ilgili;

	/**
	 * Gets the value of the ilgili property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the ilgili property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getIlgili().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link CTIlgili }
	 * 
	 * 
	 */
	public List<CTIlgili> getIlgili() {
		if (ilgili == null) {
			ilgili = new ArrayList<CTIlgili>();
		}
		return this.ilgili;
	}

}
