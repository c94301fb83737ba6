/*
 * Maps ordinals of two STKodEkTuru enums from different schema packages to small keys: DED to 1,
 * FZK to 2 and HRF to 3, with every other constant left at 0. Each assignment catches
 * NoSuchFieldError, so a constant absent at runtime keeps slot 0 instead of failing class
 * initialisation.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import urn.dpt.eyazisma.schema.xsd.kodekturu.STKodEkTuru;

class KodEkTuruOrdinalMap {
    /**
     * Sized by the enum's constant count, so every ordinal is a valid index.
     */
    static final int[] kodEkTuruOrdinals = new int[STKodEkTuru.values().length];
    static {
        try {
            kodEkTuruOrdinals[STKodEkTuru.DED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            kodEkTuruOrdinals[STKodEkTuru.FZK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            kodEkTuruOrdinals[STKodEkTuru.HRF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }

    /**
     * Same mapping for the second package's enum.
     */
    static final int[] schemaOrdinals = new int[urn.cbddo.eyazisma.schema.xsd.kodekturu.STKodEkTuru.values().length];
    static {
        try {
            schemaOrdinals[urn.cbddo.eyazisma.schema.xsd.kodekturu.STKodEkTuru.DED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            schemaOrdinals[urn.cbddo.eyazisma.schema.xsd.kodekturu.STKodEkTuru.FZK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            schemaOrdinals[urn.cbddo.eyazisma.schema.xsd.kodekturu.STKodEkTuru.HRF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
