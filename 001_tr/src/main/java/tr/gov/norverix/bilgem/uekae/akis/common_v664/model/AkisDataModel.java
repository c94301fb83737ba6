/*
 * Contract for models that decode from and encode to byte arrays.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.model;

public interface AkisDataModel {

    void decode(byte[] bytes) throws AkisDataModelException;

    byte[] encode() throws AkisDataModelException;
}
