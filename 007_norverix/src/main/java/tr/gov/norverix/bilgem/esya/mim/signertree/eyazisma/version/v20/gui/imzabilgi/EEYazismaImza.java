/*
 * Wraps a signature record and turns its signer into display text: the signer's TCKN in
 * parentheses, then each name part that is present, each preceded by a space. A static bundle
 * array is also kept here, and a static initializer sets it to a two-slot array when none has been
 * set.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.imzabilgi;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

import urn.cbddo.eyazisma.schema.xsd.codelist.NameType;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTImza;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi;

public class EEYazismaImza {
	
	/**
	 * The wrapped signature. toString reads it without a null check, so it must be non-null before
	 * the object is displayed.
	 */
	CTImza signature;
	
	public CTImza getCtImza()
	{
		return this.signature;
	}
	
	public EEYazismaImza(CTImza signature) {
		this.signature = signature;
	}
	
	@Override
	public String toString(){
		
		// Starts empty, so a signature with no signer gives "". With TCKN 123, first name A and
		// surname B, the result is "(123) A B". Without a TCKN the text begins with a space.
		String ret = "";
		CTGercekSahis signer = signature.getImzalayan();
		if(signer != null){
			CTKisi kisi = signer.getKisi();
			String tcNo = signer.getTCKN();
			if(tcNo != null && !tcNo.isEmpty()){
				ret += "("+tcNo+")";
			}
		
			if( kisi != null ){
				
				NameType name = kisi.getIlkAdi();
								
				if(name != null)
					ret += " "+name.getValue();
								
				name = kisi.getIkinciAdi();
				if(name != null)
					ret += " "+name.getValue();
				
				name = kisi.getSoyadi();
				if(name != null)
					ret += " "+name.getValue();
				
			}
			
		}
		
		return ret;
	}
	
	private static Bundle[] bundles;

	public static void setBundles(Bundle[] bundles) {
		EEYazismaImza.bundles = bundles;
	}

	public static Bundle[] getBundles() {
		return bundles;
	}

	static {
		// The array is replaced only when unset, and it starts with two null slots.
		if (getBundles() == null) {
			setBundles(new Bundle[0x2]);
		}
	}
}
