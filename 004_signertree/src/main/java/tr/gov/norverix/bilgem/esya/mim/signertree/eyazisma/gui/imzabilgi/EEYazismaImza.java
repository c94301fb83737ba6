/*
 * Wraps a CTImza signature element and renders its signer for display: the TCKN in parentheses if
 * present, followed by whichever of the first, second and last names exist.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.imzabilgi;

import urn.dpt.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.dpt.eyazisma.schema.xsd.tipler.CTImza;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKisi;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.NameType;

public class EEYazismaImza {
	
	CTImza ctImza;
	
	public CTImza getCtImza() {
		return ctImza;
	}
	
	public EEYazismaImza(CTImza ctImza){
		this.ctImza = ctImza;
	}
	
	@Override
	public String toString() {
		// With TCKN 1, first name A and surname C, the result is "(1) A C". Without a TCKN it
		// starts with a space, as in " A C", and with no signer it stays empty.
		String retVal = "";
		CTGercekSahis imzalayan = ctImza.getImzalayan();
		if(imzalayan != null){
			CTKisi kisi = imzalayan.getKisi();
			String tckno = imzalayan.getTCKN();
			if(tckno != null && !tckno.isEmpty()){
				retVal = "(" + tckno + ")";
			}
			
			if(kisi != null){
				NameType ilkAdi = kisi.getIlkAdi();
				if(ilkAdi != null) retVal += " " + ilkAdi.getValue();
				NameType ikinciAdi = kisi.getIkinciAdi();
				if(ikinciAdi != null) retVal += " " + ikinciAdi.getValue();
				NameType soyadi = kisi.getSoyadi();
				if(soyadi != null) retVal += " " + soyadi.getValue();
				
			}
		}
		return retVal;
	}
	public static boolean enabled;
	
}
