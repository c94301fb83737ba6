package urn.cbddo.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_Ozet complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Ozet">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="OzetAlgoritmasi" 
 *								type="{urn:dpt:eyazisma:schema:xsd:Tipler-2}CT_OzetAlgoritmasi"/>
 *         &lt;element name="OzetDegeri" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Ozet", propOrder = { "ozetAlgoritmasi", "ozetDegeri" })
public class CTOzet {

	@XmlElement(name = "OzetAlgoritmasi", required = true)
	protected CTOzetAlgoritmasi ozetAlgoritmasi;
	// Both elements are required. The byte array is written as base64 text, as xsd:base64Binary
	// requires, and is decoded back to raw bytes on unmarshal.
	@XmlElement(name = "OzetDegeri", required = true)
	protected byte[] ozetDegeri;

	/**
	 * Gets the value of the ozetAlgoritmasi property.
	 * 
	 * @return possible object is {@link CTOzetAlgoritmasi }
	 * 
	 */
	public CTOzetAlgoritmasi getOzetAlgoritmasi() {
		return ozetAlgoritmasi;
	}

	/**
	 * Sets the value of the ozetAlgoritmasi property.
	 * 
	 * @param value
	 *            allowed object is {@link CTOzetAlgoritmasi }
	 * 
	 */
	public void setOzetAlgoritmasi(CTOzetAlgoritmasi value) {
		this.ozetAlgoritmasi = value;
	}

	/**
	 * Gets the value of the ozetDegeri property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getOzetDegeri() {
		// The returned array is the stored one. Writing into it changes this object.
		return ozetDegeri;
	}

	/**
	 * Sets the value of the ozetDegeri property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setOzetDegeri(byte[] value) {
		// The array is stored as given, with no copy. Later changes to the caller's array change
		// the marshalled OzetDegeri.
		this.ozetDegeri = ((byte[]) value);
	}

}
