/*
 * Maps STKodEkTuru ordinals to case numbers 1 to 3 for DED, FZK and HRF, with all other constants
 * left at 0; each catch lets the table still load if that constant is absent at runtime.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import urn.dpt.eyazisma.schema.xsd.kodekturu.STKodEkTuru;

class KodEkTuruSwitchMap {
	static final int[] switchMap;

	static {
		switchMap = new int[STKodEkTuru.values().length];

		try {
			switchMap[STKodEkTuru.DED.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			switchMap[STKodEkTuru.FZK.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			switchMap[STKodEkTuru.HRF.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
