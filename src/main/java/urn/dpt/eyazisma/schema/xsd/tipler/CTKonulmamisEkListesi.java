package urn.dpt.eyazisma.schema.xsd.tipler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_KonulmamisEkListesi complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_KonulmamisEkListesi">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="KonulmamisEk" type="{urn:dpt:eyazisma:schema:xsd:Tipler-1}CT_KonulmamisEk" 
 *														maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_KonulmamisEkListesi", propOrder = { "konulmamisEk" })
public class CTKonulmamisEkListesi {

	@XmlElement(name = "KonulmamisEk", required = true)
	protected List<CTKonulmamisEk> konulmamisEk;

	/**
	 * Gets the value of the konulmamisEk property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the konulmamisEk property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getKonulmamisEk().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link CTKonulmamisEk }
	 * 
	 * 
	 */
	public List<CTKonulmamisEk> getKonulmamisEk() {
		if (konulmamisEk == null) {
			konulmamisEk = new ArrayList<CTKonulmamisEk>();
		}
		return this.konulmamisEk;
	}

}
