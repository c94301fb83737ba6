package tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

/**
 * Asks the operator for a mobile user's signature profile (MSS_ProfileQuery).
 */
public interface IProfileRequest {

    void setMSSParams(MSSParams aParams) throws ESYAException;

    void setServiceUrl(String aServiceUrl);

    /**
     * @param aTransId the AP's transaction id
     * @param aMSISDN the user's phone number
     */
    IProfileResponse sendRequest(String aTransId, String aMSISDN) throws ESYAException;
}
