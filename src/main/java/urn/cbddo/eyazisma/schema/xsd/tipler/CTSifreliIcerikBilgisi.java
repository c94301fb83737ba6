package urn.cbddo.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_SifreliIcerikBilgisi complex type.
 * <p>
 * <p>Only the type is bound here (the ObjectFactory's SifreliIcerikBilgisi element); no caller reads
 * or writes its content, so it carries no properties.
 * <p>
 * <pre>
 * &lt;complexType name="CT_SifreliIcerikBilgisi">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SifreliIcerikBilgisi")
public class CTSifreliIcerikBilgisi {

}
