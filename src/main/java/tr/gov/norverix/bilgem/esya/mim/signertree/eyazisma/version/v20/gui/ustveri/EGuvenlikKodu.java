package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.ustveri;

import urn.cbddo.eyazisma.schema.xsd.kodguvenlik.STKodGuvenlikKodu;

/**
 * The security code of a v2.0 package's metadata, as the metadata viewer shows it: one constant per code of
 * the schema's list, titled by the code's value.
 */
public enum EGuvenlikKodu {
    YOK, HZO, OZL, GZL, CGZ;

    public String getTitle() {
        return STKodGuvenlikKodu.valueOf(name()).value();
    }
}
