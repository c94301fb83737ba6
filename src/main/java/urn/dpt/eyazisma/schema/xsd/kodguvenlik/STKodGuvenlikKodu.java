package urn.dpt.eyazisma.schema.xsd.kodguvenlik;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ST_KodGuvenlikKodu.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_KodGuvenlikKodu">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="TSD"/>
 *     &lt;enumeration value="HZO"/>
 *     &lt;enumeration value="OZL"/>
 *     &lt;enumeration value="GZL"/>
 *     &lt;enumeration value="CGZ"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "ST_KodGuvenlikKodu", namespace = "urn:dpt:eyazisma:schema:xsd:KodGuvenlik-1")
@XmlEnum
public enum STKodGuvenlikKodu {

    /**
     * Each name is written verbatim as the token value. The declaration order only sets ordinal(),
     * not anything in the XML.
     */
    TSD,
    HZO,
    OZL,
    GZL,
    CGZ;

    public String value() {
        return name();
    }

    /**
     * Only the five exact names are accepted. Any other string throws IllegalArgumentException,
     * and null throws NullPointerException, so callers parsing raw input catch these.
     */
    public static STKodGuvenlikKodu fromValue(String v) {
        return valueOf(v);
    }

}
