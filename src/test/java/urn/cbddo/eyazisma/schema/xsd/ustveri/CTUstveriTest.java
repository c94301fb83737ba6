/*
 * Builds a CTUstveri through the ObjectFactory with Turkish text, code-list values, one
 * distribution entry and one attachment carrying a digest. It marshals this with JAXB, unmarshals
 * the string and marshals the result again. Equal XML from the two marshals shows every set field
 * came back, and the asserts then check chosen values one by one.
 */
package urn.cbddo.eyazisma.schema.xsd.ustveri;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.junit.jupiter.api.Test;

import urn.cbddo.eyazisma.schema.xsd.ObjectFactory;
import urn.cbddo.eyazisma.schema.xsd.codelist.IdentifierType;
import urn.cbddo.eyazisma.schema.xsd.codelist.NameType;
import urn.cbddo.eyazisma.schema.xsd.codelist.TextType;
import urn.cbddo.eyazisma.schema.xsd.koddagitimturu.STKodDagitimTuru;
import urn.cbddo.eyazisma.schema.xsd.kodekturu.STKodEkTuru;
import urn.cbddo.eyazisma.schema.xsd.kodguvenlik.STKodGuvenlikKodu;
import urn.cbddo.eyazisma.schema.xsd.kodivedilik.STKodIvedilik;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTEk;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTId;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOzet;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOzetAlgoritmasi;

class CTUstveriTest {

    @Test
    void ustveriMarshalsAndUnmarshalsToEqualContent() throws JAXBException {
        ObjectFactory of = new ObjectFactory();
        CTUstveri ust = of.createCTUstveri();
        ust.setBelgeId("5f0c2c1e-8d6a-4f57-9d43-3c1f2b7e9a10");
        TextType konu = of.createTextType();
        // Non-ASCII letters check that text survives the round trip; it goes through a String, so
        // no byte encoding is involved.
        konu.setValue("Toplantı çağrısı");
        ust.setKonu(konu);
        ust.setGuvenlikKodu(STKodGuvenlikKodu.HZO);
        ust.setMimeTuru("application/pdf");
        IdentifierType ozId = of.createIdentifierType();
        ozId.setValue("OZ-42");
        ozId.setSchemeID("KURUM");
        ust.setOzId(ozId);
        ust.setDosyaAdi("ustyazi.pdf");

        CTKurumKurulus kurum = of.createCTKurumKurulus();
        kurum.setKKK("12345678");
        NameType adi = of.createNameType();
        adi.setValue("Örnek Başkanlığı");
        kurum.setAdi(adi);
        CTDagitim dagitim = of.createCTDagitim();
        dagitim.setKurumKurulus(kurum);
        dagitim.setIvedilik(STKodIvedilik.ACL);
        dagitim.setDagitimTuru(STKodDagitimTuru.GRG);
        // The list object has to be set before getDagitim can be added to; the entry goes into the
        // list that getter returns.
        ust.setDagitimListesi(of.createCTDagitimListesi());
        ust.getDagitimListesi().getDagitim().add(dagitim);

        CTEk ek = of.createCTEk();
        CTId id = of.createCTId();
        id.setValue("0b8f5d3a-1c2e-4a6b-9f70-2d4e6a8c0b1d");
        ek.setId(id);
        ek.setTur(STKodEkTuru.DED);
        CTOzetAlgoritmasi alg = of.createCTOzetAlgoritmasi();
        alg.setAlgorithm("http://www.w3.org/2001/04/xmlenc#sha256");
        CTOzet ozet = of.createCTOzet();
        ozet.setOzetAlgoritmasi(alg);
        // -1 is the byte 0xFF, so the check covers a byte with its high bit set through the text
        // form the XML gives binary data.
        ozet.setOzetDegeri(new byte[] {1, 2, 3, -1});
        ek.setOzet(ozet);
        ust.setEkler(of.createCTEkler());
        ust.getEkler().getEk().add(ek);

        // Only CTUstveri is named; JAXB finds the classes it refers to from it.
        JAXBContext ctx = JAXBContext.newInstance(CTUstveri.class);
        String xml = marshal(ctx, ust);
        CTUstveri okunan = (CTUstveri) ctx.createUnmarshaller().unmarshal(new StringReader(xml));

        // Comparing the two strings catches any field lost or reordered, beyond the ones asserted
        // below.
        assertEquals(xml, marshal(ctx, okunan));
        assertEquals("Toplantı çağrısı", okunan.getKonu().getValue());
        assertEquals("KURUM", okunan.getOzId().getSchemeID());
        assertEquals(STKodGuvenlikKodu.HZO, okunan.getGuvenlikKodu());
        CTDagitim d = okunan.getDagitimListesi().getDagitim().get(0);
        assertEquals("Örnek Başkanlığı", d.getKurumKurulus().getAdi().getValue());
        assertEquals(STKodIvedilik.ACL, d.getIvedilik());
        CTEk e = okunan.getEkler().getEk().get(0);
        assertEquals(STKodEkTuru.DED, e.getTur());
        assertEquals("http://www.w3.org/2001/04/xmlenc#sha256", e.getOzet().getOzetAlgoritmasi().getAlgorithm());
        assertArrayEquals(new byte[] {1, 2, 3, -1}, e.getOzet().getOzetDegeri());
    }

    private static String marshal(JAXBContext ctx, CTUstveri ust) throws JAXBException {
        // A fresh marshaller with default settings on each call, so both strings are made the same
        // way.
        StringWriter w = new StringWriter();
        ctx.createMarshaller().marshal(ust, w);
        return w.toString();
    }
}
