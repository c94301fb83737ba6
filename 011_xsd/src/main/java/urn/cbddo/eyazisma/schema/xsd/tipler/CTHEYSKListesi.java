/*
 * Binds CT_HEYSKListesi, a wrapper around repeated Heysk elements.
 */
package urn.cbddo.eyazisma.schema.xsd.tipler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_HEYSKListesi", propOrder = {
    "heysk"
})
public class CTHEYSKListesi {

    // Unlike the other list wrappers, Heysk is not marked required, so an empty list is allowed in
    // schema terms.
    @XmlElement(name = "Heysk")
    protected List<CTHEYSK> heysk;

    public List<CTHEYSK> getHeysk() {
        if (heysk == null) {
            heysk = new ArrayList<>();
        }
        return this.heysk;
    }

}
