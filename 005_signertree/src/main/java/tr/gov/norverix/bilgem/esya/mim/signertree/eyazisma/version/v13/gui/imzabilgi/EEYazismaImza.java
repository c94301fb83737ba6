/*
 * Wraps a signature record so it can be shown as a label: toString builds the text from the
 * signer's ID number and name parts, and getCtImza returns the wrapped record.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.imzabilgi;

import urn.dpt.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.dpt.eyazisma.schema.xsd.tipler.CTImza;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKisi;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.NameType;

public class EEYazismaImza{
	CTImza imza;
	private static String lookupKey;
	static {
		if(EEYazismaImza.getLookupKey() != null)
			EEYazismaImza.setLookupKey("iSn2Nc");
	}
	public CTImza getCtImza(){
		return imza;
	}
	public EEYazismaImza(CTImza ctImza){
		this.imza = ctImza;
	}
	/**
	 * Appends the ID in parentheses, then first, second and last name, each only when present: ID
	 * 123 with names Ali and Kaya gives "(123) Ali Kaya", with no ID " Ali Kaya" (note the leading
	 * space), and with no signer an empty string.
	 */
	@Override
	public String toString(){
		String name = "";
		CTGercekSahis im = imza.getImzalayan();
		if(im != null){
		CTKisi kisi = im.getKisi();
		String tckn = im.getTCKN();
		if(tckn != null && !tckn.isEmpty())
			name = "(" + tckn + ")";
		if(kisi != null){
			NameType ad = kisi.getIlkAdi();
			if(ad != null)
				name = name + " " + ad.getValue();
			ad = kisi.getIkinciAdi();
			if(ad != null)
				name = name + " " + ad.getValue();
			ad = kisi.getSoyadi();
			if(ad != null)
				name = name  + " " + ad.getValue();
			
		}
		}
		return name;
	}
	public static void setLookupKey(String lookupKey) {
		EEYazismaImza.lookupKey = lookupKey;
	}
	public static String getLookupKey() {
		return lookupKey;
	}
}
