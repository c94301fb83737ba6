package tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate;

import java.security.cert.CRLReason;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.CheckResult;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp.OCSPResponseStatusInfo;

/**
 * The validation result of one certificate: its status, each check made, the CRLs and OCSP
 * answers used, and the result of its issuer, so that the chain up to the root can be walked.
 */
public class CertificateStatusInfo {

    private final ECertificate certificate;
    private final Calendar validationTime;
    private CertificateStatus certificateStatus;
    private String detailedMessage;
    private CertificateStatusInfo signingCertificateInfo;
    private boolean trustedRoot;
    private Calendar revocationTime;
    private CRLReason revocationReason;
    private final List<CheckResult> checkResults = new ArrayList<>();
    private final List<CRLStatusInfo> crlInfoList = new ArrayList<>();
    private final List<OCSPResponseStatusInfo> ocspResponseInfoList = new ArrayList<>();

    public CertificateStatusInfo(ECertificate aCertificate, Calendar aValidationTime) {
        certificate = aCertificate;
        validationTime = aValidationTime;
    }

    public ECertificate getCertificate() {
        return certificate;
    }

    public Calendar getValidationTime() {
        return validationTime;
    }

    public CertificateStatus getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(CertificateStatus aStatus, String aDetailedMessage) {
        certificateStatus = aStatus;
        detailedMessage = aDetailedMessage;
    }

    public String getDetailedMessage() {
        return detailedMessage;
    }

    /** The validation result of the issuer's certificate; null for a root or when no issuer was found. */
    public CertificateStatusInfo getSigningCertficateInfo() {
        return signingCertificateInfo;
    }

    public void setSigningCertificateInfo(CertificateStatusInfo aInfo) {
        signingCertificateInfo = aInfo;
    }

    /** Whether the certificate is a root certificate of the trusted store. */
    public boolean isTrustedRoot() {
        return trustedRoot;
    }

    public void setTrustedRoot(boolean aTrustedRoot) {
        trustedRoot = aTrustedRoot;
    }

    public Calendar getRevocationTime() {
        return revocationTime;
    }

    public CRLReason getRevocationReason() {
        return revocationReason;
    }

    public void setRevocation(Calendar aTime, CRLReason aReason) {
        revocationTime = aTime;
        revocationReason = aReason;
    }

    public void addCheckResult(String aCheckText, Object aResult, boolean aSuccess) {
        checkResults.add(new CheckResult(aCheckText, aResult, aSuccess));
    }

    /** Each step of the validation, in order. */
    public List<CheckResult> getCheckResults() {
        return checkResults;
    }

    public List<CRLStatusInfo> getCRLInfoList() {
        return crlInfoList;
    }

    public List<OCSPResponseStatusInfo> getOCSPResponseInfoList() {
        return ocspResponseInfoList;
    }

    @Override
    public String toString() {
        return certificateStatus + ": " + detailedMessage;
    }
}
