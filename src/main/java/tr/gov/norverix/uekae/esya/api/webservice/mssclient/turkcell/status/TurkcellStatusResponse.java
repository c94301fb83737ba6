/*
 * Adapts Turkcell's status-query reply to IStatusResponse, and reads the wrapped object anew on
 * each call.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.status;

import org.etsi.uri.TS102204.v1_1_2.MSS_StatusRespType;

import tr.gov.norverix.uekae.esya.api.infra.mobile.Status;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusResponse;

/**
 * Turkcell's answer to a status query.
 */
public class TurkcellStatusResponse implements IStatusResponse {

    MSS_StatusRespType response;

    public TurkcellStatusResponse(MSS_StatusRespType aResponse) {
        response = aResponse;
    }

    @Override
    public Status getStatus() {
        return new Status(response.getStatus().getStatusCode().toString(),
                response.getStatus().getStatusMessage());
    }

    @Override
    public byte[] getSignature() {
        // A reply with no MSS_Signature gives null; otherwise the result is the bytes of its
        // Base64Signature field.
        if (response.getMSS_Signature() == null)
            return null;
        return response.getMSS_Signature().getBase64Signature();
    }
}
