package urn.dpt.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.IdentifierType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.NameType;

/**
 * <p>
 * Java class for CT_TuzelSahis complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TuzelSahis">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Id" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}IdentifierType"/>
 *         &lt;element name="Adi" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}NameType" 
 *														minOccurs="0"/>
 *         &lt;element name="IletisimBilgisi" 
 *								type="{urn:dpt:eyazisma:schema:xsd:Tipler-1}CT_IletisimBilgisi" 
 *														minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TuzelSahis", propOrder = { "id", "adi", "iletisimBilgisi" })
public class CTTuzelSahis {

	@XmlElement(name = "Id", required = true)
	protected IdentifierType id;
	@XmlElement(name = "Adi")
	protected NameType adi;
	@XmlElement(name = "IletisimBilgisi")
	protected CTIletisimBilgisi iletisimBilgisi;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link IdentifierType }
	 * 
	 */
	public IdentifierType getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link IdentifierType }
	 * 
	 */
	public void setId(IdentifierType value) {
		this.id = value;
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

}
