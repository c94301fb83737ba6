package urn.dpt.eyazisma.schema.xsd.koddagitimturu;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ST_KodDagitimTuru.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_KodDagitimTuru">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="BLG"/>
 *     &lt;enumeration value="GRG"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "ST_KodDagitimTuru", namespace = "urn:dpt:eyazisma:schema:xsd:KodDagitimTuru-1")
@XmlEnum
public enum STKodDagitimTuru {

    BLG,
    GRG;

    public String value() {
        return name();
    }

    /**
     * Matching is exact and case-sensitive. An unknown token throws IllegalArgumentException, and
     * null throws NullPointerException.
     */
    public static STKodDagitimTuru fromValue(String v) {
        return valueOf(v);
    }

}
