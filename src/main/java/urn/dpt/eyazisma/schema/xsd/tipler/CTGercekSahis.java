/*
 * Binds one CT_GercekSahis element through JAXB field access. It holds a required CTKisi, an
 * optional TCKN string, a Gorev TextType and a CTIletisimBilgisi block. CTImza reuses this type
 * for its Imzalayan, YetkiDevreden and VekaletVeren elements.
 */
package urn.dpt.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_GercekSahis", propOrder = {
    "kisi",
    "tckn",
    "gorev",
    "iletisimBilgisi"
})
public class CTGercekSahis {

    @XmlElement(name = "Kisi", required = true)
    protected CTKisi kisi;
    // On read the adapter swaps tabs and line breaks for spaces, but it does not trim the value or
    // check its length or digits.
    @XmlElement(name = "TCKN")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String tckn;
    @XmlElement(name = "Gorev")
    protected TextType gorev;
    @XmlElement(name = "IletisimBilgisi")
    protected CTIletisimBilgisi iletisimBilgisi;

    public CTKisi getKisi() {
        return kisi;
    }

    public void setKisi(CTKisi value) {
        this.kisi = value;
    }

    // Binding goes by the field, so renaming these accessors leaves the XML unchanged.
    public String getTCKN() {
        return tckn;
    }

    public void setTCKN(String value) {
        this.tckn = value;
    }

    public TextType getGorev() {
        return gorev;
    }

    public void setGorev(TextType value) {
        this.gorev = value;
    }

    public CTIletisimBilgisi getIletisimBilgisi() {
        return iletisimBilgisi;
    }

    public void setIletisimBilgisi(CTIletisimBilgisi value) {
        this.iletisimBilgisi = value;
    }

}
