/*
 * Validates a certificate through CertificateValidation and gathers, from the resulting status
 * info, the certificates, CRLs and OCSP responses that the validation used. validateCertificate
 * gathers nothing by itself: a caller passes its result to getCertRevRefs or to the second
 * constructor. collect then walks the status infos from the certificate up through each signing
 * certificate's info. The three lists are shared state; each collect adds to them without
 * clearing, and the getters hand out the live lists.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp.OCSPResponseStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * Validates a certificate and gathers what its validation used: the certificates of its chain (the
 * certificate itself first), the CRLs and the OCSP responses.
 */
public class CertRevocationInfoFinder {

    /**
     * When false, collect skips the certificate of the first status info it is given but still
     * takes every issuer above it.
     */
    private final boolean mWithCertificate;
    private final List<ECertificate> mCertificates = new ArrayList<ECertificate>();
    private final List<ECRL> mCRLs = new ArrayList<ECRL>();
    private final List<EBasicOCSPResponse> mOCSPs = new ArrayList<EBasicOCSPResponse>();

    /** @param aWithCertificate whether the validated certificate itself is among the certificates gathered */
    public CertRevocationInfoFinder(boolean aWithCertificate) {
        mWithCertificate = aWithCertificate;
    }

    /** Gathers what the validation that gave the status info used. */
    public CertRevocationInfoFinder(CertificateStatusInfo aInfo) {
        // Passes true, so the validated certificate is included and is the first entry of the
        // certificate list.
        this(true);
        collect(aInfo);
    }

    /**
     * Validates the certificate at the given time with the policy {@link EParameters#P_CERT_VALIDATION_POLICY}; the
     * certificates of the signed data {@link EParameters#P_BASE_SIGNED_DATA} may join its chain.
     */
    public CertificateStatusInfo validateCertificate(ECertificate aCertificate, Map<String, Object> aParameters, Calendar aTime)
            throws CMSSignatureException {
        if (aCertificate == null) {
            throw new CMSSignatureException("No certificate to validate");
        }
        Object policy = aParameters.get(EParameters.P_CERT_VALIDATION_POLICY);
        Object signedData = aParameters.get(EParameters.P_BASE_SIGNED_DATA);
        // Only a BaseSignedData value contributes its certificates; any other value, or none,
        // passes null instead.
        List<ECertificate> certificates = signedData instanceof BaseSignedData
                ? ((BaseSignedData) signedData).getSignedData().getCertificates() : null;
        try {
            // A missing or wrongly typed policy falls back to a new default ValidationPolicy, and
            // a null time means the moment of the call.
            return CertificateValidation.validateCertificate(policy instanceof ValidationPolicy ? (ValidationPolicy) policy
                    : new ValidationPolicy(), aCertificate, certificates, null, aTime == null ? Calendar.getInstance() : aTime);
        } catch (ESYAException e) {
            throw new CMSSignatureException("Cannot validate the certificate: " + e.getMessage(), e);
        }
    }

    /** The certificates, CRLs and OCSP responses (EBasicOCSPResponse) the validation used. */
    public List<Object> getCertRevRefs(CertificateStatusInfo aInfo) {
        // Calling this twice with the same info adds nothing new, because collect skips values
        // already present. The output holds the certificates first, then the CRLs, then the OCSP
        // responses.
        collect(aInfo);
        List<Object> out = new ArrayList<Object>(mCertificates);
        out.addAll(mCRLs);
        out.addAll(mOCSPs);
        return out;
    }

    private void collect(CertificateStatusInfo aInfo) {
        for (CertificateStatusInfo info = aInfo; info != null; info = info.getSigningCertficateInfo()) {
            // Duplicates are found with contains, that is with equals of the wrapper types, so a
            // certificate shared by two chains is kept once. The identity test info != aInfo
            // singles out the starting certificate.
            if ((info != aInfo || mWithCertificate) && !mCertificates.contains(info.getCertificate())) {
                mCertificates.add(info.getCertificate());
            }
            for (CRLStatusInfo crl : info.getCRLInfoList()) {
                if (!mCRLs.contains(crl.getCRL())) {
                    mCRLs.add(crl.getCRL());
                }
            }
            for (OCSPResponseStatusInfo ocsp : info.getOCSPResponseInfoList()) {
                if (!mOCSPs.contains(ocsp.getBasicOCSPResponse())) {
                    mOCSPs.add(ocsp.getBasicOCSPResponse());
                }
            }
        }
    }

    public List<ECertificate> getCertificates() {
        return mCertificates;
    }

    public List<ECRL> getCRLs() {
        return mCRLs;
    }

    public List<EBasicOCSPResponse> getOCSPs() {
        return mOCSPs;
    }
}
