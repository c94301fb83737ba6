package tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

/**
 * Asks the operator for the status of a signature transaction (MSS_StatusQuery).
 */
public interface IStatusRequest {

    void setMSSParams(MSSParams aParams);

    void setServiceUrl(String aServiceUrl);

    /**
     * @param aMsspTransId the operator's transaction id
     * @param aApTransId the AP's transaction id of this query
     */
    IStatusResponse sendRequest(String aMsspTransId, String aApTransId) throws ESYAException;
}
