/*
 * Copies e-yazışma objects from the 2.0 (urn.cbddo) classes into their 1.3 (urn.dpt) counterparts,
 * field by field. Composite converters for distribution, reference, creator, related party and
 * signature call the real-person, institution and legal-entity converters. Those in turn call the
 * contact, name, text and identifier converters, so one call copies a whole subtree. No converter
 * keeps state, and each one builds a new 1.3 object. For null input, the real-person, institution
 * and legal-entity converters return null; every other converter returns an empty 1.3 object.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

import urn.dpt.eyazisma.schema.xsd.koddagitimturu.STKodDagitimTuru;
import urn.dpt.eyazisma.schema.xsd.kodivedilik.STKodIvedilik;
import urn.dpt.eyazisma.schema.xsd.tipler.CTDagitim;
import urn.dpt.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.dpt.eyazisma.schema.xsd.tipler.CTId;
import urn.dpt.eyazisma.schema.xsd.tipler.CTIletisimBilgisi;
import urn.dpt.eyazisma.schema.xsd.tipler.CTIlgi;
import urn.dpt.eyazisma.schema.xsd.tipler.CTIlgili;
import urn.dpt.eyazisma.schema.xsd.tipler.CTImza;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKisi;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.dpt.eyazisma.schema.xsd.tipler.CTOlusturan;
import urn.dpt.eyazisma.schema.xsd.tipler.CTTuzelSahis;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.IdentifierType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.NameType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;

//bu sınıf, 2.0 versiyonuna ait nesneleri 1.3 versiyonlu
//nesnelere map etmek için kullanılıyor.
public class EYazismaV20ToV13ConvertUtil {

    /**
     * Null input gives an empty CTDagitim. Non-null input must carry both DagitimTuru and
     * Ivedilik, because value() is called on each with no null check.
     */
    public static CTDagitim convertV20CTDagitimToV13 (urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim ctDagitim20){

        // The bundle array is used here only to decide, below, whether more party kinds are copied
        // after one has been set.
        Bundle[] bundles = EYazismaVersion20PaketUtil.getBundles();
        CTDagitim ctDagitim = new CTDagitim();
        if(ctDagitim20!=null){
            // The enum is matched through its string value, so the 2.0 code must be a value that
            // the 1.3 enumeration also defines.
            ctDagitim.setDagitimTuru(STKodDagitimTuru.fromValue(ctDagitim20.getDagitimTuru().value()));
            // The do/while(false) runs once, and break leaves the party block early. When bundles
            // is null, the first party found ends the block. If GercekSahis is present,
            // KurumKurulus and TuzelSahis are not copied; if only KurumKurulus is present,
            // TuzelSahis is skipped. When bundles is not null, every non-null party kind is
            // copied.
            do{
                if(ctDagitim20.getGercekSahis()!=null){
                    ctDagitim.setGercekSahis(convertCTGercekSahisV20ToV13(ctDagitim20.getGercekSahis()));
                    if(bundles==null){
                        break;
                    }
                }
                if(ctDagitim20.getKurumKurulus()!=null){
                    ctDagitim.setKurumKurulus(convertCTKurumKurulusV20ToV13(ctDagitim20.getKurumKurulus()));
                    if(bundles==null){
                        break;
                    }
                }
                if(ctDagitim20.getTuzelSahis()!=null){
                    ctDagitim.setTuzelSahis(convertCTTuzelSahisV20ToV13(ctDagitim20.getTuzelSahis()));
                }
            } while(false);
            // This line runs on every path, because break leaves only the do/while, so Ivedilik is
            // set even when some parties were skipped.
            ctDagitim.setIvedilik(STKodIvedilik.fromValue(ctDagitim20.getIvedilik().value()));
        }
        return ctDagitim;
    }

    /**
     * Returns null for null input, unlike most converters here, so an absent person stays absent
     * in the 1.3 object instead of becoming an empty one.
     */
    public static CTGercekSahis convertCTGercekSahisV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTGercekSahis gercekSahis20){

        CTGercekSahis ctGercekSahis = null;
        if(gercekSahis20!=null){
            ctGercekSahis = new CTGercekSahis();
            ctGercekSahis.setKisi(convertCTKisiV20ToV13(gercekSahis20.getKisi()));
            // TCKN needs no converter, because the 1.3 setter accepts the value of the 2.0 getter
            // as it is.
            ctGercekSahis.setTCKN(gercekSahis20.getTCKN());
            ctGercekSahis.setGorev(convertTextTypeV20ToV13(gercekSahis20.getGorev()));
            ctGercekSahis.setIletisimBilgisi(convertCTIletisimBilgisiV20ToV13(gercekSahis20.getIletisimBilgisi()));
        }
        return ctGercekSahis;
    }

    public static CTKurumKurulus convertCTKurumKurulusV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTKurumKurulus kurumKurulus20){

        CTKurumKurulus ctKurumKurulus = null;
        if(kurumKurulus20!=null){
            ctKurumKurulus = new CTKurumKurulus();
            ctKurumKurulus.setAdi(convertNameTypeV20ToV13(kurumKurulus20.getAdi()));
            ctKurumKurulus.setKKK(kurumKurulus20.getKKK());
            ctKurumKurulus.setIletisimBilgisi(convertCTIletisimBilgisiV20ToV13(kurumKurulus20.getIletisimBilgisi()));
        }
        return ctKurumKurulus;
    }

    public static CTTuzelSahis convertCTTuzelSahisV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTTuzelSahis tuzelSahis20){

        CTTuzelSahis ctTuzelSahis = null;
        if(tuzelSahis20!=null){
            ctTuzelSahis = new CTTuzelSahis();
            ctTuzelSahis.setId(convertIdentifierTypeV20ToV13(tuzelSahis20.getId()));
            ctTuzelSahis.setAdi(convertNameTypeV20ToV13(tuzelSahis20.getAdi()));
            ctTuzelSahis.setIletisimBilgisi(convertCTIletisimBilgisiV20ToV13(tuzelSahis20.getIletisimBilgisi()));
        }
        return ctTuzelSahis;
    }

    /**
     * A null person gives an empty CTKisi, not null. Each name part goes through the name
     * converter, so missing parts become empty NameType objects rather than null.
     */
    public static CTKisi convertCTKisiV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi ctKisi20){
        CTKisi ctKisi = new CTKisi();
        if(ctKisi20!=null){
            ctKisi.setIlkAdi(convertNameTypeV20ToV13(ctKisi20.getIlkAdi()));
            ctKisi.setIkinciAdi(convertNameTypeV20ToV13(ctKisi20.getIkinciAdi()));
            ctKisi.setSoyadi(convertNameTypeV20ToV13(ctKisi20.getSoyadi()));
            ctKisi.setOnEk(convertTextTypeV20ToV13(ctKisi20.getOnEk()));
            ctKisi.setUnvan(convertNameTypeV20ToV13(ctKisi20.getUnvan()));
        }
        return ctKisi;
    }

    /**
     * Copies only the text value. Null input gives a TextType with no value set, never null.
     */
    public static TextType convertTextTypeV20ToV13(urn.cbddo.eyazisma.schema.xsd.codelist.TextType textType){
        TextType texttype = new TextType();
        if(textType!=null){
                texttype.setValue(textType.getValue());
            }
        return texttype;
    }


    /**
     * Telefon, TelefonDiger, EPosta, Faks and WebAdresi are passed through as they are. Il, Ilce,
     * Ulke and Adres go through the name and text converters, so they come out as empty wrapper
     * objects even when absent.
     */
    public static CTIletisimBilgisi convertCTIletisimBilgisiV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTIletisimBilgisi iletisimBilgisi20){

        CTIletisimBilgisi ctIletisimBilgisi = new CTIletisimBilgisi();
        if(iletisimBilgisi20!=null){
            ctIletisimBilgisi.setTelefon(iletisimBilgisi20.getTelefon());
            ctIletisimBilgisi.setTelefonDiger(iletisimBilgisi20.getTelefonDiger());
            ctIletisimBilgisi.setEPosta(iletisimBilgisi20.getEPosta());
            ctIletisimBilgisi.setFaks(iletisimBilgisi20.getFaks());
            ctIletisimBilgisi.setWebAdresi(iletisimBilgisi20.getWebAdresi());
            ctIletisimBilgisi.setIl(convertNameTypeV20ToV13(iletisimBilgisi20.getIl()));
            ctIletisimBilgisi.setIlce(convertNameTypeV20ToV13(iletisimBilgisi20.getIlce()));
            ctIletisimBilgisi.setUlke(convertNameTypeV20ToV13(iletisimBilgisi20.getUlke()));
            ctIletisimBilgisi.setAdres(convertTextTypeV20ToV13(iletisimBilgisi20.getAdres()));
        }
        return ctIletisimBilgisi;
    }

    public static NameType convertNameTypeV20ToV13(urn.cbddo.eyazisma.schema.xsd.codelist.NameType nameType){
        NameType namType = new NameType();
        if(nameType!=null){
            namType.setValue(nameType.getValue());
        }
        return namType;
    }

    /**
     * Copies both the value and its schemeID, so the 1.3 identifier keeps the same scheme. Null
     * input gives an empty IdentifierType.
     */
    public static IdentifierType convertIdentifierTypeV20ToV13(urn.cbddo.eyazisma.schema.xsd.codelist.IdentifierType identifierType){
        IdentifierType idType = new IdentifierType();
        if(identifierType!=null){
            idType.setValue(identifierType.getValue());
            idType.setSchemeID(identifierType.getSchemeID());
        }
        return idType;
    }

    /**
     * Id, Ad, Aciklama and OzId are converted into 1.3 types, while BelgeNo, Etiket, EkId and
     * Tarih are passed through as they are. Null input gives an empty CTIlgi.
     */
    public static CTIlgi convertCTIlgiV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgi ilgi20){

        CTIlgi ctIlgi = new CTIlgi();
        if(ilgi20!=null){
            ctIlgi.setId(convertCTIdV20ToV13(ilgi20.getId()));
            ctIlgi.setBelgeNo(ilgi20.getBelgeNo());
            ctIlgi.setEtiket(ilgi20.getEtiket());
            ctIlgi.setEkId(ilgi20.getEkId());
            ctIlgi.setAd(convertTextTypeV20ToV13(ilgi20.getAd()));
            ctIlgi.setAciklama(convertTextTypeV20ToV13(ilgi20.getAciklama()));
            ctIlgi.setOzId(convertIdentifierTypeV20ToV13(ilgi20.getOzId()));
            ctIlgi.setTarih(ilgi20.getTarih());
        }
        return ctIlgi;
    }

    /**
     * A creator may hold any mix of the three party kinds. Each is converted on its own, and
     * absent ones stay null because those converters return null for null input.
     */
    public static CTOlusturan convertCTOlusturanV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTOlusturan olusturan20){
        CTOlusturan ctOlusturan = new CTOlusturan();

        if(olusturan20!=null){
            ctOlusturan.setGercekSahis(convertCTGercekSahisV20ToV13(olusturan20.getGercekSahis()));
            ctOlusturan.setKurumKurulus(convertCTKurumKurulusV20ToV13(olusturan20.getKurumKurulus()));
            ctOlusturan.setTuzelSahis(convertCTTuzelSahisV20ToV13(olusturan20.getTuzelSahis()));
        }
        return ctOlusturan;
    }

    public static CTId convertCTIdV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTId ctId20){

        CTId ctId = new CTId();
        if(ctId20!=null){
            ctId.setValue(ctId20.getValue());
        }
        return ctId;
    }

    /**
     * Works like the creator conversion: each party kind is converted on its own, and absent kinds
     * stay null.
     */
    public static CTIlgili convertCTIlgiliV20To13(urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgili ilgili20){

        CTIlgili ctIlgili = new CTIlgili();
        if(ilgili20!=null){
            ctIlgili.setGercekSahis(convertCTGercekSahisV20ToV13(ilgili20.getGercekSahis()));
            ctIlgili.setKurumKurulus(convertCTKurumKurulusV20ToV13(ilgili20.getKurumKurulus()));
            ctIlgili.setTuzelSahis(convertCTTuzelSahisV20ToV13(ilgili20.getTuzelSahis()));
        }
        return ctIlgili;
    }

    /**
     * Imzalayan, VekaletVeren and YetkiDevreden all use the real-person converter, so any of them
     * that is missing stays null. Makam, Amac and Aciklama always receive wrapper objects, which
     * are empty when the source is absent.
     */
    public static CTImza convertCTImzaV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTImza ctImza20){
        CTImza ctImza = new CTImza();
        if(ctImza20!=null){
            ctImza.setImzalayan(convertCTGercekSahisV20ToV13(ctImza20.getImzalayan()));
            ctImza.setVekaletVeren(convertCTGercekSahisV20ToV13(ctImza20.getVekaletVeren()));
            ctImza.setYetkiDevreden(convertCTGercekSahisV20ToV13(ctImza20.getYetkiDevreden()));
            ctImza.setMakam(convertNameTypeV20ToV13(ctImza20.getMakam()));
            ctImza.setAmac(convertTextTypeV20ToV13(ctImza20.getAmac()));
            ctImza.setAciklama(convertTextTypeV20ToV13(ctImza20.getAciklama()));
        }
        return ctImza;
    }
}
