/*
 * Groups a signature's references to validation data into three lists, of certificates, CRLs and
 * OCSP responses, each identified by search criteria rather than by the data itself. The lists
 * start empty and are handed out live with no setters, so callers fill them through the getters.
 */
package tr.gov.norverix.uekae.esya.api.signature.attribute;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.signature.certval.CRLSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.CertificateSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.OCSPSearchCriteria;

/**
 * The references to the certificates and revocation data a signature was validated with.
 */
public class CertValidationReferences {

    private final List<CertificateSearchCriteria> mCertificateReferences = new ArrayList<CertificateSearchCriteria>();
    private final List<CRLSearchCriteria> mCrlReferences = new ArrayList<CRLSearchCriteria>();
    private final List<OCSPSearchCriteria> mOcspReferences = new ArrayList<OCSPSearchCriteria>();

    public List<CertificateSearchCriteria> getCertificateReferences() {
        return mCertificateReferences;
    }

    public List<CRLSearchCriteria> getCrlReferences() {
        return mCrlReferences;
    }

    public List<OCSPSearchCriteria> getOcspReferences() {
        return mOcspReferences;
    }
}
