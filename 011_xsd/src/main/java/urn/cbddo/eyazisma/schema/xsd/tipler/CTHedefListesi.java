/*
 * Binds CT_HedefListesi, a wrapper around repeated Hedef elements.
 */
package urn.cbddo.eyazisma.schema.xsd.tipler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_HedefListesi", propOrder = {
    "hedef"
})
public class CTHedefListesi {

    @XmlElement(name = "Hedef", required = true)
    protected List<CTHedef> hedef;

    // Lazily creates the list so it is never null, and returns the live instance, since there is
    // no setter.
    public List<CTHedef> getHedef() {
        if (hedef == null) {
            hedef = new ArrayList<>();
        }
        return this.hedef;
    }

}
