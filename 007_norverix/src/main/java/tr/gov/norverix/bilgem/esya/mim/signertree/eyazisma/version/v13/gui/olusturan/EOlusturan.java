/*
 * Wraps a CTOlusturan creator record and renders it for display in toString. It checks a real
 * person, then a legal entity, then an institution, returning the first one found, and returns an
 * empty string when none applies.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.olusturan;

import urn.dpt.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKisi;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.dpt.eyazisma.schema.xsd.tipler.CTOlusturan;
import urn.dpt.eyazisma.schema.xsd.tipler.CTTuzelSahis;

public class EOlusturan {
	CTOlusturan olusturan;

	public EOlusturan(CTOlusturan olusturan) {
		this.olusturan = olusturan;

	}

	@Override
	public String toString() {
		CTGercekSahis gercekSahis1 = this.olusturan.getGercekSahis();
		CTTuzelSahis tuzelSahis1 = this.olusturan.getTuzelSahis();
		CTKurumKurulus kurumKurulus1 = this.olusturan.getKurumKurulus();
		// A person counts only if the Kisi part exists; a missing first name or surname becomes
		// "", so a surname alone gives " Kaya".
		if (gercekSahis1 != null && gercekSahis1.getKisi() != null) {
			CTKisi kisi1 = gercekSahis1.getKisi();
			String ad = kisi1.getIlkAdi() != null ? kisi1.getIlkAdi().getValue() : "";
			String soyad = kisi1.getSoyadi() != null ? kisi1.getSoyadi().getValue() : "";
			return ad + " " + soyad;

		} else if (tuzelSahis1 != null) {
			return tuzelSahis1.getAdi().getValue();
		} else if (kurumKurulus1 != null &&  kurumKurulus1.getAdi() != null ) {
			return kurumKurulus1.getAdi().getValue();
		} 
			// Also reached when the institution is present but has no name.
			return "";
	}
}
