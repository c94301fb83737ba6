package urn.dpt.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.IdentifierType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;

/**
 * <p>
 * Java class for CT_Ilgi complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Ilgi">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Id" type="{urn:dpt:eyazisma:schema:xsd:Tipler-1}CT_Id"/>
 *         &lt;element name="BelgeNo" type="{http://www.w3.org/2001/XMLSchema}string" 
 *														minOccurs="0"/>
 *         &lt;element name="Tarih" type="{http://www.w3.org/2001/XMLSchema}dateTime" 
 *														minOccurs="0"/>
 *         &lt;element name="Etiket" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EkId" type="{http://www.w3.org/2001/XMLSchema}normalizedString" 
 *														minOccurs="0"/>
 *         &lt;element name="Ad" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}TextType" 
 *														minOccurs="0"/>
 *         &lt;element name="Aciklama" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}TextType" 
 *														minOccurs="0"/>
 *         &lt;element name="OzId" type="{urn:dpt:eyazisma:schema:xsd:CodeLists-1}IdentifierType"
 * 														minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Ilgi", propOrder = { "id", "belgeNo", "tarih", "etiket",
		"ekId", "ad", "aciklama", "ozId" })
public class CTIlgi {

	@XmlElement(name = "Id", required = true)
	protected CTId id;
	@XmlElement(name = "BelgeNo")
	protected String belgeNo;
	@XmlElement(name = "Tarih")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar tarih;
	@XmlElement(name = "Etiket", required = true)
	protected String etiket;
	@XmlElement(name = "EkId")
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String ekId;
	@XmlElement(name = "Ad")
	protected TextType ad;
	@XmlElement(name = "Aciklama")
	protected TextType aciklama;
	@XmlElement(name = "OzId")
	protected IdentifierType ozId;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link CTId }
	 * 
	 */
	public CTId getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link CTId }
	 * 
	 */
	public void setId(CTId value) {
		this.id = value;
	}

	/**
	 * Gets the value of the belgeNo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBelgeNo() {
		return belgeNo;
	}

	/**
	 * Sets the value of the belgeNo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBelgeNo(String value) {
		this.belgeNo = value;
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

	/**
	 * Gets the value of the etiket property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEtiket() {
		return etiket;
	}

	/**
	 * Sets the value of the etiket property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEtiket(String value) {
		this.etiket = value;
	}

	/**
	 * Gets the value of the ekId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEkId() {
		return ekId;
	}

	/**
	 * Sets the value of the ekId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEkId(String value) {
		this.ekId = value;
	}

	/**
	 * Gets the value of the ad property.
	 * 
	 * @return possible object is {@link TextType }
	 * 
	 */
	public TextType getAd() {
		return ad;
	}

	/**
	 * Sets the value of the ad property.
	 * 
	 * @param value
	 *            allowed object is {@link TextType }
	 * 
	 */
	public void setAd(TextType value) {
		this.ad = value;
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
	 * Gets the value of the ozId property.
	 * 
	 * @return possible object is {@link IdentifierType }
	 * 
	 */
	public IdentifierType getOzId() {
		return ozId;
	}

	/**
	 * Sets the value of the ozId property.
	 * 
	 * @param value
	 *            allowed object is {@link IdentifierType }
	 * 
	 */
	public void setOzId(IdentifierType value) {
		this.ozId = value;
	}

}
