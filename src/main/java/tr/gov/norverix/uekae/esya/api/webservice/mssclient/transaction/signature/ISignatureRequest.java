package tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer.ISignable;

/**
 * Asks the operator for a mobile user's signature of a value (MSS_Signature).
 */
public interface ISignatureRequest<P extends MSSParams, R extends ISignatureResponse> {

    void setMSSParams(P aParams) throws ESYAException;

    void setServiceUrl(String aServiceUrl);

    /**
     * @param aTransId the AP's transaction id
     * @param aMSISDN the user's phone number
     * @param aSignable what is to be signed and shown to the user
     */
    R sendRequest(String aTransId, String aMSISDN, ISignable aSignable) throws ESYAException;
}
