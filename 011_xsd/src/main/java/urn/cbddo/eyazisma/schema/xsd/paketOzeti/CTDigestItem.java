package urn.cbddo.eyazisma.schema.xsd.paketOzeti;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DigestItem complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="CT_DigestItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:dpt:eyazisma:schema:xsd:PaketOzeti-2}DigestMethod"/>
 *         &lt;element ref="{urn:dpt:eyazisma:schema:xsd:PaketOzeti-2}DigestValue"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DigestItem", namespace = "urn:dpt:eyazisma:schema:xsd:PaketOzeti-2",
    propOrder = {"digestMethod", "digestValue"})
public class CTDigestItem {

    // Neither element names a namespace, so the package's qualified default puts both in
    // PaketOzeti-2. DigestMethod must precede DigestValue.
    @XmlElement(name = "DigestMethod", required = true)
    protected CTDigestMethod digestMethod;
    // byte[] maps to base64Binary. JAXB encodes the raw bytes on marshal and decodes them on
    // unmarshal.
    @XmlElement(name = "DigestValue", required = true)
    protected byte[] digestValue;

    /**
     * Gets the value of the digestMethod property.
     * @return possible object is {@link CTDigestMethod }
     */
    public CTDigestMethod getDigestMethod() {
        return digestMethod;
    }

    /**
     * Sets the value of the digestMethod property.
     * @param value allowed object is {@link CTDigestMethod }
     */
    public void setDigestMethod(CTDigestMethod value) {
        this.digestMethod = value;
    }

    /**
     * Gets the value of the digestValue property.
     * @return possible object is byte[]
     */
    public byte[] getDigestValue() {
        // Returns the stored array without copying, so editing it alters this digest.
        return digestValue;
    }

    /**
     * Sets the value of the digestValue property.
     * @param value allowed object is byte[]
     */
    public void setDigestValue(byte[] value) {
        // The cast has no effect. The caller's array is kept as is, so later writes to it change
        // the stored digest.
        this.digestValue = ((byte[]) value);
    }

}
