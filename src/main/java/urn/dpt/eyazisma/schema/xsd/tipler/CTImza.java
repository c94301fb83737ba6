package urn.dpt.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.NameType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;

/**
 * <p>
 * Java class for CT_Imza complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Imza">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Imzalayan" type="{urn:dpt:eyazisma:schema:xsd:Tipler-1}CT_GercekSahis"/>
 *         &lt;element name="YetkiDevreden" type="{urn:dpt:eyazisma:schema:xsd:Tipler-1}CT_GercekSahis" 
 *														minOccurs="0"/>
 *         &lt;element name="VekaletVeren" type="{urn:dpt:eyazisma:schema:xsd:Tipler-1}CT_GercekSahis" 
 *														minOccurs="0"/>
 *         &lt;element name="Makam" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}NameType" 
 *														minOccurs="0"/>
 *         &lt;element name="Amac" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}TextType" 
 *														minOccurs="0"/>
 *         &lt;element name="Aciklama" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}TextType" 
 *														minOccurs="0"/>
 *         &lt;element name="Tarih" type="{http://www.w3.org/2001/XMLSchema}dateTime" 
 *														minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Imza", propOrder = { "imzalayan", "yetkiDevreden",
		"vekaletVeren", "makam", "amac", "aciklama", "tarih" })
public class CTImza {

	@XmlElement(name = "Imzalayan", required = true)
	protected CTGercekSahis imzalayan;
	@XmlElement(name = "YetkiDevreden")
	protected CTGercekSahis yetkiDevreden;
	@XmlElement(name = "VekaletVeren")
	protected CTGercekSahis vekaletVeren;
	@XmlElement(name = "Makam")
	protected NameType makam;
	@XmlElement(name = "Amac")
	protected TextType amac;
	@XmlElement(name = "Aciklama")
	protected TextType aciklama;
	@XmlElement(name = "Tarih")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar tarih;

	/**
	 * Gets the value of the imzalayan property.
	 * 
	 * @return possible object is {@link CTGercekSahis }
	 * 
	 */
	public CTGercekSahis getImzalayan() {
		return imzalayan;
	}

	/**
	 * Sets the value of the imzalayan property.
	 * 
	 * @param value
	 *            allowed object is {@link CTGercekSahis }
	 * 
	 */
	public void setImzalayan(CTGercekSahis value) {
		this.imzalayan = value;
	}

	/**
	 * Gets the value of the yetkiDevreden property.
	 * 
	 * @return possible object is {@link CTGercekSahis }
	 * 
	 */
	public CTGercekSahis getYetkiDevreden() {
		return yetkiDevreden;
	}

	/**
	 * Sets the value of the yetkiDevreden property.
	 * 
	 * @param value
	 *            allowed object is {@link CTGercekSahis }
	 * 
	 */
	public void setYetkiDevreden(CTGercekSahis value) {
		this.yetkiDevreden = value;
	}

	/**
	 * Gets the value of the vekaletVeren property.
	 * 
	 * @return possible object is {@link CTGercekSahis }
	 * 
	 */
	public CTGercekSahis getVekaletVeren() {
		return vekaletVeren;
	}

	/**
	 * Sets the value of the vekaletVeren property.
	 * 
	 * @param value
	 *            allowed object is {@link CTGercekSahis }
	 * 
	 */
	public void setVekaletVeren(CTGercekSahis value) {
		this.vekaletVeren = value;
	}

	/**
	 * Gets the value of the makam property.
	 * 
	 * @return possible object is {@link NameType }
	 * 
	 */
	public NameType getMakam() {
		return makam;
	}

	/**
	 * Sets the value of the makam property.
	 * 
	 * @param value
	 *            allowed object is {@link NameType }
	 * 
	 */
	public void setMakam(NameType value) {
		this.makam = value;
	}

	/**
	 * Gets the value of the amac property.
	 * 
	 * @return possible object is {@link TextType }
	 * 
	 */
	public TextType getAmac() {
		return amac;
	}

	/**
	 * Sets the value of the amac property.
	 * 
	 * @param value
	 *            allowed object is {@link TextType }
	 * 
	 */
	public void setAmac(TextType value) {
		this.amac = value;
	}

	/**
	 * Gets the value of the aciklama property.
	 * 
	 * @return possible object is {@link TextType }
	 * 
	 */
	public TextType getAciklama() {
		return aciklama;
	}

	/**
	 * Sets the value of the aciklama property.
	 * 
	 * @param value
	 *            allowed object is {@link TextType }
	 * 
	 */
	public void setAciklama(TextType value) {
		this.aciklama = value;
	}

	/**
	 * Gets the value of the tarih property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getTarih() {
		return tarih;
	}

	/**
	 * Sets the value of the tarih property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setTarih(XMLGregorianCalendar value) {
		this.tarih = value;
	}

}
