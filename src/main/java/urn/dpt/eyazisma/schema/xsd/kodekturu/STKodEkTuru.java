package urn.dpt.eyazisma.schema.xsd.kodekturu;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ST_KodEkTuru.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_KodEkTuru">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="DED"/>
 *     &lt;enumeration value="HRF"/>
 *     &lt;enumeration value="FZK"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "ST_KodEkTuru", namespace = "urn:dpt:eyazisma:schema:xsd:KodEkTuru-1")
@XmlEnum
public enum STKodEkTuru {

    /**
     * The XML token is the constant name itself, so a rename or removal breaks documents that use
     * the old token.
     */
    DED,
    HRF,
    FZK;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive, so "ded" is rejected with IllegalArgumentException. A null value
     * throws NullPointerException.
     */
    public static STKodEkTuru fromValue(String v) {
        return valueOf(v);
    }

}
