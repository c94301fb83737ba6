/*
 * Binds the CT_BelgeImza type, a wrapper around a repeated Imza element.
 */
package urn.cbddo.eyazisma.schema.xsd.tipler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_BelgeImza", propOrder = {
    "imza"
})
public class CTBelgeImza {

    @XmlElement(name = "Imza", required = true)
    protected List<CTImza> imza;

    // Gives the live list, created empty if null; changes to it go straight into the marshalled
    // output, since no setter exists.
    public List<CTImza> getImza() {
        if (imza == null) {
            imza = new ArrayList<>();
        }
        return this.imza;
    }

}
