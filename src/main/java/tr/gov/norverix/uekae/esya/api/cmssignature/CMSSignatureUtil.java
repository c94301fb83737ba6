/*
 * Wraps a basic OCSP response in a full OCSP response with the status successful, so code that
 * expects whole responses can take the basic ones that revocation-values attributes hold.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.asn.ocsp.OCSPResponse;
import tr.gov.norverix.uekae.esya.asn.ocsp.OCSPResponseStatus;
import tr.gov.norverix.uekae.esya.asn.ocsp.ResponseBytes;

/**
 * Conversions the CAdES classes share.
 */
public class CMSSignatureUtil {

    /**
     * The response type placed in the ResponseBytes, telling a reader that the bytes that follow
     * are a DER basic response.
     */
    private static final int[] ID_PKIX_OCSP_BASIC = {1, 3, 6, 1, 5, 5, 7, 48, 1, 1};

    /** A successful OCSP response that carries the basic response. */
    public static EOCSPResponse convertBasicOCSPRespToOCSPResp(EBasicOCSPResponse aBasic) {
        return new EOCSPResponse(new OCSPResponse(OCSPResponseStatus.successful(),
                new ResponseBytes(ID_PKIX_OCSP_BASIC, aBasic.getEncoded())));
    }
}
