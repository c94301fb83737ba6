/*
 * Adapts AVEA's profile reply to IProfileResponse, and reads the wrapped object anew on each call.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.profile;

import org.etsi.uri.ts102204.v1_1.MSSProfileRespType;

import tr.gov.norverix.uekae.esya.api.infra.mobile.Status;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileResponse;

/**
 * AVEA's answer to a profile query.
 */
public class AveaProfileResponse implements IProfileResponse {

    MSSProfileRespType response;

    public AveaProfileResponse(MSSProfileRespType aResponse) {
        response = aResponse;
    }

    @Override
    public Status getStatus() {
        // The status code is turned into text with toString.
        return new Status(response.getStatus().getStatusCode().toString(),
                response.getStatus().getStatusMessage());
    }

    @Override
    public String[] getSignatureProfiles() {
        // Gives each signature profile's MSS URI in the reply's order, so a reply with no profiles
        // gives an empty array.
        return response.getSignatureProfile().stream().map(p -> p.getMssURI()).toArray(String[]::new);
    }
}
