/*
 * Gives JAXB two kinds of factory methods for the schema types in the imported packages. The plain
 * creators return a new, empty instance of one bound class. The element creators wrap a value in a
 * JAXBElement that carries one of the fixed qualified names held in the static QName fields. Their
 * @XmlElementDecl annotations tell a JAXBContext that includes this registry which global element
 * name belongs to which Java type, so such values can be marshalled as named elements and read
 * back. The class keeps no instance state, and every method builds a fresh object, so calls can
 * come in any order.
 */
package urn.cbddo.eyazisma.schema.xsd;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

import urn.cbddo.eyazisma.schema.xsd.belgeHedef.CTBelgeHedef;
import urn.cbddo.eyazisma.schema.xsd.codelist.CodeType;
import urn.cbddo.eyazisma.schema.xsd.codelist.IdentifierType;
import urn.cbddo.eyazisma.schema.xsd.codelist.MeasureType;
import urn.cbddo.eyazisma.schema.xsd.codelist.NameType;
import urn.cbddo.eyazisma.schema.xsd.codelist.QuantityType;
import urn.cbddo.eyazisma.schema.xsd.codelist.TextType;
import urn.cbddo.eyazisma.schema.xsd.kodguvenlik.STKodGuvenlikKodu;
import urn.cbddo.eyazisma.schema.xsd.nihaiOzet.CTNihaiOzet;
import urn.cbddo.eyazisma.schema.xsd.nihaiUstveri.CTNihaiUstveri;
import urn.cbddo.eyazisma.schema.xsd.paketOzeti.CTDigestItem;
import urn.cbddo.eyazisma.schema.xsd.paketOzeti.CTDigestMethod;
import urn.cbddo.eyazisma.schema.xsd.paketOzeti.CTPaketOzeti;
import urn.cbddo.eyazisma.schema.xsd.paketOzeti.CTReference;
import urn.cbddo.eyazisma.schema.xsd.parafOzeti.CTParafOzeti;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTBelgeImza;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitimListesi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTEk;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTEkler;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTHEYSK;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTHEYSKListesi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTHedef;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTHedefListesi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTId;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTIletisimBilgisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgiler;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgili;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgiliListesi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTImza;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTImzaListesi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKonulmamisEk;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKonulmamisEkListesi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOlusturan;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOzet;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOzetAlgoritmasi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTSDP;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTSDPBilgisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTSDPListesi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTSifreliIcerikBilgisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTTuzelSahis;
import urn.cbddo.eyazisma.schema.xsd.ustveri.CTUstveri;

@XmlRegistry
public class ObjectFactory {

    private final static QName _ParafOzeti_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:ParafOzeti-2", "ParafOzeti");
    /**
     * Twenty-four of these names live in the Tipler-2 namespace. PaketOzeti-2 declares five:
     * DigestMethod, DigestItem, DigestValue, Reference and PaketOzeti. ParafOzeti-2, Ustveri-2,
     * BelgeHedef-2, BelgeImza-2, NihaiOzet-2 and NihaiUstveri-2 each declare one element here.
     */
    private final static QName _HedefListesi_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "HedefListesi");
    private final static QName _DigestMethod_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:PaketOzeti-2", "DigestMethod");
    private final static QName _KonulmamisEkListesi_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "KonulmamisEkListesi");
    private final static QName _Ilgiler_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "Ilgiler");
    /**
     * MimeTuru, BelgeId, DosyaNo, BelgeNo, Dil and DosyaAdi are the names whose elements carry a
     * bare String rather than a schema class.
     */
    private final static QName _MimeTuru_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "MimeTuru");
    private final static QName _SifreliIcerikBilgisi_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "SifreliIcerikBilgisi");
    private final static QName _BelgeId_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "BelgeId");
    private final static QName _ImzaListesi_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "ImzaListesi");
    private final static QName _DosyaNo_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "DosyaNo");
    private final static QName _UstVeri_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Ustveri-2", "UstVeri");
    private final static QName _GuvenlikKodu_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "GuvenlikKodu");
    private final static QName _DigestItem_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:PaketOzeti-2", "DigestItem");
    private final static QName _DagitimListesi_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "DagitimListesi");
    /**
     * BelgeImzalar in Tipler-2 and BelgeImza in BelgeImza-2 are two distinct element names that
     * both wrap CTBelgeImza. The creator method chosen, not the value's type, decides which
     * element name is written.
     */
    private final static QName _BelgeImzalar_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "BelgeImzalar");
    /**
     * GuvenlikKoduGecerlilikTarihi, ImhaTarihi and Tarih are the three names bound to
     * XMLGregorianCalendar values.
     */
    private final static QName _GuvenlikKoduGecerlilikTarihi_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "GuvenlikKoduGecerlilikTarihi");
    private final static QName _BelgeHedef_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:BelgeHedef-2", "BelgeHedef");
    private final static QName _BelgeNo_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "BelgeNo");
    /**
     * DigestValue is the only name here whose element content is a byte array.
     */
    private final static QName _DigestValue_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:PaketOzeti-2", "DigestValue");
    private final static QName _BelgeImza_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:BelgeImza-2", "BelgeImza");
    private final static QName _Reference_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:PaketOzeti-2", "Reference");
    private final static QName _Olusturan_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "Olusturan");
    private final static QName _ImhaTarihi_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "ImhaTarihi");
    private final static QName _Ekler_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "Ekler");
    private final static QName _Konu_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "Konu");
    private final static QName _PaketOzeti_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:PaketOzeti-2", "PaketOzeti");
    private final static QName _Tarih_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "Tarih");
    private final static QName _Dil_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "Dil");
    private final static QName _IlgiliListesi_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "IlgiliListesi");
    private final static QName _NihaiOzet_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:NihaiOzet-2", "NihaiOzet");
    private final static QName _SdpBilgisi_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "SdpBilgisi");
    private final static QName _NihaiUstVeri_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:NihaiUstveri-2", "NihaiUstVeri");
    private final static QName _OzId_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "OzId");
    private final static QName _DosyaAdi_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "DosyaAdi");
    private final static QName _HeyskListesi_QNAME = new QName("urn:dpt:eyazisma:schema:xsd:Tipler-2", "HeyskListesi");

    /**
     * JAXB may instantiate the registry reflectively, so the public no-argument constructor has to
     * remain. There is nothing to initialise beyond the static QNames.
     */
    public ObjectFactory() {
    }

    /**
     * Each plain creator calls the no-argument constructor of one bound class and returns the
     * object unwrapped, with no fields set. Callers can build a tree from these objects and then
     * wrap its root with one of the element creators below, so that it marshals under a named
     * element.
     */
    public CTParafOzeti createCTParafOzeti() {
        return new CTParafOzeti();
    }

    /**
     * CTDigestItem, CTReference, CTDigestMethod and CTPaketOzeti come from the paketOzeti package.
     * Their matching element creators all use the PaketOzeti-2 namespace.
     */
    public CTDigestItem createCTDigestItem() {
        return new CTDigestItem();
    }

    public CTReference createCTReference() {
        return new CTReference();
    }

    public CTDigestMethod createCTDigestMethod() {
        return new CTDigestMethod();
    }

    public CTPaketOzeti createCTPaketOzeti() {
        return new CTPaketOzeti();
    }

    /**
     * IdentifierType, like TextType, MeasureType, NameType, QuantityType and CodeType further
     * down, comes from the codelist package. It is created here the same way as the schema
     * classes.
     */
    public IdentifierType createIdentifierType() {
        return new IdentifierType();
    }

    public CTDagitimListesi createCTDagitimListesi() {
        return new CTDagitimListesi();
    }

    public CTHEYSKListesi createCTHEYSKListesi() {
        return new CTHEYSKListesi();
    }

    public CTHEYSK createCTHEYSK() {
        return new CTHEYSK();
    }

    /**
     * The same CTBelgeImza instance type is later wrapped by two different element creators,
     * BelgeImzalar and BelgeImza.
     */
    public CTBelgeImza createCTBelgeImza() {
        return new CTBelgeImza();
    }

    public CTIlgiliListesi createCTIlgiliListesi() {
        return new CTIlgiliListesi();
    }

    public CTSDPBilgisi createCTSDPBilgisi() {
        return new CTSDPBilgisi();
    }

    /**
     * TextType is the content type of the Konu element, so build one here before calling
     * createKonu.
     */
    public TextType createTextType() {
        return new TextType();
    }

    public CTEkler createCTEkler() {
        return new CTEkler();
    }

    public CTOlusturan createCTOlusturan() {
        return new CTOlusturan();
    }

    public CTImzaListesi createCTImzaListesi() {
        return new CTImzaListesi();
    }

    public CTSifreliIcerikBilgisi createCTSifreliIcerikBilgisi() {
        return new CTSifreliIcerikBilgisi();
    }

    public CTIlgiler createCTIlgiler() {
        return new CTIlgiler();
    }

    public CTKonulmamisEkListesi createCTKonulmamisEkListesi() {
        return new CTKonulmamisEkListesi();
    }

    public CTHedefListesi createCTHedefListesi() {
        return new CTHedefListesi();
    }

    public CTEk createCTEk() {
        return new CTEk();
    }

    public CTIlgi createCTIlgi() {
        return new CTIlgi();
    }

    public CTHedef createCTHedef() {
        return new CTHedef();
    }

    /**
     * These creators, through createCTKurumKurulus, all build classes from the tipler package.
     * Only some of them have an element creator of their own below; the rest appear only nested
     * inside other types.
     */
    public CTOzetAlgoritmasi createCTOzetAlgoritmasi() {
        return new CTOzetAlgoritmasi();
    }

    public CTIletisimBilgisi createCTIletisimBilgisi() {
        return new CTIletisimBilgisi();
    }

    public CTImza createCTImza() {
        return new CTImza();
    }

    public CTTuzelSahis createCTTuzelSahis() {
        return new CTTuzelSahis();
    }

    public CTSDPListesi createCTSDPListesi() {
        return new CTSDPListesi();
    }

    public CTKisi createCTKisi() {
        return new CTKisi();
    }

    public CTId createCTId() {
        return new CTId();
    }

    public CTIlgili createCTIlgili() {
        return new CTIlgili();
    }

    public CTDagitim createCTDagitim() {
        return new CTDagitim();
    }

    public CTKonulmamisEk createCTKonulmamisEk() {
        return new CTKonulmamisEk();
    }

    public CTSDP createCTSDP() {
        return new CTSDP();
    }

    public CTOzet createCTOzet() {
        return new CTOzet();
    }

    public CTGercekSahis createCTGercekSahis() {
        return new CTGercekSahis();
    }

    public CTKurumKurulus createCTKurumKurulus() {
        return new CTKurumKurulus();
    }

    /**
     * The codelist value types MeasureType, NameType, QuantityType and CodeType have no element
     * creator in this registry. They are only constructed here.
     */
    public MeasureType createMeasureType() {
        return new MeasureType();
    }

    public NameType createNameType() {
        return new NameType();
    }

    public QuantityType createQuantityType() {
        return new QuantityType();
    }

    public CodeType createCodeType() {
        return new CodeType();
    }

    /**
     * CTNihaiUstveri, CTBelgeHedef, CTNihaiOzet and CTUstveri each come from a package with its
     * own namespace. Each pairs with exactly one element creator below.
     */
    public CTNihaiUstveri createCTNihaiUstveri() {
        return new CTNihaiUstveri();
    }

    public CTBelgeHedef createCTBelgeHedef() {
        return new CTBelgeHedef();
    }

    public CTNihaiOzet createCTNihaiOzet() {
        return new CTNihaiOzet();
    }

    public CTUstveri createCTUstveri() {
        return new CTUstveri();
    }

    /**
     * Each element creator builds a JAXBElement from this method's QName, the class object as
     * declared type, a null scope and the given value. The null scope marks the element as global
     * rather than local to an enclosing type. A null value is accepted, and the resulting element
     * reports true from isNil().
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:ParafOzeti-2", name = "ParafOzeti")
    public JAXBElement<CTParafOzeti> createParafOzeti(CTParafOzeti value) {
        return new JAXBElement<>(_ParafOzeti_QNAME, CTParafOzeti.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "HedefListesi")
    public JAXBElement<CTHedefListesi> createHedefListesi(CTHedefListesi value) {
        return new JAXBElement<>(_HedefListesi_QNAME, CTHedefListesi.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:PaketOzeti-2", name = "DigestMethod")
    public JAXBElement<CTDigestMethod> createDigestMethod(CTDigestMethod value) {
        return new JAXBElement<>(_DigestMethod_QNAME, CTDigestMethod.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "KonulmamisEkListesi")
    public JAXBElement<CTKonulmamisEkListesi> createKonulmamisEkListesi(CTKonulmamisEkListesi value) {
        return new JAXBElement<>(_KonulmamisEkListesi_QNAME, CTKonulmamisEkListesi.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "Ilgiler")
    public JAXBElement<CTIlgiler> createIlgiler(CTIlgiler value) {
        return new JAXBElement<>(_Ilgiler_QNAME, CTIlgiler.class, null, value);
    }

    /**
     * On unmarshalling, NormalizedStringAdapter replaces every tab, carriage return and line feed
     * in the element text with a space, so "a\tb" arrives as "a b". Marshalling passes the string
     * through unchanged.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "MimeTuru")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    public JAXBElement<String> createMimeTuru(String value) {
        return new JAXBElement<>(_MimeTuru_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "SifreliIcerikBilgisi")
    public JAXBElement<CTSifreliIcerikBilgisi> createSifreliIcerikBilgisi(CTSifreliIcerikBilgisi value) {
        return new JAXBElement<>(_SifreliIcerikBilgisi_QNAME, CTSifreliIcerikBilgisi.class, null, value);
    }

    /**
     * BelgeId gets the same replacement as MimeTuru. The adapter neither trims nor collapses runs
     * of spaces, so "  x  " keeps its spaces, and a line break inside the text becomes a single
     * space.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "BelgeId")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    public JAXBElement<String> createBelgeId(String value) {
        return new JAXBElement<>(_BelgeId_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "ImzaListesi")
    public JAXBElement<CTImzaListesi> createImzaListesi(CTImzaListesi value) {
        return new JAXBElement<>(_ImzaListesi_QNAME, CTImzaListesi.class, null, value);
    }

    /**
     * DosyaNo has no adapter, so its text is kept exactly as read, line breaks and tabs included.
     * The same holds for BelgeNo, Dil and DosyaAdi.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "DosyaNo")
    public JAXBElement<String> createDosyaNo(String value) {
        return new JAXBElement<>(_DosyaNo_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Ustveri-2", name = "UstVeri")
    public JAXBElement<CTUstveri> createUstVeri(CTUstveri value) {
        return new JAXBElement<>(_UstVeri_QNAME, CTUstveri.class, null, value);
    }

    /**
     * GuvenlikKodu carries an STKodGuvenlikKodu value rather than a String. How that value appears
     * as text is set by its own class, not by anything in this method.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "GuvenlikKodu")
    public JAXBElement<STKodGuvenlikKodu> createGuvenlikKodu(STKodGuvenlikKodu value) {
        return new JAXBElement<>(_GuvenlikKodu_QNAME, STKodGuvenlikKodu.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:PaketOzeti-2", name = "DigestItem")
    public JAXBElement<CTDigestItem> createDigestItem(CTDigestItem value) {
        return new JAXBElement<>(_DigestItem_QNAME, CTDigestItem.class, null, value);
    }

    /**
     * DagitimListesi, HeyskListesi and the other list-named creators wrap the container class, not
     * a single entry. Entries go inside the container object before it is wrapped.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "DagitimListesi")
    public JAXBElement<CTDagitimListesi> createDagitimListesi(CTDagitimListesi value) {
        return new JAXBElement<>(_DagitimListesi_QNAME, CTDagitimListesi.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "HeyskListesi")
    public JAXBElement<CTHEYSKListesi> createHeyskListesi(CTHEYSKListesi value) {
        return new JAXBElement<>(_HeyskListesi_QNAME, CTHEYSKListesi.class, null, value);
    }

    /**
     * The value type is the same as createBelgeImza, but this element is written under the
     * Tipler-2 namespace with the local name BelgeImzalar. Choosing the wrong one of the two
     * yields a differently named element even though the content is identical.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "BelgeImzalar")
    public JAXBElement<CTBelgeImza> createBelgeImzalar(CTBelgeImza value) {
        return new JAXBElement<>(_BelgeImzalar_QNAME, CTBelgeImza.class, null, value);
    }

    /**
     * The text written for a calendar value follows the fields set on it, as chosen by
     * XMLGregorianCalendar.toXMLFormat. A calendar with only year, month and day defined prints as
     * a plain date with no time part, so the caller controls the form by which fields it sets.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "GuvenlikKoduGecerlilikTarihi")
    public JAXBElement<XMLGregorianCalendar> createGuvenlikKoduGecerlilikTarihi(XMLGregorianCalendar value) {
        return new JAXBElement<>(_GuvenlikKoduGecerlilikTarihi_QNAME, XMLGregorianCalendar.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:BelgeHedef-2", name = "BelgeHedef")
    public JAXBElement<CTBelgeHedef> createBelgeHedef(CTBelgeHedef value) {
        return new JAXBElement<>(_BelgeHedef_QNAME, CTBelgeHedef.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "BelgeNo")
    public JAXBElement<String> createBelgeNo(String value) {
        return new JAXBElement<>(_BelgeNo_QNAME, String.class, null, value);
    }

    /**
     * With no adapter or schema-type annotation, JAXB writes a byte[] as base64 text and decodes
     * it back on reading. For example, the three bytes 1, 2, 3 become "AQID".
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:PaketOzeti-2", name = "DigestValue")
    public JAXBElement<byte[]> createDigestValue(byte[] value) {
        return new JAXBElement<>(_DigestValue_QNAME, byte[].class, null, ((byte[]) value));
    }

    /**
     * This creator writes the BelgeImza element in the BelgeImza-2 namespace, separate from the
     * Tipler-2 BelgeImzalar element built from the same type.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:BelgeImza-2", name = "BelgeImza")
    public JAXBElement<CTBelgeImza> createBelgeImza(CTBelgeImza value) {
        return new JAXBElement<>(_BelgeImza_QNAME, CTBelgeImza.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:PaketOzeti-2", name = "Reference")
    public JAXBElement<CTReference> createReference(CTReference value) {
        return new JAXBElement<>(_Reference_QNAME, CTReference.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "Olusturan")
    public JAXBElement<CTOlusturan> createOlusturan(CTOlusturan value) {
        return new JAXBElement<>(_Olusturan_QNAME, CTOlusturan.class, null, value);
    }

    /**
     * ImhaTarihi follows the same calendar rules as GuvenlikKoduGecerlilikTarihi: its lexical form
     * depends only on which calendar fields are set.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "ImhaTarihi")
    public JAXBElement<XMLGregorianCalendar> createImhaTarihi(XMLGregorianCalendar value) {
        return new JAXBElement<>(_ImhaTarihi_QNAME, XMLGregorianCalendar.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "Ekler")
    public JAXBElement<CTEkler> createEkler(CTEkler value) {
        return new JAXBElement<>(_Ekler_QNAME, CTEkler.class, null, value);
    }

    /**
     * Konu wraps a TextType from the codelist package, not a bare String. Any attributes that
     * TextType defines travel with the element text.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "Konu")
    public JAXBElement<TextType> createKonu(TextType value) {
        return new JAXBElement<>(_Konu_QNAME, TextType.class, null, value);
    }

    /**
     * PaketOzeti is built from CTPaketOzeti, whose parts can be created through createCTReference,
     * createCTDigestMethod and createCTDigestItem. Their own element creators exist for writing
     * them standalone.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:PaketOzeti-2", name = "PaketOzeti")
    public JAXBElement<CTPaketOzeti> createPaketOzeti(CTPaketOzeti value) {
        return new JAXBElement<>(_PaketOzeti_QNAME, CTPaketOzeti.class, null, value);
    }

    /**
     * Tarih takes an XMLGregorianCalendar as well. Its date or dateTime form is set by the defined
     * fields, exactly as for the other two calendar elements.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "Tarih")
    public JAXBElement<XMLGregorianCalendar> createTarih(XMLGregorianCalendar value) {
        return new JAXBElement<>(_Tarih_QNAME, XMLGregorianCalendar.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "Dil")
    public JAXBElement<String> createDil(String value) {
        return new JAXBElement<>(_Dil_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "IlgiliListesi")
    public JAXBElement<CTIlgiliListesi> createIlgiliListesi(CTIlgiliListesi value) {
        return new JAXBElement<>(_IlgiliListesi_QNAME, CTIlgiliListesi.class, null, value);
    }

    /**
     * NihaiOzet and NihaiUstVeri each use their own namespace. They are global elements like the
     * rest, so either can be the root of a marshalled document.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:NihaiOzet-2", name = "NihaiOzet")
    public JAXBElement<CTNihaiOzet> createNihaiOzet(CTNihaiOzet value) {
        return new JAXBElement<>(_NihaiOzet_QNAME, CTNihaiOzet.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "SdpBilgisi")
    public JAXBElement<CTSDPBilgisi> createSdpBilgisi(CTSDPBilgisi value) {
        return new JAXBElement<>(_SdpBilgisi_QNAME, CTSDPBilgisi.class, null, value);
    }

    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:NihaiUstveri-2", name = "NihaiUstVeri")
    public JAXBElement<CTNihaiUstveri> createNihaiUstVeri(CTNihaiUstveri value) {
        return new JAXBElement<>(_NihaiUstVeri_QNAME, CTNihaiUstveri.class, null, value);
    }

    /**
     * OzId wraps an IdentifierType from the codelist package rather than a String, unlike BelgeId,
     * which is a normalized String.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "OzId")
    public JAXBElement<IdentifierType> createOzId(IdentifierType value) {
        return new JAXBElement<>(_OzId_QNAME, IdentifierType.class, null, value);
    }

    /**
     * DosyaAdi is the last String-valued element and, like DosyaNo, has no normalizing adapter, so
     * whitespace in the name reaches the caller unchanged.
     */
    @XmlElementDecl(namespace = "urn:dpt:eyazisma:schema:xsd:Tipler-2", name = "DosyaAdi")
    public JAXBElement<String> createDosyaAdi(String value) {
        return new JAXBElement<>(_DosyaAdi_QNAME, String.class, null, value);
    }

}
