/*
 * Binds CT_Ekler, a wrapper around the repeated Ek elements in document order.
 */
package urn.cbddo.eyazisma.schema.xsd.tipler;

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

    // Returns the live list, created empty on first use; there is no setter, so add to this list.
    public List<CTEk> getEk() {
        if (ek == null) {
            ek = new ArrayList<>();
        }
        return this.ek;
    }

}
