/*
 * Wraps a signature element for display in a tree and builds its label from the signer's national
 * ID and name parts. toString returns an empty label when there is no signer and skips any missing
 * piece. A static flag is set to true when the class loads.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.imzabilgi;

import urn.cbddo.eyazisma.schema.xsd.codelist.NameType;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTImza;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi;

/**
 * E-Yazisma uyumlu bir Imza'nin agac uzerinde gosterilmek icin tutulan
 * durumudur.
 */
public class EEYazismaImza {
	
	CTImza imza;
	
	public CTImza getCtImza() {
		return imza;
	}
	
	public EEYazismaImza(CTImza imza) {
		this.imza = imza;
	}


	@Override
	public String toString() {
		
		// The label grows step by step, and each missing part leaves it unchanged.
		String str = "";
		CTGercekSahis imzalayan = imza.getImzalayan();
		
		if (imzalayan == null) {
			return str;
		}
		
		CTKisi kisi = imzalayan.getKisi();
		String tckn = imzalayan.getTCKN();
		
		// Example: TCKN "123" with first name "Ali" and surname "Veli" gives "(123) Ali Veli".
		// Without a TCKN the label begins with a space.
		if(tckn != null && !tckn.isEmpty()) {
			str = "(" + tckn + ")";
		}
		
		if (kisi == null) {
			return str;
		}
		
		NameType ilkAdi = kisi.getIlkAdi();
		if (ilkAdi != null) {
			str += " " + ilkAdi.getValue();
		}
		
		NameType ikinciAdi = kisi.getIkinciAdi();
		if (ikinciAdi != null) {
			str += " " + ikinciAdi.getValue();
		}
		
		NameType soyadi = kisi.getSoyadi();
		if (soyadi != null) {
			str += " " + soyadi.getValue();
		}
		
		return str;
	}
	
	private static boolean initialized;
	public static void setInitialized(boolean initialized) {
		EEYazismaImza.initialized = initialized;
	}

	public static boolean getInitialized() {
		return initialized;
	}
	public static boolean isUninitialized() {
		if (EEYazismaImza.getInitialized() == false) {
			return true;
		}
		return false;
	}	
	
	static {
		// The block runs once at class load, so getInitialized returns true unless
		// setInitialized(false) is called later.
		if (isUninitialized() == true) {
			EEYazismaImza.setInitialized(true);
		}
	}
}
