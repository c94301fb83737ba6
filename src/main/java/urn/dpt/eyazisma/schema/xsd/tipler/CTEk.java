/*
 * Maps one attachment entry of the CT_Ek schema type to and from XML through JAXB field access, so
 * JAXB reads and writes the fields directly and the plain getters and setters serve only
 * application code. Nested values go through CTId, STKodEkTuru and the UN/CEFACT TextType and
 * IdentifierType classes. CTEkler holds these entries in a list.
 */
package urn.dpt.eyazisma.schema.xsd.tipler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.IdentifierType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;
import urn.dpt.eyazisma.schema.xsd.kodekturu.STKodEkTuru;

/**
 * propOrder must list every mapped field in document order, so a new field has to be added here as
 * well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Ek", propOrder = {
    "id",
    "belgeNo",
    "tur",
    "dosyaAdi",
    "mimeTuru",
    "ad",
    "siraNo",
    "aciklama",
    "referans",
    "ozId",
    "imzaliMi"
})
public class CTEk {

    // Marked required, but nothing here checks it, so code reading an entry should still allow for
    // a null id when the element was missing.
    @XmlElement(name = "Id", required = true)
    protected CTId id;
    @XmlElement(name = "BelgeNo")
    protected String belgeNo;
    @XmlElement(name = "Tur", required = true)
    protected STKodEkTuru tur;
    @XmlElement(name = "DosyaAdi")
    protected String dosyaAdi;
    // The adapter turns tabs, carriage returns and line feeds into spaces on read and writes the
    // value unchanged, so a value set in code goes out as given.
    @XmlElement(name = "MimeTuru")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected String mimeTuru;
    @XmlElement(name = "Ad")
    protected TextType ad;
    // Boxed, so an absent element reads as null and a null value is left out on write.
    @XmlElement(name = "SiraNo")
    protected Integer siraNo;
    @XmlElement(name = "Aciklama")
    protected TextType aciklama;
    // The anyURI schema type does not change the Java side: the text is kept as a plain String
    // with no URI parsing or checking.
    @XmlElement(name = "Referans")
    @XmlSchemaType(name = "anyURI")
    protected String referans;
    @XmlElement(name = "OzId")
    protected IdentifierType ozId;
    @XmlElement(name = "ImzaliMi")
    protected Boolean imzaliMi;

    public CTId getId() {
        return id;
    }

    public void setId(CTId value) {
        this.id = value;
    }

    public String getBelgeNo() {
        return belgeNo;
    }

    public void setBelgeNo(String value) {
        this.belgeNo = value;
    }

    public STKodEkTuru getTur() {
        return tur;
    }

    public void setTur(STKodEkTuru value) {
        this.tur = value;
    }

    public String getDosyaAdi() {
        return dosyaAdi;
    }

    public void setDosyaAdi(String value) {
        this.dosyaAdi = value;
    }

    public String getMimeTuru() {
        return mimeTuru;
    }

    public void setMimeTuru(String value) {
        this.mimeTuru = value;
    }

    public TextType getAd() {
        return ad;
    }

    public void setAd(TextType value) {
        this.ad = value;
    }

    public Integer getSiraNo() {
        return siraNo;
    }

    public void setSiraNo(Integer value) {
        this.siraNo = value;
    }

    public TextType getAciklama() {
        return aciklama;
    }

    public void setAciklama(TextType value) {
        this.aciklama = value;
    }

    public String getReferans() {
        return referans;
    }

    public void setReferans(String value) {
        this.referans = value;
    }

    public IdentifierType getOzId() {
        return ozId;
    }

    public void setOzId(IdentifierType value) {
        this.ozId = value;
    }

    // Returns the boxed value, which is null when ImzaliMi was absent, so using it directly in a
    // condition throws NullPointerException in that case.
    public Boolean isImzaliMi() {
        return imzaliMi;
    }

    public void setImzaliMi(Boolean value) {
        this.imzaliMi = value;
    }

}
