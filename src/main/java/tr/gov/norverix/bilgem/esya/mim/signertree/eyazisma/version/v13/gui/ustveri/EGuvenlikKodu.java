package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.ustveri;

import urn.dpt.eyazisma.schema.xsd.kodguvenlik.STKodGuvenlikKodu;

/**
 * The security code of a v1.3 package's metadata, as the metadata viewer shows it: one constant per code of
 * the schema's list, titled by the code's value.
 */
public enum EGuvenlikKodu {
    TSD, HZO, OZL, GZL, CGZ;

    public String getTitle() {
        return STKodGuvenlikKodu.valueOf(name()).value();
    }
}
