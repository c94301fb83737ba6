package tr.gov.norverix.uekae.esya.api.asn.ocsp;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.ocsp.OCSPResponse;

/**
 * An OCSP response (RFC 6960): a status and, when successful, a basic response.
 */
public class EOCSPResponse extends BaseASNWrapper<OCSPResponse> {

    private EBasicOCSPResponse basicResponse;

    public EOCSPResponse(OCSPResponse aObject) {
        super(aObject);
    }

    public EOCSPResponse(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new OCSPResponse());
    }

    /** The response status; 0 is successful. */
    public int getResponseStatus() {
        return mObject.responseStatus.value;
    }

    /**
     * The basic response the response bytes carry, or null when there are none.
     */
    public EBasicOCSPResponse getBasicOCSPResponse() {
        if (basicResponse == null && mObject.responseBytes != null) {
            try {
                basicResponse = new EBasicOCSPResponse(mObject.responseBytes.response.value);
            } catch (ESYAException e) {
                throw new IllegalStateException("Malformed basic OCSP response", e);
            }
        }
        return basicResponse;
    }

    /** The first single response, or null. */
    public ESingleResponse getSingleResponse() {
        EBasicOCSPResponse basic = getBasicOCSPResponse();
        if (basic == null || basic.getTbsResponseData().getSingleResponseCount() == 0) {
            return null;
        }
        return basic.getTbsResponseData().getSingleResponse(0);
    }
}
