package tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature;

import tr.gov.norverix.uekae.esya.api.infra.mobile.Status;

/**
 * The operator's answer to a signature request.
 */
public interface ISignatureResponse {

    Status getStatus();

    /** The signature, or null when the operator gives none. */
    byte[] getSignature();

    /** The operator's (MSSP) transaction id, by which the transaction's status is asked. */
    String getTransId();

    String getMSISDN();
}
