package urn.dpt.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * There is no propOrder because this type holds only attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Id")
public class CTId {

    /**
     * Tabs and line breaks in Value become spaces on read.
     */
    @XmlAttribute(name = "Value")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String value;
    /**
     * Null when the attribute is absent, in which case it is omitted on write, so check it before
     * unboxing.
     */
    @XmlAttribute(name = "EYazismaIdMi")
    protected Boolean eYazismaIdMi;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean isEYazismaIdMi() {
        return eYazismaIdMi;
    }

    public void setEYazismaIdMi(Boolean value) {
        this.eYazismaIdMi = value;
    }

}
