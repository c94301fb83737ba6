package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1CrtATRole;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.model.AkisDataModel;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.model.AkisDataModelException;

/**
 * Authentication template CRT holding a single role identifier.
 */
public class CrtATRole implements AkisDataModel {

    /**
     * One-byte role identifier, fixed at construction.
     */
    private final byte[] rolId;

    /**
     * Only the low 8 bits of rolId are kept, so 256 and 0 give the same identifier.
     */
    public CrtATRole(int rolId) {
        this.rolId = new byte[] {(byte)rolId};
    }

    @Override
    public void decode(byte[] crtATRole) throws AkisDataModelException {
    }

    /**
     * Builds the ASN.1 role object but returns no encoding.
     *
     * @see tr.gov.norverix.bilgem.uekae.akis.common_v664.model.AkisDataModel#encode()
     */
    @Override
    public byte[] encode() throws AkisDataModelException {
        new Asn1CrtATRole(64L, rolId, -128L);
        return null;
    }

}
