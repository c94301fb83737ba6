package urn.dpt.eyazisma.schema.xsd.ustveri;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.IdentifierType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;
import urn.dpt.eyazisma.schema.xsd.kodguvenlik.STKodGuvenlikKodu;
import urn.dpt.eyazisma.schema.xsd.tipler.CTDagitimListesi;
import urn.dpt.eyazisma.schema.xsd.tipler.CTEkler;
import urn.dpt.eyazisma.schema.xsd.tipler.CTIlgiler;
import urn.dpt.eyazisma.schema.xsd.tipler.CTIlgiliListesi;
import urn.dpt.eyazisma.schema.xsd.tipler.CTOlusturan;

/**
 * <p>Java class for CT_Ustveri complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Ustveri", namespace = "urn:dpt:eyazisma:schema:xsd:Ustveri-1", propOrder = {
    "belgeId",
    "konu",
    "tarih",
    "belgeNo",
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
    "dosyaAdi"
})
@XmlRootElement(name = "UstVeri", namespace = "urn:dpt:eyazisma:schema:xsd:Ustveri-1")
public class CTUstveri {

    @XmlElement(name = "BelgeId", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String belgeId;
    @XmlElement(name = "Konu", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1", required = true)
    protected TextType konu;
    @XmlElement(name = "Tarih", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar tarih;
    @XmlElement(name = "BelgeNo", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1")
    protected String belgeNo;
    @XmlElement(name = "GuvenlikKodu", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1", required = true)
    protected STKodGuvenlikKodu guvenlikKodu;
    @XmlElement(name = "GuvenlikKoduGecerlilikTarihi", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1", nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar guvenlikKoduGecerlilikTarihi;
    @XmlElement(name = "MimeTuru", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1", required = true, nillable = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected String mimeTuru;
    @XmlElement(name = "OzId", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1")
    protected IdentifierType ozId;
    @XmlElement(name = "DagitimListesi", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1", required = true)
    protected CTDagitimListesi dagitimListesi;
    @XmlElement(name = "Ekler", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1")
    protected CTEkler ekler;
    @XmlElement(name = "Ilgiler", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1")
    protected CTIlgiler ilgiler;
    @XmlElement(name = "Dil", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1")
    protected String dil;
    @XmlElement(name = "Olusturan", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1", required = true)
    protected CTOlusturan olusturan;
    @XmlElement(name = "IlgiliListesi", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1")
    protected CTIlgiliListesi ilgiliListesi;
    @XmlElement(name = "DosyaAdi", namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-1", required = true)
    protected String dosyaAdi;

    /**
     * Gets the value of the belgeId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBelgeId() {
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
     * Gets the value of the tarih property.
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getTarih() {
        return tarih;
    }

    /**
     * Sets the value of the tarih property.
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setTarih(XMLGregorianCalendar value) {
        this.tarih = value;
    }

    /**
     * Gets the value of the belgeNo property.
     * @return possible object is {@link String }
     */
    public String getBelgeNo() {
        return belgeNo;
    }

    /**
     * Sets the value of the belgeNo property.
     * @param value allowed object is {@link String }
     */
    public void setBelgeNo(String value) {
        this.belgeNo = value;
    }

}
