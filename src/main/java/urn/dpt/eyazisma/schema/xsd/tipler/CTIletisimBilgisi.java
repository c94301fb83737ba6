/*
 * Binds a CT_IletisimBilgisi contact block through JAXB field access, so the fields are read and
 * written directly and the accessors only store and return them. Six elements are plain Strings,
 * Adres is a TextType, and Il, Ilce and Ulke are NameType values. CTGercekSahis embeds this block
 * as its IletisimBilgisi element.
 */
package urn.dpt.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.NameType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;

/**
 * propOrder fixes the element sequence on write, so a renamed or added field has to be reflected
 * here or the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_IletisimBilgisi", propOrder = {
    "telefon",
    "telefonDiger",
    "ePosta",
    "kepAdresi",
    "faks",
    "webAdresi",
    "adres",
    "il",
    "ilce",
    "ulke"
})
public class CTIletisimBilgisi {

    // None of these elements is marked required, so a field left null is simply omitted on write.
    // The String values are stored with no format check on phone, fax, e-mail or web text.
    @XmlElement(name = "Telefon")
    protected String telefon;
    @XmlElement(name = "TelefonDiger")
    protected String telefonDiger;
    @XmlElement(name = "EPosta")
    protected String ePosta;
    @XmlElement(name = "KepAdresi")
    protected String kepAdresi;
    @XmlElement(name = "Faks")
    protected String faks;
    @XmlElement(name = "WebAdresi")
    protected String webAdresi;
    // Adres uses TextType while Il, Ilce and Ulke use NameType, so each has to be built through
    // its own UN/CEFACT class, not set from a plain string.
    @XmlElement(name = "Adres")
    protected TextType adres;
    @XmlElement(name = "Il")
    protected NameType il;
    @XmlElement(name = "Ilce")
    protected NameType ilce;
    @XmlElement(name = "Ulke")
    protected NameType ulke;

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String value) {
        this.telefon = value;
    }

    public String getTelefonDiger() {
        return telefonDiger;
    }

    public void setTelefonDiger(String value) {
        this.telefonDiger = value;
    }

    public String getEPosta() {
        return ePosta;
    }

    public void setEPosta(String value) {
        this.ePosta = value;
    }

    public String getKepAdresi() {
        return kepAdresi;
    }

    public void setKepAdresi(String value) {
        this.kepAdresi = value;
    }

    public String getFaks() {
        return faks;
    }

    public void setFaks(String value) {
        this.faks = value;
    }

    public String getWebAdresi() {
        return webAdresi;
    }

    public void setWebAdresi(String value) {
        this.webAdresi = value;
    }

    // Returns the stored object itself rather than a copy, so changes made to the returned
    // TextType show up in this block.
    public TextType getAdres() {
        return adres;
    }

    public void setAdres(TextType value) {
        this.adres = value;
    }

    public NameType getIl() {
        return il;
    }

    public void setIl(NameType value) {
        this.il = value;
    }

    public NameType getIlce() {
        return ilce;
    }

    public void setIlce(NameType value) {
        this.ilce = value;
    }

    public NameType getUlke() {
        return ulke;
    }

    public void setUlke(NameType value) {
        this.ulke = value;
    }

}
