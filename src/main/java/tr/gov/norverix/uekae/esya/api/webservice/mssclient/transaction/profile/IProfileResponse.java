package tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile;

import tr.gov.norverix.uekae.esya.api.infra.mobile.Status;

/**
 * The operator's answer to a profile query: its status and the signature profiles (URIs) the user's
 * signature application supports.
 */
public interface IProfileResponse {

    Status getStatus();

    String[] getSignatureProfiles();
}
