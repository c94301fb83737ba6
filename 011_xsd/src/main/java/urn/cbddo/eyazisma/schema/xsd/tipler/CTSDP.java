package urn.cbddo.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_SDP complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_SDP">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Kod" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Ad" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Aciklama" type="{http://www.w3.org/2001/XMLSchema}string" 
 *														minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SDP", propOrder = { "kod", "ad", "aciklama" })
public class CTSDP {

	// Kod and Ad are required by the schema. Aciklama may be null and is then omitted. These are
	// plain xsd:string values with no whitespace adapter, so tabs and line breaks are kept as
	// read.
	@XmlElement(name = "Kod", required = true)
	protected String kod;
	@XmlElement(name = "Ad", required = true)
	protected String ad;
	@XmlElement(name = "Aciklama")
	protected String aciklama;

	/**
	 * Gets the value of the kod property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKod() {
		return kod;
	}

	/**
	 * Sets the value of the kod property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKod(String value) {
		// Setters take any value, including null or an empty string. No check is made here against
		// the required flags.
		this.kod = value;
	}

	/**
	 * Gets the value of the ad property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAd() {
		return ad;
	}

	/**
	 * Sets the value of the ad property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAd(String value) {
		this.ad = value;
	}

	/**
	 * Gets the value of the aciklama property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAciklama() {
		return aciklama;
	}

	/**
	 * Sets the value of the aciklama property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAciklama(String value) {
		this.aciklama = value;
	}

}
