package tr.gov.norverix.uekae.esya.api.signature.certval;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

/**
 * Certificates and revocation data found elsewhere than in the signature (files, a store), in which the
 * values that a signature's references name are looked up.
 */
public class ValidationInfoResolver {

    private final List<ECertificate> mCertificates = new ArrayList<ECertificate>();
    private final List<ECRL> mCRLs = new ArrayList<ECRL>();
    private final List<EBasicOCSPResponse> mOCSPResponses = new ArrayList<EBasicOCSPResponse>();

    public void addCertificate(ECertificate aCertificate) {
        mCertificates.add(aCertificate);
    }

    public void addCRL(ECRL aCRL) {
        mCRLs.add(aCRL);
    }

    public void addOCSPResponse(EBasicOCSPResponse aResponse) {
        mOCSPResponses.add(aResponse);
    }

    public List<ECertificate> getCertificates() {
        return mCertificates;
    }

    public List<ECRL> getCRLs() {
        return mCRLs;
    }

    public List<EBasicOCSPResponse> getOCSPResponses() {
        return mOCSPResponses;
    }
}
