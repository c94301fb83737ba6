package urn.dpt.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.NameType;

/**
 * <p>
 * Java class for CT_KurumKurulus complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_KurumKurulus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="KKK" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *         &lt;element name="Adi" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}NameType" 
 *														minOccurs="0"/>
 *         &lt;element name="IletisimBilgisi" 
 *								type="{urn:dpt:eyazisma:schema:xsd:Tipler-1}CT_IletisimBilgisi" 
 * 														minOccurs="0"/>
 *         &lt;element name="BYK" type="{http://www.w3.org/2001/XMLSchema}normalizedString" 
 *														minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_KurumKurulus", propOrder = { "kkk", "adi",
		"iletisimBilgisi", "byk" })
public class CTKurumKurulus {

	@XmlElement(name = "KKK", required = true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String kkk;
	@XmlElement(name = "Adi")
	protected NameType adi;
	@XmlElement(name = "IletisimBilgisi")
	protected CTIletisimBilgisi iletisimBilgisi;
	@XmlElement(name = "BYK")
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String byk;

	/**
	 * Gets the value of the kkk property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKKK() {
		return kkk;
	}

	/**
	 * Sets the value of the kkk property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKKK(String value) {
		this.kkk = value;
	}

	/**
	 * Gets the value of the adi property.
	 * 
	 * @return possible object is {@link NameType }
	 * 
	 */
	public NameType getAdi() {
		return adi;
	}

	/**
	 * Sets the value of the adi property.
	 * 
	 * @param value
	 *            allowed object is {@link NameType }
	 * 
	 */
	public void setAdi(NameType value) {
		this.adi = value;
	}

	/**
	 * Gets the value of the iletisimBilgisi property.
	 * 
	 * @return possible object is {@link CTIletisimBilgisi }
	 * 
	 */
	public CTIletisimBilgisi getIletisimBilgisi() {
		return iletisimBilgisi;
	}

	/**
	 * Sets the value of the iletisimBilgisi property.
	 * 
	 * @param value
	 *            allowed object is {@link CTIletisimBilgisi }
	 * 
	 */
	public void setIletisimBilgisi(CTIletisimBilgisi value) {
		this.iletisimBilgisi = value;
	}

	/**
	 * Gets the value of the byk property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBYK() {
		return byk;
	}

	/**
	 * Sets the value of the byk property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBYK(String value) {
		this.byk = value;
	}

}
