/*
 * Binds the ParafOzeti root element, in the ParafOzeti-2 namespace, to a JAXB object that holds a
 * list of Reference entries and an optional Id attribute. Because access is by field, JAXB reads
 * and writes the fields directly during marshalling and unmarshalling, and the accessors below are
 * only for application code.
 */
package urn.cbddo.eyazisma.schema.xsd.parafOzeti;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import urn.cbddo.eyazisma.schema.xsd.paketOzeti.CTReference;

@XmlRootElement(name = "ParafOzeti", namespace = "urn:dpt:eyazisma:schema:xsd:ParafOzeti-2")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ParafOzeti", propOrder = {
    "reference"
})
public class CTParafOzeti {

    // Reference elements are bound in the PaketOzeti-2 namespace, not this package's namespace, so
    // they reuse CTReference from that package.
    @XmlElement(name = "Reference", namespace = "urn:dpt:eyazisma:schema:xsd:PaketOzeti-2", required = true)
    protected List<CTReference> reference;
    // CollapsedStringAdapter trims the value and shrinks inner whitespace runs on unmarshal, so "
    // a  b " is read as "a b"; @XmlID lets IDREF fields elsewhere in the same document point at
    // this element.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    protected String id;

    // Returns the live list, created empty on first call if still null; there is no setter, so
    // entries are added through this list.
    public List<CTReference> getReference() {
        if (reference == null) {
            reference = new ArrayList<>();
        }
        return this.reference;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
