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
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * Validates a certificate with the policy of the signature parameters ({@link EParameters#P_CERT_VALIDATION_POLICY})
 * and collects what the validation used: the chain, the CRLs and the OCSP responses.
 */
public class CertRevocationInfoFinder {

    private CertificateStatusInfo mInfo;

    /** A finder that validates (the flag asks for the values as well as the status; both are always collected). */
    public CertRevocationInfoFinder(boolean aFindValues) {
    }

    /** A finder over a validation already made. */
    public CertRevocationInfoFinder(CertificateStatusInfo aInfo) {
        mInfo = aInfo;
    }

    public CertificateStatusInfo validateCertificate(ECertificate aCertificate, Map<String, Object> aParameters,
                                                     Calendar aTime) throws CMSSignatureException {
        Object policy = aParameters.get(EParameters.P_CERT_VALIDATION_POLICY);
        if (!(policy instanceof ValidationPolicy)) {
            throw new CMSSignatureException("No certificate validation policy is set");
        }
        try {
            mInfo = CertificateValidation.validateCertificate((ValidationPolicy) policy, aCertificate, null, null, aTime);
        } catch (ESYAException e) {
            throw new CMSSignatureException("Cannot validate " + aCertificate.getSubject().stringValue(), e);
        }
        return mInfo;
    }

    private List<CertificateStatusInfo> chain() {
        List<CertificateStatusInfo> out = new ArrayList<CertificateStatusInfo>();
        for (CertificateStatusInfo info = mInfo; info != null; info = info.getSigningCertficateInfo()) {
            out.add(info);
        }
        return out;
    }

    /** The certificate and its issuers, the certificate first. */
    public List<ECertificate> getCertificates() {
        List<ECertificate> out = new ArrayList<ECertificate>();
        for (CertificateStatusInfo info : chain()) {
            out.add(info.getCertificate());
        }
        return out;
    }

    public List<ECRL> getCRLs() {
        List<ECRL> out = new ArrayList<ECRL>();
        for (CertificateStatusInfo info : chain()) {
            for (CRLStatusInfo crl : info.getCRLInfoList()) {
                out.add(crl.getCRL());
            }
        }
        return out;
    }

    public List<EBasicOCSPResponse> getOCSPs() {
        List<EBasicOCSPResponse> out = new ArrayList<EBasicOCSPResponse>();
        for (CertificateStatusInfo info : chain()) {
            for (OCSPResponseStatusInfo ocsp : info.getOCSPResponseInfoList()) {
                out.add(ocsp.getBasicOCSPResponse());
            }
        }
        return out;
    }

    /** The certificates, CRLs and OCSP responses of a validation, in one list. */
    public List<Object> getCertRevRefs(CertificateStatusInfo aInfo) {
        mInfo = aInfo;
        List<Object> out = new ArrayList<Object>(getCertificates());
        out.addAll(getCRLs());
        out.addAll(getOCSPs());
        return out;
    }
}
