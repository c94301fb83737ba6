/*
 * Wraps a CTHEYSK value and turns its kod and ad into display text, and keeps a static Bundle
 * array shared by all instances.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.heysk;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTHEYSK;

public class EHeysk {

	CTHEYSK heysk;
	private static Bundle[] bundles;

	static {
		if (getBundles() != null)
			setBundles(new Bundle[5]);
	}

	public CTHEYSK getHeysk() {
		return heysk;
	}

	public EHeysk(CTHEYSK heysk) {
		this.heysk = heysk;
	}

	// Formats the entry as "(kod) ad"
	@Override
	public String toString() {

		String strFrom = "";
		if (heysk != null) {

			// Since String.valueOf never returns null, the kod part is skipped only when its text
			// is empty; kod 12 with ad Gizli gives "(12) Gizli".
			String hexid = String.valueOf(heysk.getKod());
			if (hexid != null && !hexid.isEmpty())
				strFrom = "(" + hexid + ")";

			String adi = heysk.getAd();
			if (adi != null) {
				// The space is added even when the kod part was skipped, which leaves a leading
				// space.
				strFrom += " " + adi;
			}

		}
		return strFrom;
	}

	public static void setBundles(Bundle[] bundles) {
		EHeysk.bundles = bundles;
	}

	public static Bundle[] getBundles() {
		return bundles;
	}
}
