package urn.cbddo.eyazisma.schema.xsd.tipler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_SDPListesi complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_SDPListesi">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SdpListesi" type="{urn:dpt:eyazisma:schema:xsd:Tipler-2}CT_SDP" 
 *								maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SDPListesi", propOrder = { "sdpListesi" })
public class CTSDPListesi {

	// Unlike the other list types here, SdpListesi has minOccurs 0, so an empty list is valid.
	// Each entry becomes its own SdpListesi element, with no wrapper around them.
	@XmlElement(name = "SdpListesi")
	protected List<CTSDP> sdpListesi;

	/**
	 * Gets the value of the sdpListesi property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the sdpListesi property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSdpListesi().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link CTSDP }
	 * 
	 * 
	 */
	public List<CTSDP> getSdpListesi() {
		// Lazy creation means callers always get the live list, never null. Additions made through
		// it are kept in this object.
		if (sdpListesi == null) {
			sdpListesi = new ArrayList<CTSDP>();
		}
		return this.sdpListesi;
	}

}
