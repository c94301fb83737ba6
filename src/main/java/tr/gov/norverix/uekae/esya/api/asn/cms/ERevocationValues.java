/*
 * Wraps a decoded revocation values attribute and exposes its two optional parts as lists of
 * wrapper objects, one list of CRLs and one of basic OCSP responses. Each getter builds a new list
 * on every call, wrapping the generated elements in their stored order.
 */
package tr.gov.norverix.uekae.esya.api.asn.cms;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.RevocationValues;
import tr.gov.norverix.uekae.esya.asn.ocsp.BasicOCSPResponse;
import tr.gov.norverix.uekae.esya.asn.x509.CertificateList;

/**
 * The revocation values attribute (RFC 5126): CRLs and OCSP responses.
 */
public class ERevocationValues extends BaseASNWrapper<RevocationValues> {

    /**
     * Passes the encoding with an empty RevocationValues to the base wrapper, which may fail with
     * ESYAException.
     */
    public ERevocationValues(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new RevocationValues());
    }

    public ERevocationValues(RevocationValues aObject) {
        super(aObject);
    }

    /**
     * Yields an empty list rather than null when the CRL set or its element array is absent.
     */
    public List<ECRL> getCRLs() {
        List<ECRL> out = new ArrayList<ECRL>();
        if (mObject.crlVals != null && mObject.crlVals.elements != null) {
            for (CertificateList crl : mObject.crlVals.elements) {
                out.add(new ECRL(crl));
            }
        }
        return out;
    }

    /**
     * Like getCRLs: an absent OCSP set gives an empty list, so callers can iterate without a null
     * check.
     */
    public List<EBasicOCSPResponse> getBasicOCSPResponses() {
        List<EBasicOCSPResponse> out = new ArrayList<EBasicOCSPResponse>();
        if (mObject.ocspVals != null && mObject.ocspVals.elements != null) {
            for (BasicOCSPResponse response : mObject.ocspVals.elements) {
                out.add(new EBasicOCSPResponse(response));
            }
        }
        return out;
    }
}
