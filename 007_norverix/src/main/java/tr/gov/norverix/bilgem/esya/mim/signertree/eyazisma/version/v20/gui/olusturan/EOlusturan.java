/*
 * Wraps one creator record and turns it into a display name, preferring a natural person's name,
 * then a legal entity's name, then an institution's name.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.olusturan;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOlusturan;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTTuzelSahis;

public class EOlusturan {
	CTOlusturan creator;
	
	
	@Override
	public String toString() {
		CTGercekSahis gercekSahis = creator.getGercekSahis();
		CTTuzelSahis tuzelSahis = creator.getTuzelSahis();
		CTKurumKurulus  kurumKurulus = creator.getKurumKurulus();
		
		// A natural person without a person record falls through to the later branches rather than
		// returning.
		if(gercekSahis != null && gercekSahis.getKisi() != null){
			CTKisi kisi =  gercekSahis.getKisi();

			// A missing part becomes empty, so surname-only gives a leading space.
			return (kisi.getIlkAdi() != null ? kisi.getIlkAdi().getValue() : "") + " " + (kisi.getSoyadi() != null ? kisi.getSoyadi().getValue() : "");
		}else if(tuzelSahis != null){
			return tuzelSahis.getAdi().getValue();
		}else if(kurumKurulus != null){
			return kurumKurulus.getAdi().getValue();
		}
		
		// Empty when no creator kind is set.
		return "";
	}

	public EOlusturan(CTOlusturan olusturan) {
		creator = olusturan;
	}

}
