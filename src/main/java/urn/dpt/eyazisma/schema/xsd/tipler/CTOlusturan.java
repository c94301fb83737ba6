package urn.dpt.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_Olusturan complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Olusturan">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="KurumKurulus" 
 *								type="{urn:dpt:eyazisma:schema:xsd:Tipler-1}CT_KurumKurulus"/>
 *         &lt;element name="GercekSahis" 
 *								type="{urn:dpt:eyazisma:schema:xsd:Tipler-1}CT_GercekSahis"/>
 *         &lt;element name="TuzelSahis" 
 *								type="{urn:dpt:eyazisma:schema:xsd:Tipler-1}CT_TuzelSahis"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Olusturan", propOrder = { "kurumKurulus", "gercekSahis",
		"tuzelSahis" })
public class CTOlusturan {

	@XmlElement(name = "KurumKurulus")
	protected CTKurumKurulus kurumKurulus;
	@XmlElement(name = "GercekSahis")
	protected CTGercekSahis gercekSahis;
	@XmlElement(name = "TuzelSahis")
	protected CTTuzelSahis tuzelSahis;

	/**
	 * Gets the value of the kurumKurulus property.
	 * 
	 * @return possible object is {@link CTKurumKurulus }
	 * 
	 */
	public CTKurumKurulus getKurumKurulus() {
		return kurumKurulus;
	}

	/**
	 * Sets the value of the kurumKurulus property.
	 * 
	 * @param value
	 *            allowed object is {@link CTKurumKurulus }
	 * 
	 */
	public void setKurumKurulus(CTKurumKurulus value) {
		this.kurumKurulus = value;
	}

	/**
	 * Gets the value of the gercekSahis property.
	 * 
	 * @return possible object is {@link CTGercekSahis }
	 * 
	 */
	public CTGercekSahis getGercekSahis() {
		return gercekSahis;
	}

	/**
	 * Sets the value of the gercekSahis property.
	 * 
	 * @param value
	 *            allowed object is {@link CTGercekSahis }
	 * 
	 */
	public void setGercekSahis(CTGercekSahis value) {
		this.gercekSahis = value;
	}

	/**
	 * Gets the value of the tuzelSahis property.
	 * 
	 * @return possible object is {@link CTTuzelSahis }
	 * 
	 */
	public CTTuzelSahis getTuzelSahis() {
		return tuzelSahis;
	}

	/**
	 * Sets the value of the tuzelSahis property.
	 * 
	 * @param value
	 *            allowed object is {@link CTTuzelSahis }
	 * 
	 */
	public void setTuzelSahis(CTTuzelSahis value) {
		this.tuzelSahis = value;
	}

}
