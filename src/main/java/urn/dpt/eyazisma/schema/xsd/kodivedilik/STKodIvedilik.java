package urn.dpt.eyazisma.schema.xsd.kodivedilik;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ST_KodIvedilik.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_KodIvedilik">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="NRM"/>
 *     &lt;enumeration value="ACL"/>
 *     &lt;enumeration value="GNL"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "ST_KodIvedilik", namespace = "urn:dpt:eyazisma:schema:xsd:KodIvedilik-1")
@XmlEnum
public enum STKodIvedilik {

    NRM,
    ACL,
    GNL;

    public String value() {
        return name();
    }

    /**
     * This is an exact-name lookup. Unknown or differently cased tokens throw
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static STKodIvedilik fromValue(String v) {
        return valueOf(v);
    }

}
