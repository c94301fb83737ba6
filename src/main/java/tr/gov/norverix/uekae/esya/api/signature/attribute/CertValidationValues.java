/*
 * Carries the validation data itself (certificates, CRLs and basic OCSP responses), as opposed to
 * the references in CertValidationReferences. Each list starts empty and is returned live, so
 * adding to a returned list adds to this object.
 */
package tr.gov.norverix.uekae.esya.api.signature.attribute;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

/**
 * The certificates and revocation data a signature carries for its validation.
 */
public class CertValidationValues {

    private final List<ECertificate> mCertificates = new ArrayList<ECertificate>();
    private final List<ECRL> mCrls = new ArrayList<ECRL>();
    private final List<EBasicOCSPResponse> mOcspResponses = new ArrayList<EBasicOCSPResponse>();

    public List<ECertificate> getCertificates() {
        return mCertificates;
    }

    public List<ECRL> getCrls() {
        return mCrls;
    }

    public List<EBasicOCSPResponse> getOcspResponses() {
        return mOcspResponses;
    }
}
