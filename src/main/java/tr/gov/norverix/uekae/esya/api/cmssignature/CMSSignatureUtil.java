package tr.gov.norverix.uekae.esya.api.cmssignature;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeUtil;

/**
 * Conversions of CMS signature values.
 */
public class CMSSignatureUtil {

    /** A successful OCSP response that holds the basic response. */
    public static EOCSPResponse convertBasicOCSPRespToOCSPResp(EBasicOCSPResponse aBasic) {
        return AttributeUtil.toOCSPResponse(aBasic);
    }
}
