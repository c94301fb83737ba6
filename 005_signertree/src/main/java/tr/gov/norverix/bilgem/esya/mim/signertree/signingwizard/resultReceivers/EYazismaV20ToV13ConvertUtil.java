/*
 * Converts e-Yazışma schema objects from the v2.0 types (urn.cbddo packages) into their v1.3
 * counterparts (urn.dpt packages), field by field. Every converter first builds a new target
 * object and fills it only when the source is non-null, so a null source yields an empty object,
 * never null. Composite types delegate to the smaller converters: the party types reuse the
 * person, name, text and contact converters. The choice types Dagitim, Olusturan and Ilgili carry
 * over only the first party present. Plain fields such as TCKN, telephone numbers and dates are
 * passed straight to the setters.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers;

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

public class EYazismaV20ToV13ConvertUtil {
	
	/**
	 * Distribution type and urgency are mapped through their string values with fromValue. Both
	 * getters are dereferenced unguarded, so a v2.0 distribution needs both set, and each value
	 * must exist in the v1.3 enumeration.
	 */
	public static CTDagitim convertV20CTDagitimToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim dagitim20){
		CTDagitim _return =null;
		
		_return = new CTDagitim();
		
		if(dagitim20!=null){
			_return.setDagitimTuru(STKodDagitimTuru.fromValue(dagitim20.getDagitimTuru().value()));
			
			// Person wins over institution, and institution over legal entity. For example, a
			// source holding both a person and an institution yields only the person.
			if(dagitim20.getGercekSahis()!=null){
				_return.setGercekSahis(convertCTGercekSahisV20ToV13(dagitim20.getGercekSahis()));
			}
			else if(dagitim20.getKurumKurulus()!=null){
				_return.setKurumKurulus(convertCTKurumKurulusV20ToV13(dagitim20.getKurumKurulus()));
			}
			else if(dagitim20.getTuzelSahis()!=null){
				_return.setTuzelSahis(convertCTTuzelSahisV20ToV13(dagitim20.getTuzelSahis()));
			}
			
			_return.setIvedilik(STKodIvedilik.fromValue(dagitim20.getIvedilik().value()));
			
			
		}
		
		return _return;
	}
	
	/**
	 * The nested converters run even when a child field is null. A source with no Kisi or Gorev
	 * therefore still gets a non-null, empty CTKisi and TextType in the v1.3 person.
	 */
	public static CTGercekSahis convertCTGercekSahisV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTGercekSahis gercekSahis20){
		CTGercekSahis _return = null;
		
		_return = new CTGercekSahis();
		
		if(gercekSahis20!=null){
			_return.setKisi(convertCTKisiV20ToV13(gercekSahis20.getKisi()));
			_return.setTCKN(gercekSahis20.getTCKN());
			_return.setGorev(convertTextTypeV20ToV13(gercekSahis20.getGorev()));
			_return.setIletisimBilgisi(convertCTIletisimBilgisiV20ToV13(gercekSahis20.getIletisimBilgisi()));
		}
		
		return _return;
	}
	
	/**
	 * The KKK code is copied unchanged, while the name and contact details go through their own
	 * converters.
	 */
	public static CTKurumKurulus convertCTKurumKurulusV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTKurumKurulus kurumKurulus20){
		CTKurumKurulus _return =null;
		
		_return = new CTKurumKurulus();
		
		if(kurumKurulus20!=null){
			_return.setAdi(convertNameTypeV20ToV13(kurumKurulus20.getAdi()));
			_return.setKKK(kurumKurulus20.getKKK());
			_return.setIletisimBilgisi(convertCTIletisimBilgisiV20ToV13(kurumKurulus20.getIletisimBilgisi()));
		}
		
		return _return;
	}
	
	/**
	 * The identifier keeps both its value and its scheme ID through convertIdentifierTypeV20ToV13.
	 */
	public static CTTuzelSahis convertCTTuzelSahisV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTTuzelSahis tuzelSahis20){
		CTTuzelSahis _return =null;
		
		_return = new CTTuzelSahis();
		
		if(tuzelSahis20!=null){
			_return.setId(convertIdentifierTypeV20ToV13(tuzelSahis20.getId()));
			_return.setAdi(convertNameTypeV20ToV13(tuzelSahis20.getAdi()));
			_return.setIletisimBilgisi(convertCTIletisimBilgisiV20ToV13(tuzelSahis20.getIletisimBilgisi()));
		}
		
		return _return;
	}
	
	
	/**
	 * All five name parts are always set. Any part missing in the source becomes an empty
	 * NameType, or an empty TextType for OnEk.
	 */
	public static CTKisi convertCTKisiV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi kisi20){
		CTKisi _return =null;

		_return = new CTKisi();
		
		if(kisi20!=null){
			_return.setIlkAdi(convertNameTypeV20ToV13(kisi20.getIlkAdi()));
			_return.setIkinciAdi(convertNameTypeV20ToV13(kisi20.getIkinciAdi()));
			_return.setSoyadi(convertNameTypeV20ToV13(kisi20.getSoyadi()));
			_return.setOnEk(convertTextTypeV20ToV13(kisi20.getOnEk()));
			_return.setUnvan(convertNameTypeV20ToV13(kisi20.getUnvan()));
		}
		
		return _return;
	}
	
	/**
	 * Only the text value is carried over. A null source gives a TextType whose value is unset.
	 */
	public static TextType convertTextTypeV20ToV13(urn.cbddo.eyazisma.schema.xsd.codelist.TextType textType20){
		TextType _return =null;

		_return = new TextType();
		
		if(textType20!=null){
			_return.setValue(textType20.getValue());
		}

		
		return _return;
	}
	/**
	 * The string contact fields pass through unchanged. Province, district and country become
	 * NameType and the address becomes TextType, each empty when absent.
	 */
	public static CTIletisimBilgisi convertCTIletisimBilgisiV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTIletisimBilgisi iletisimBilgisi20){
		CTIletisimBilgisi _return =null;

		_return = new CTIletisimBilgisi();
		
		if(iletisimBilgisi20!=null){
			_return.setTelefon(iletisimBilgisi20.getTelefon());
			_return.setTelefonDiger(iletisimBilgisi20.getTelefonDiger());
			_return.setEPosta(iletisimBilgisi20.getEPosta());
			_return.setFaks(iletisimBilgisi20.getFaks());
			_return.setWebAdresi(iletisimBilgisi20.getWebAdresi());
			_return.setIl(convertNameTypeV20ToV13(iletisimBilgisi20.getIl()));
			_return.setIlce(convertNameTypeV20ToV13(iletisimBilgisi20.getIlce()));
			_return.setUlke(convertNameTypeV20ToV13(iletisimBilgisi20.getUlke()));
			_return.setAdres(convertTextTypeV20ToV13(iletisimBilgisi20.getAdres()));
		}
		
		
		return _return;
	}
	/**
	 * Only the name value is carried over.
	 */
	public static NameType convertNameTypeV20ToV13(urn.cbddo.eyazisma.schema.xsd.codelist.NameType nameType20){
		NameType _return =null;

		_return = new NameType();
		
		if(nameType20!=null){
			_return.setValue(nameType20.getValue());
		}
		
		return _return;
	}
	
	/**
	 * Copies both the value and the schemeID attribute.
	 */
	public static IdentifierType convertIdentifierTypeV20ToV13(urn.cbddo.eyazisma.schema.xsd.codelist.IdentifierType identifierType20){
		IdentifierType _return =null;

		_return = new IdentifierType();
		
		if(identifierType20!=null){
			_return.setValue(identifierType20.getValue());
			_return.setSchemeID(identifierType20.getSchemeID());
		}
		
		return _return;
	}
	
	/**
	 * The reference's Id goes through the CTId converter, and its summary ID through the
	 * IdentifierType converter. Document number, label, attachment ID and date are passed through.
	 */
	public static CTIlgi convertCTIlgiV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgi ilgi20){
		CTIlgi _return =null;

		_return = new CTIlgi();
		
		if(ilgi20!=null){
			_return.setId(convertCTIdV20ToV13(ilgi20.getId()));
			_return.setBelgeNo(ilgi20.getBelgeNo());
			_return.setEtiket(ilgi20.getEtiket());
			_return.setEkId(ilgi20.getEkId());
			_return.setAd(convertTextTypeV20ToV13(ilgi20.getAd()));
			_return.setAciklama(convertTextTypeV20ToV13(ilgi20.getAciklama()));
			_return.setOzId(convertIdentifierTypeV20ToV13(ilgi20.getOzId()));
			_return.setTarih(ilgi20.getTarih());
		}
		
		return _return;
	}
	
	/**
	 * A v2.0 creator with none of the three parties set yields an empty CTOlusturan.
	 */
	public static CTOlusturan convertCTOlusturanV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTOlusturan olusturan20){
		CTOlusturan _return =null;

		_return = new CTOlusturan();
		
		if(olusturan20!=null){
			// CT_Olusturan is a choice: as for Dagitim, only the party the v2.0 creator holds is
			// converted (the first non-null of GercekSahis, KurumKurulus, TuzelSahis).
			if(olusturan20.getGercekSahis()!=null){
				_return.setGercekSahis(convertCTGercekSahisV20ToV13(olusturan20.getGercekSahis()));
			}
			else if(olusturan20.getKurumKurulus()!=null){
				_return.setKurumKurulus(convertCTKurumKurulusV20ToV13(olusturan20.getKurumKurulus()));
			}
			else if(olusturan20.getTuzelSahis()!=null){
				_return.setTuzelSahis(convertCTTuzelSahisV20ToV13(olusturan20.getTuzelSahis()));
			}
		}

		
		return _return;
	}
	
	/**
	 * Only the value is copied.
	 */
	public static CTId convertCTIdV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTId ctId20){
		CTId _return =null;

		_return = new CTId();
		
		if(ctId20!=null){
			_return.setValue(ctId20.getValue());
		}
		return _return;
	}

	/**
	 * A v2.0 related party with none of the three parties set yields an empty CTIlgili.
	 */
	public static CTIlgili convertCTIlgiliV20To13(urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgili ilgili20){
		CTIlgili _return =null;

		_return = new CTIlgili();
		
		if(ilgili20!=null){
			// CT_Ilgili is a choice: only the first non-null of GercekSahis, KurumKurulus,
			// TuzelSahis is converted.
			if(ilgili20.getGercekSahis()!=null){
				_return.setGercekSahis(convertCTGercekSahisV20ToV13(ilgili20.getGercekSahis()));
			}
			else if(ilgili20.getKurumKurulus()!=null){
				_return.setKurumKurulus(convertCTKurumKurulusV20ToV13(ilgili20.getKurumKurulus()));
			}
			else if(ilgili20.getTuzelSahis()!=null){
				_return.setTuzelSahis(convertCTTuzelSahisV20ToV13(ilgili20.getTuzelSahis()));
			}
		}
				
		return _return;
	}
	/**
	 * Because the converters return empty objects for null input, Imzalayan, Makam, Amac and
	 * Aciklama are always non-null in the result, even when missing in the source.
	 */
	public static CTImza convertCTImzaV20ToV13(urn.cbddo.eyazisma.schema.xsd.tipler.CTImza ctImza20){
		CTImza _return =null;

		_return = new CTImza();
		
		if(ctImza20!=null){
			// The signer is always set; the proxy giver and the delegator are set only when
			// present in the source.
			_return.setImzalayan(convertCTGercekSahisV20ToV13(ctImza20.getImzalayan()));
			if(ctImza20.getVekaletVeren()!=null){
				_return.setVekaletVeren(convertCTGercekSahisV20ToV13(ctImza20.getVekaletVeren()));
			}
			if(ctImza20.getYetkiDevreden()!=null){
				_return.setYetkiDevreden(convertCTGercekSahisV20ToV13(ctImza20.getYetkiDevreden()));
			}
			_return.setMakam(convertNameTypeV20ToV13(ctImza20.getMakam()));
			_return.setAmac(convertTextTypeV20ToV13(ctImza20.getAmac()));
			_return.setAciklama(convertTextTypeV20ToV13(ctImza20.getAciklama()));
		}	
				
		return _return;
	}
	
	
	
}
