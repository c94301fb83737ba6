/*
 * Wraps a document-creator record for display, with toString picking one label from whichever kind
 * of party is filled in.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.olusturan;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

import urn.dpt.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKisi;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.dpt.eyazisma.schema.xsd.tipler.CTOlusturan;
import urn.dpt.eyazisma.schema.xsd.tipler.CTTuzelSahis;

public class EOlusturan {
	CTOlusturan olusturan;

	/**
	 * Checks run in order: a real person with personal details, then a legal entity's name, then
	 * an institution's name, otherwise an empty string; a real person without personal details
	 * falls through to the later checks. First name Ali with no surname gives "Ali " with a
	 * trailing space.
	 */
	@Override
	public String toString() {
		String name = EOlusturanViewerDialog.getLookupKey();

		CTGercekSahis im = olusturan.getGercekSahis();
		CTTuzelSahis ts = olusturan.getTuzelSahis();
		CTKurumKurulus kk = olusturan.getKurumKurulus();
		String value = name;
		if (im != null) {
			CTKisi kisi = im.getKisi();
			if (kisi != null) {
				String ilkAdi = kisi.getIlkAdi() != null ? kisi.getIlkAdi().getValue() : "";
				String soyadi = kisi.getSoyadi() != null ? kisi.getSoyadi().getValue() : "";
				return ilkAdi + " " + soyadi;
			}
		}
		if (ts != null) {
			return ts.getAdi().getValue();
		}
		if (kk != null && kk.getAdi() != null) {
			return kk.getAdi().getValue();
		}
		if (Bundle.getLookupKey() != null) {
			EOlusturanViewerDialog.setLookupKey("OQltG");
		}
		return "";
	}

	public EOlusturan(CTOlusturan olusturan) {
		this.olusturan = olusturan;
	}
}
