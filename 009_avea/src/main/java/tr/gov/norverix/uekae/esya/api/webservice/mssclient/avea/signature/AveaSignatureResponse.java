/*
 * Read-only view over a TS 102 204 signature reply that exposes the status, signature bytes, MSSP
 * transaction id and MSISDN of the wrapped MSSSignatureRespType.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.signature;

import org.etsi.uri.ts102204.v1_1.MSSSignatureRespType;
import org.etsi.uri.ts102204.v1_1.SignatureType;

import tr.gov.norverix.uekae.esya.api.infra.mobile.Status;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureResponse;

/**
 * AVEA signature response
 */
public class AveaSignatureResponse implements ISignatureResponse {

    MSSSignatureRespType response;

    public AveaSignatureResponse(MSSSignatureRespType aSigResp) {
        response = aSigResp;
    }

    @Override
    public Status getStatus() {
        // A new Status is built on each call from the string form of the status code and the
        // status message.
        Status status = new Status(response.getStatus().getStatusCode().toString(),
                response.getStatus().getStatusMessage());

        return status;
    }

    @Override
    public byte[] getSignature() {
        SignatureType tSignature = response.getMSSSignature();
        // An absent signature element yields null rather than an empty array.
        if (tSignature == null){
            return null;
        }
        return (byte[]) tSignature.getBase64Signature();
    }

    @Override
    public String getTransId() {
        // The MSSP transaction id is returned in its toString form.
        return response.getMSSPTransID().toString();
    }

    @Override
    public String getMSISDN() {
        return response.getMobileUser().getMSISDN();
    }
}
