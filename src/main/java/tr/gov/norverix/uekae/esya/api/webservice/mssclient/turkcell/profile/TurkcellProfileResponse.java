/*
 * Adapts Turkcell's profile reply to IProfileResponse, and reads the wrapped Axis object anew on
 * each call.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.profile;

import org.etsi.uri.TS102204.v1_1_2.MSS_ProfileRespType;
import org.etsi.uri.TS102204.v1_1_2.MssURIType;

import tr.gov.norverix.uekae.esya.api.infra.mobile.Status;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileResponse;

/**
 * Turkcell's answer to a profile query.
 */
public class TurkcellProfileResponse implements IProfileResponse {

    MSS_ProfileRespType response;

    public TurkcellProfileResponse(MSS_ProfileRespType aResponse) {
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
        MssURIType[] profiles = response.getSignatureProfile();
        // A null profile array gives an empty result; two profiles, for example, give two URI
        // strings in the reply's order.
        String[] uris = new String[profiles == null ? 0 : profiles.length];
        for (int i = 0; i < uris.length; i++)
            uris[i] = profiles[i].getMssURI().toString();
        return uris;
    }
}
