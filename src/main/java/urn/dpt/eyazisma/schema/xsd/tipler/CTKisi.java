package urn.dpt.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.NameType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;

/**
 * <p>
 * Java class for CT_Kisi complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Kisi">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="IlkAdi" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}NameType"/>
 *         &lt;element name="Soyadi" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}NameType"/>
 *         &lt;element name="IkinciAdi" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}NameType" 
 *														minOccurs="0"/>
 *         &lt;element name="Unvan" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}NameType" 
 *														minOccurs="0"/>
 *         &lt;element name="OnEk" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}TextType" 
 *														minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Kisi", propOrder = { "ilkAdi", "soyadi", "ikinciAdi",
		"unvan", "onEk" })
public class CTKisi {

	@XmlElement(name = "IlkAdi", required = true)
	protected NameType ilkAdi;
	@XmlElement(name = "Soyadi", required = true)
	protected NameType soyadi;
	@XmlElement(name = "IkinciAdi")
	protected NameType ikinciAdi;
	@XmlElement(name = "Unvan")
	protected NameType unvan;
	@XmlElement(name = "OnEk")
	protected TextType onEk;

	/**
	 * Gets the value of the ilkAdi property.
	 * 
	 * @return possible object is {@link NameType }
	 * 
	 */
	public NameType getIlkAdi() {
		return ilkAdi;
	}

	/**
	 * Sets the value of the ilkAdi property.
	 * 
	 * @param value
	 *            allowed object is {@link NameType }
	 * 
	 */
	public void setIlkAdi(NameType value) {
		this.ilkAdi = value;
	}

	/**
	 * Gets the value of the soyadi property.
	 * 
	 * @return possible object is {@link NameType }
	 * 
	 */
	public NameType getSoyadi() {
		return soyadi;
	}

	/**
	 * Sets the value of the soyadi property.
	 * 
	 * @param value
	 *            allowed object is {@link NameType }
	 * 
	 */
	public void setSoyadi(NameType value) {
		this.soyadi = value;
	}

	/**
	 * Gets the value of the ikinciAdi property.
	 * 
	 * @return possible object is {@link NameType }
	 * 
	 */
	public NameType getIkinciAdi() {
		return ikinciAdi;
	}

	/**
	 * Sets the value of the ikinciAdi property.
	 * 
	 * @param value
	 *            allowed object is {@link NameType }
	 * 
	 */
	public void setIkinciAdi(NameType value) {
		this.ikinciAdi = value;
	}

	/**
	 * Gets the value of the unvan property.
	 * 
	 * @return possible object is {@link NameType }
	 * 
	 */
	public NameType getUnvan() {
		return unvan;
	}

	/**
	 * Sets the value of the unvan property.
	 * 
	 * @param value
	 *            allowed object is {@link NameType }
	 * 
	 */
	public void setUnvan(NameType value) {
		this.unvan = value;
	}

	/**
	 * Gets the value of the onEk property.
	 * 
	 * @return possible object is {@link TextType }
	 * 
	 */
	public TextType getOnEk() {
		return onEk;
	}

	/**
	 * Sets the value of the onEk property.
	 * 
	 * @param value
	 *            allowed object is {@link TextType }
	 * 
	 */
	public void setOnEk(TextType value) {
		this.onEk = value;
	}

}
