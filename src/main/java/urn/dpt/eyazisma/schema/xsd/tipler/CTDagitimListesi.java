/*
 * Wraps a sequence of Dagitim elements for JAXB. The list is created on the first getDagitim call
 * and returned live. There is no setter, so callers add entries through that list.
 */
package urn.dpt.eyazisma.schema.xsd.tipler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DagitimListesi", propOrder = {
    "dagitim"
})
public class CTDagitimListesi {

    @XmlElement(name = "Dagitim", required = true)
    protected List<CTDagitim> dagitim;

    public List<CTDagitim> getDagitim() {
        if (dagitim == null) {
            dagitim = new ArrayList<>();
        }
        return this.dagitim;
    }

}
