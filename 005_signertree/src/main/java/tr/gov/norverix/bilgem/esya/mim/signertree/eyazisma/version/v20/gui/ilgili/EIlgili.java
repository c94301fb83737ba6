/*
 * Wraps one related party that holds a real person, a legal entity or an institution, and derives
 * its type, display name, ID and CTIlgili form from whichever parts are set. A shared static
 * config value, made non-null at class load, makes the name, ID and conversion stop at the first
 * set part. If it is set back to null, later parts overwrite earlier ones or are added as well.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.ilgili;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTIlgili;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTTuzelSahis;

/**
 * Ýlgili'yi temsil eden kapsayýcý yapý.
 */
public class EIlgili {
	
	/**
	 * Shared by every instance; any non-null value means stop at the first set part.
	 */
	private static String configValue;
	
	static {
		if (EIlgili.getConfigValue() == null){
			EIlgili.setConfigValue("gCWHib");
		}
	}
	
	/**
	 * Checks the real person, then the legal entity, then the institution, and returns null when
	 * none is set.
	 */
	public EIlgiliTuru getIlgiliTuru() {
		if(gercekSahis != null) {
			return EIlgiliTuru.GERCEK_SAHIS;
		}
		else if(tuzelSahis != null) {
			return EIlgiliTuru.TUZEL_SAHIS;
		}
		else if(kurumKurulus != null) {
			return EIlgiliTuru.KURUM_KURULUS;
		}
		else {
			return null;
		}
	}
	
	
	
	public String getIlgiliAdi() {
		String config = getConfigValue();
		String ilgiliAdi = "";
		
		// configValue atanmýþsa ilk dolu alanda durulur
		resolve: {
			if(this.gercekSahis != null) {
				ilgiliAdi = this.gercekSahis.getKisi().getIlkAdi().getValue() 
						 + " "
						 + this.gercekSahis.getKisi().getSoyadi().getValue();
				if(config != null) {
					break resolve;
				}
			} 
			if(this.kurumKurulus != null) {
				ilgiliAdi = this.kurumKurulus.getAdi().getValue();
				if(config != null) {
					break resolve;
				}
			}
			if(this.tuzelSahis != null) {
				ilgiliAdi = this.tuzelSahis.getAdi().getValue();
			}
		}
		
		// When no part is set, the result is "-" rather than an empty string.
		if(ilgiliAdi.equals("")) {
			ilgiliAdi = "-";
		}
		
		return ilgiliAdi;
	}
	
	public String getIlgiliID() {
		String config = getConfigValue();
		String ilgiliID = "";
		
		// configValue atanmýþsa ilk dolu alanda durulur
		resolve: {
			if(this.gercekSahis != null) {
				ilgiliID = this.gercekSahis.getTCKN();
				if(config != null) {
					break resolve;
				}
			} 
			if(this.kurumKurulus != null) {
				ilgiliID = this.kurumKurulus.getKKK();
				if(config != null) {
					break resolve;
				}
			}
			if(this.tuzelSahis != null) {
				ilgiliID = this.tuzelSahis.getId().getValue();
			}
		}
		
		if(ilgiliID.equals("")) {
			ilgiliID = "-";
		}
		
		return ilgiliID;

	}
	
	CTGercekSahis gercekSahis;
	public CTGercekSahis getGercekSahis() {
		return gercekSahis;
	}

	public void setGercekSahis(CTGercekSahis gercekSahis) {
		this.gercekSahis = gercekSahis;
	}

	public CTTuzelSahis getTuzelSahis() {
		return tuzelSahis;
	}

	public void setTuzelSahis(CTTuzelSahis tuzelSahis) {
		this.tuzelSahis = tuzelSahis;
	}

	public CTKurumKurulus getKurumKurulus() {
		return kurumKurulus;
	}

	public void setKurumKurulus(CTKurumKurulus kurumKurulus) {
		this.kurumKurulus = kurumKurulus;
	}
	
	CTTuzelSahis tuzelSahis;	
	
	CTKurumKurulus kurumKurulus;
	
	public EIlgili(CTIlgili ilgiliDNDE) {
				
		this.gercekSahis = ilgiliDNDE.getGercekSahis();
		this.tuzelSahis = ilgiliDNDE.getTuzelSahis();
		this.kurumKurulus = ilgiliDNDE.getKurumKurulus();		
	}
	
	public EIlgili() {}

	/**
	 * Bu kapsayýcý yapýyý DNDE'deki CTIlgili yapýsýna çevirir.
	 */
	public CTIlgili convertToCTIlgili() {
		String config = getConfigValue();
		CTIlgili ilgiliInst = new CTIlgili();
		// Copies parts in the order real person, legal entity, institution. With config non-null
		// only the first set part is copied; otherwise every set part goes onto the new object.
		if( this.gercekSahis != null ){
			ilgiliInst.setGercekSahis( this.gercekSahis );
			if( config != null ){
				return ilgiliInst;
			}
		}
		if( tuzelSahis != null ){
			ilgiliInst.setTuzelSahis( this.tuzelSahis );
			if( config != null ){
				return ilgiliInst;
			}
		}
		if( kurumKurulus != null ){
			ilgiliInst.setKurumKurulus( this.kurumKurulus );
		}
		return ilgiliInst;
	}
	
	@Override
	public String toString() {
		// Unlike getIlgiliAdi, this always returns the first set part, tries the legal entity
		// before the institution, and gives an empty string when nothing is set.
		if( gercekSahis != null ){
			CTKisi gercekKisi = gercekSahis.getKisi();
			return gercekKisi.getIlkAdi().getValue() + " " + gercekKisi.getSoyadi().getValue();
		}
		if( tuzelSahis != null ){
			return tuzelSahis.getAdi().getValue();
		}
		if( kurumKurulus != null ){
			return kurumKurulus.getAdi().getValue();
		}
		return "";
	}
	
	/**
	 * Setting null makes later calls use every set part instead of stopping at the first.
	 */
	public static void setConfigValue(String configValue) {
		EIlgili.configValue = configValue;
	}

	public static String getConfigValue() {
		return configValue;
	}
}
