/*
 * Wraps a basic OCSP response, built from a generated object or decoded from bytes. It gives the
 * signed response data as an EResponseData and the optional responder certificates by index, with
 * getCertificateCount as the bound for getCertificate.
 */
package tr.gov.norverix.uekae.esya.api.asn.ocsp;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.ocsp.BasicOCSPResponse;

/**
 * A basic OCSP response (RFC 6960): the response data, its signature and the responder's certificates.
 */
public class EBasicOCSPResponse extends BaseASNWrapper<BasicOCSPResponse> {

    public EBasicOCSPResponse(BasicOCSPResponse aObject) {
        super(aObject);
    }

    public EBasicOCSPResponse(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new BasicOCSPResponse());
    }

    public EResponseData getTbsResponseData() {
        return new EResponseData(mObject.tbsResponseData);
    }

    public int getCertificateCount() {
        // 0 when the certs field or its element array is absent, so callers need not check for
        // null.
        return mObject.certs == null || mObject.certs.elements == null ? 0 : mObject.certs.elements.length;
    }

    public ECertificate getCertificate(int aIndex) {
        // aIndex must be below getCertificateCount(); without certificates this throws
        // NullPointerException.
        return new ECertificate(mObject.certs.elements[aIndex]);
    }
}
