package urn.cbddo.eyazisma.schema.xsd.ustveri;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

import urn.cbddo.eyazisma.schema.xsd.codelist.IdentifierType;
import urn.cbddo.eyazisma.schema.xsd.codelist.TextType;
import urn.cbddo.eyazisma.schema.xsd.kodguvenlik.STKodGuvenlikKodu;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitimListesi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTDogrulamaBilgisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTEkler;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTHEYSKListesi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgiler;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgiliListesi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOlusturan;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTSDPBilgisi;

/**
 * <p>Java class for CT_Ustveri complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Ustveri", namespace = "urn:dpt:eyazisma:schema:xsd:Ustveri-2", propOrder = {
    "belgeId",
    "konu",
    "guvenlikKodu",
    "guvenlikKoduGecerlilikTarihi",
    "mimeTuru",
    "ozId",
    "dagitimListesi",
    "ekler",
    "ilgiler",
    "dil",
    "olusturan",
    "ilgiliListesi",
    "dosyaAdi",
    "sdpBilgisi",
    "heyskListesi",
    "dogrulamaBilgisi"
})
@XmlRootElement(name = "UstVeri", namespace = "urn:dpt:eyazisma:schema:xsd:Ustveri-2")
public class CTUstveri {

    // Every child element is bound in the Tipler-2 namespace, not the Ustveri-2 namespace of the
    // root, so an incoming child under any other namespace does not fill these fields. Children
    // are written in propOrder order, and each name in that list must match a field here; renaming
    // a field without updating the list makes JAXB context creation fail. On unmarshal,
    // NormalizedStringAdapter turns each tab, carriage return and line feed in BelgeId into a
    // space, while a value set in code is written as given.
    @XmlElement(name = "BelgeId", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String belgeId;
    // Required only shapes a schema generated from this class. Nothing here rejects null, so Konu,
    // GuvenlikKodu, DagitimListesi, Olusturan, DosyaAdi and SdpBilgisi must be set before
    // marshalling if the output has to carry them.
    @XmlElement(name = "Konu", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", required = true)
    protected TextType konu;
    @XmlElement(name = "GuvenlikKodu", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", required = true)
    protected STKodGuvenlikKodu guvenlikKodu;
    // Optional but nillable: a null value is written as an empty element with xsi:nil="true"
    // rather than left out, and an element received that way reads back as null. A set value is
    // written in xs:dateTime form with whatever timezone the calendar holds.
    @XmlElement(name = "GuvenlikKoduGecerlilikTarihi", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar guvenlikKoduGecerlilikTarihi;
    // Both required and nillable, so null writes MimeTuru with xsi:nil="true" instead of dropping
    // the element. Line breaks and tabs in received text become spaces, as for BelgeId.
    @XmlElement(name = "MimeTuru", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", required = true, nillable = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected String mimeTuru;
    // This and the other fields without required or nillable are simply left out of the output
    // when null, and stay null when their element is absent on input.
    @XmlElement(name = "OzId", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2")
    protected IdentifierType ozId;
    @XmlElement(name = "DagitimListesi", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", required = true)
    protected CTDagitimListesi dagitimListesi;
    @XmlElement(name = "Ekler", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2")
    protected CTEkler ekler;
    @XmlElement(name = "Ilgiler", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2")
    protected CTIlgiler ilgiler;
    // Unlike BelgeId and MimeTuru, Dil and DosyaAdi have no adapter, so whitespace in them, line
    // breaks included, reaches the field exactly as received.
    @XmlElement(name = "Dil", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2")
    protected String dil;
    @XmlElement(name = "Olusturan", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", required = true)
    protected CTOlusturan olusturan;
    @XmlElement(name = "IlgiliListesi", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2")
    protected CTIlgiliListesi ilgiliListesi;
    @XmlElement(name = "DosyaAdi", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", required = true)
    protected String dosyaAdi;
    @XmlElement(name = "SdpBilgisi", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", required = true)
    protected CTSDPBilgisi sdpBilgisi;
    @XmlElement(name = "HeyskListesi", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2")
    protected CTHEYSKListesi heyskListesi;
    @XmlElement(name = "DogrulamaBilgisi", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2")
    protected CTDogrulamaBilgisi dogrulamaBilgisi;

    /**
     * Gets the value of the belgeId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBelgeId() {
        // The getters hand back the stored reference, not a copy, so changing a returned object
        // changes this metadata.
        return belgeId;
    }

    /**
     * Sets the value of the belgeId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBelgeId(String value) {
        // The setters store the reference they are given without checks; passing null clears the
        // field, which then follows that element's nillable rule when written.
        this.belgeId = value;
    }

    /**
     * Gets the value of the konu property.
     *
     * @return
     *     possible object is
     *     {@link TextType }
     *
     */
    public TextType getKonu() {
        return konu;
    }

    /**
     * Sets the value of the konu property.
     *
     * @param value
     *     allowed object is
     *     {@link TextType }
     *
     */
    public void setKonu(TextType value) {
        this.konu = value;
    }

    /**
     * Gets the value of the guvenlikKodu property.
     *
     * @return
     *     possible object is
     *     {@link STKodGuvenlikKodu }
     *
     */
    public STKodGuvenlikKodu getGuvenlikKodu() {
        return guvenlikKodu;
    }

    /**
     * Sets the value of the guvenlikKodu property.
     *
     * @param value
     *     allowed object is
     *     {@link STKodGuvenlikKodu }
     *
     */
    public void setGuvenlikKodu(STKodGuvenlikKodu value) {
        this.guvenlikKodu = value;
    }

    /**
     * Gets the value of the guvenlikKoduGecerlilikTarihi property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getGuvenlikKoduGecerlilikTarihi() {
        return guvenlikKoduGecerlilikTarihi;
    }

    /**
     * Sets the value of the guvenlikKoduGecerlilikTarihi property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setGuvenlikKoduGecerlilikTarihi(XMLGregorianCalendar value) {
        this.guvenlikKoduGecerlilikTarihi = value;
    }

    /**
     * Gets the value of the mimeTuru property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMimeTuru() {
        return mimeTuru;
    }

    /**
     * Sets the value of the mimeTuru property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMimeTuru(String value) {
        this.mimeTuru = value;
    }

    /**
     * Gets the value of the ozId property.
     *
     * @return
     *     possible object is
     *     {@link IdentifierType }
     *
     */
    public IdentifierType getOzId() {
        return ozId;
    }

    /**
     * Sets the value of the ozId property.
     *
     * @param value
     *     allowed object is
     *     {@link IdentifierType }
     *
     */
    public void setOzId(IdentifierType value) {
        this.ozId = value;
    }

    /**
     * Gets the value of the dagitimListesi property.
     *
     * @return
     *     possible object is
     *     {@link CTDagitimListesi }
     *
     */
    public CTDagitimListesi getDagitimListesi() {
        return dagitimListesi;
    }

    /**
     * Sets the value of the dagitimListesi property.
     *
     * @param value
     *     allowed object is
     *     {@link CTDagitimListesi }
     *
     */
    public void setDagitimListesi(CTDagitimListesi value) {
        this.dagitimListesi = value;
    }

    /**
     * Gets the value of the ekler property.
     *
     * @return
     *     possible object is
     *     {@link CTEkler }
     *
     */
    public CTEkler getEkler() {
        return ekler;
    }

    /**
     * Sets the value of the ekler property.
     *
     * @param value
     *     allowed object is
     *     {@link CTEkler }
     *
     */
    public void setEkler(CTEkler value) {
        this.ekler = value;
    }

    /**
     * Gets the value of the ilgiler property.
     *
     * @return
     *     possible object is
     *     {@link CTIlgiler }
     *
     */
    public CTIlgiler getIlgiler() {
        return ilgiler;
    }

    /**
     * Sets the value of the ilgiler property.
     *
     * @param value
     *     allowed object is
     *     {@link CTIlgiler }
     *
     */
    public void setIlgiler(CTIlgiler value) {
        this.ilgiler = value;
    }

    /**
     * Gets the value of the dil property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDil() {
        return dil;
    }

    /**
     * Sets the value of the dil property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDil(String value) {
        this.dil = value;
    }

    /**
     * Gets the value of the olusturan property.
     *
     * @return
     *     possible object is
     *     {@link CTOlusturan }
     *
     */
    public CTOlusturan getOlusturan() {
        return olusturan;
    }

    /**
     * Sets the value of the olusturan property.
     *
     * @param value
     *     allowed object is
     *     {@link CTOlusturan }
     *
     */
    public void setOlusturan(CTOlusturan value) {
        this.olusturan = value;
    }

    /**
     * Gets the value of the ilgiliListesi property.
     *
     * @return
     *     possible object is
     *     {@link CTIlgiliListesi }
     *
     */
    public CTIlgiliListesi getIlgiliListesi() {
        return ilgiliListesi;
    }

    /**
     * Sets the value of the ilgiliListesi property.
     *
     * @param value
     *     allowed object is
     *     {@link CTIlgiliListesi }
     *
     */
    public void setIlgiliListesi(CTIlgiliListesi value) {
        this.ilgiliListesi = value;
    }

    /**
     * Gets the value of the dosyaAdi property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDosyaAdi() {
        return dosyaAdi;
    }

    /**
     * Sets the value of the dosyaAdi property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDosyaAdi(String value) {
        this.dosyaAdi = value;
    }

    /**
     * Gets the value of the sdpBilgisi property.
     *
     * @return
     *     possible object is
     *     {@link CTSDPBilgisi }
     *
     */
    public CTSDPBilgisi getSdpBilgisi() {
        return sdpBilgisi;
    }

    /**
     * Sets the value of the sdpBilgisi property.
     *
     * @param value
     *     allowed object is
     *     {@link CTSDPBilgisi }
     *
     */
    public void setSdpBilgisi(CTSDPBilgisi value) {
        this.sdpBilgisi = value;
    }

    /**
     * Gets the value of the heyskListesi property.
     *
     * @return
     *     possible object is
     *     {@link CTHEYSKListesi }
     *
     */
    public CTHEYSKListesi getHeyskListesi() {
        return heyskListesi;
    }

    /**
     * Sets the value of the heyskListesi property.
     *
     * @param value
     *     allowed object is
     *     {@link CTHEYSKListesi }
     *
     */
    public void setHeyskListesi(CTHEYSKListesi value) {
        this.heyskListesi = value;
    }

    /**
     * Gets the value of the dogrulamaBilgisi property.
     *
     * @return
     *     possible object is
     *     {@link CTDogrulamaBilgisi }
     *
     */
    public CTDogrulamaBilgisi getDogrulamaBilgisi() {
        return dogrulamaBilgisi;
    }

    /**
     * Sets the value of the dogrulamaBilgisi property.
     *
     * @param value
     *     allowed object is
     *     {@link CTDogrulamaBilgisi }
     *
     */
    public void setDogrulamaBilgisi(CTDogrulamaBilgisi value) {
        this.dogrulamaBilgisi = value;
    }

}
