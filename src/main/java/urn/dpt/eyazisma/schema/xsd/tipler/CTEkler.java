/*
 * Holds the repeated Ek elements of CT_Ekler in a list of CTEk that getEk creates on first call
 * and returns live, so callers add entries through it.
 */
package urn.dpt.eyazisma.schema.xsd.tipler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Ekler", propOrder = {
    "ek"
})
public class CTEkler {

    @XmlElement(name = "Ek", required = true)
    protected List<CTEk> ek;

    public List<CTEk> getEk() {
        if (ek == null) {
            ek = new ArrayList<>();
        }
        return this.ek;
    }

}
