/*
 * Calls the static converters of EYazismaV20ToV13ConvertUtil on hand-built v2.0 objects and reads
 * the v1.3 results. The first test checks that a distribution entry, a natural-person creator and
 * a legal-entity related party keep their codes, names, identifiers and contact details. The
 * second checks that choices left empty in v2.0 come out as null, not as empty objects. Two small
 * helpers build the institution and the name values.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import urn.cbddo.eyazisma.schema.xsd.codelist.IdentifierType;
import urn.cbddo.eyazisma.schema.xsd.codelist.NameType;
import urn.cbddo.eyazisma.schema.xsd.codelist.TextType;
import urn.cbddo.eyazisma.schema.xsd.koddagitimturu.STKodDagitimTuru;
import urn.cbddo.eyazisma.schema.xsd.kodivedilik.STKodIvedilik;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTIletisimBilgisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgili;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTImza;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOlusturan;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTTuzelSahis;

class EYazismaV20ToV13ConvertUtilTest {

    @Test
    void distributionCreatorAndRelatedPartyKeepTheirValues() {
        CTDagitim dagitim = new CTDagitim();
        dagitim.setKurumKurulus(kurum("11223344", "Örnek Müdürlüğü"));
        // A legal entity is also set on this entry. The converted entry must still carry only the
        // institution, as checked at the end of this block.
        dagitim.setTuzelSahis(new CTTuzelSahis());
        dagitim.setDagitimTuru(STKodDagitimTuru.BLG);
        dagitim.setIvedilik(STKodIvedilik.GNL);

        urn.dpt.eyazisma.schema.xsd.tipler.CTDagitim d13 = EYazismaV20ToV13ConvertUtil.convertV20CTDagitimToV13(dagitim);
        // Enum codes are compared by their string values, since the v1.3 types are separate enums.
        assertEquals("BLG", d13.getDagitimTuru().value());
        assertEquals("GNL", d13.getIvedilik().value());
        assertEquals("11223344", d13.getKurumKurulus().getKKK());
        assertEquals("Örnek Müdürlüğü", d13.getKurumKurulus().getAdi().getValue());
        // The institution's contact city must also be carried over, not only its code and name.
        assertEquals("Ankara", d13.getKurumKurulus().getIletisimBilgisi().getIl().getValue());
        assertNull(d13.getTuzelSahis());

        CTOlusturan olusturan = new CTOlusturan();
        CTGercekSahis kisi = new CTGercekSahis();
        kisi.setTCKN("10000000146");
        kisi.setKisi(new CTKisi());
        kisi.getKisi().setIlkAdi(name("Ayşe"));
        kisi.getKisi().setSoyadi(name("Yılmaz"));
        TextType gorev = new TextType();
        gorev.setValue("Şube Müdürü");
        kisi.setGorev(gorev);
        olusturan.setGercekSahis(kisi);

        urn.dpt.eyazisma.schema.xsd.tipler.CTOlusturan o13 = EYazismaV20ToV13ConvertUtil.convertCTOlusturanV20ToV13(olusturan);
        assertEquals("10000000146", o13.getGercekSahis().getTCKN());
        assertEquals("Ayşe", o13.getGercekSahis().getKisi().getIlkAdi().getValue());
        assertEquals("Yılmaz", o13.getGercekSahis().getKisi().getSoyadi().getValue());
        assertEquals("Şube Müdürü", o13.getGercekSahis().getGorev().getValue());
        // CT_Olusturan is a choice: only the kind the v2.0 creator holds
        assertNull(o13.getKurumKurulus());
        assertNull(o13.getTuzelSahis());

        // The related party is a legal entity whose identifier has a VKN scheme ID. Both the value
        // and the scheme ID must survive.
        CTIlgili ilgili = new CTIlgili();
        CTTuzelSahis tuzel = new CTTuzelSahis();
        IdentifierType vkn = new IdentifierType();
        vkn.setValue("1234567890");
        vkn.setSchemeID("VKN");
        tuzel.setId(vkn);
        tuzel.setAdi(name("Örnek A.Ş."));
        ilgili.setTuzelSahis(tuzel);

        urn.dpt.eyazisma.schema.xsd.tipler.CTIlgili i13 = EYazismaV20ToV13ConvertUtil.convertCTIlgiliV20To13(ilgili);
        assertEquals("1234567890", i13.getTuzelSahis().getId().getValue());
        assertEquals("VKN", i13.getTuzelSahis().getId().getSchemeID());
        assertEquals("Örnek A.Ş.", i13.getTuzelSahis().getAdi().getValue());
    }

    /** A party or person absent in v2.0 stays absent: one party of a related entry, no proxy giver or delegator. */
    @Test
    void absentPartiesAndPersonsAreNotConvertedToEmptyOnes() {
        // This person has only an ID number, with no name block.
        CTGercekSahis kisi = new CTGercekSahis();
        kisi.setTCKN("10000000146");
        CTIlgili ilgili = new CTIlgili();
        ilgili.setGercekSahis(kisi);
        urn.dpt.eyazisma.schema.xsd.tipler.CTIlgili i13 = EYazismaV20ToV13ConvertUtil.convertCTIlgiliV20To13(ilgili);
        assertEquals("10000000146", i13.getGercekSahis().getTCKN());
        assertNull(i13.getKurumKurulus());
        assertNull(i13.getTuzelSahis());

        CTImza imza = new CTImza();
        imza.setImzalayan(kisi);
        // Only the signer is set, so the proxy-giver and delegator fields must stay null.
        urn.dpt.eyazisma.schema.xsd.tipler.CTImza imza13 = EYazismaV20ToV13ConvertUtil.convertCTImzaV20ToV13(imza);
        assertEquals("10000000146", imza13.getImzalayan().getTCKN());
        assertNull(imza13.getVekaletVeren());
        assertNull(imza13.getYetkiDevreden());
    }

    /**
     * Builds an institution with a code, a name and contact information whose city is fixed, as
     * the first test expects.
     */
    private static CTKurumKurulus kurum(String kkk, String adi) {
        CTKurumKurulus kurum = new CTKurumKurulus();
        kurum.setKKK(kkk);
        kurum.setAdi(name(adi));
        kurum.setIletisimBilgisi(new CTIletisimBilgisi());
        kurum.getIletisimBilgisi().setIl(name("Ankara"));
        return kurum;
    }

    private static NameType name(String value) {
        NameType n = new NameType();
        n.setValue(value);
        return n;
    }
}
