package urn.cbddo.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_SDPBilgisi complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_SDPBilgisi">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AnaSdp" type="{urn:dpt:eyazisma:schema:xsd:Tipler-2}CT_SDP"/>
 *         &lt;element name="DigerSdpler" 
 *								type="{urn:dpt:eyazisma:schema:xsd:Tipler-2}CT_SDPListesi" 
 *														minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SDPBilgisi", propOrder = { "anaSdp", "digerSdpler" })
public class CTSDPBilgisi {

	// AnaSdp is required by the schema. DigerSdpler is optional: null writes no element at all,
	// while a set but empty CTSDPListesi writes an empty DigerSdpler element.
	@XmlElement(name = "AnaSdp", required = true)
	protected CTSDP anaSdp;
	@XmlElement(name = "DigerSdpler")
	protected CTSDPListesi digerSdpler;

	/**
	 * Gets the value of the anaSdp property.
	 * 
	 * @return possible object is {@link CTSDP }
	 * 
	 */
	public CTSDP getAnaSdp() {
		return anaSdp;
	}

	/**
	 * Sets the value of the anaSdp property.
	 * 
	 * @param value
	 *            allowed object is {@link CTSDP }
	 * 
	 */
	public void setAnaSdp(CTSDP value) {
		this.anaSdp = value;
	}

	/**
	 * Gets the value of the digerSdpler property.
	 * 
	 * @return possible object is {@link CTSDPListesi }
	 * 
	 */
	public CTSDPListesi getDigerSdpler() {
		return digerSdpler;
	}

	/**
	 * Sets the value of the digerSdpler property.
	 * 
	 * @param value
	 *            allowed object is {@link CTSDPListesi }
	 * 
	 */
	public void setDigerSdpler(CTSDPListesi value) {
		// The list object is kept by reference. Entries added to it later appear when this object
		// is marshalled.
		this.digerSdpler = value;
	}

}
