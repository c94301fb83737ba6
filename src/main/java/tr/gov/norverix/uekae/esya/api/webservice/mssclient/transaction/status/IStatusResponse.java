package tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status;

import tr.gov.norverix.uekae.esya.api.infra.mobile.Status;

/**
 * The operator's answer to a status query: the transaction's status and, once signed, its signature.
 */
public interface IStatusResponse {

    Status getStatus();

    /** The transaction's signature, or null when there is none (yet). */
    byte[] getSignature();
}
