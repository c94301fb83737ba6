/*
 * Collects the outcome of validating one signer: an overall status, the certificate validation
 * result, and each check's result in the order it was added. The status starts as VALID and
 * changes only through setSignatureStatus. A caller that records a failing check must lower the
 * status as well. toString prints the status, then one line per check result.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult;

/**
 * The result of validating one signer: its status and the result of each check.
 */
public class SignatureValidationResult {

    private final Signer mSigner;
    private final List<CheckerResult> mCheckerResults = new ArrayList<CheckerResult>();
    /**
     * Nothing in this class derives the status from the checker results.
     */
    private Types.Signature_Status mSignatureStatus = Types.Signature_Status.VALID;
    private CertificateStatusInfo mCertStatusInfo;

    public SignatureValidationResult(Signer aSigner) {
        mSigner = aSigner;
    }

    public Signer getSigner() {
        return mSigner;
    }

    public Types.Signature_Status getSignatureStatus() {
        return mSignatureStatus;
    }

    public void setSignatureStatus(Types.Signature_Status aStatus) {
        mSignatureStatus = aStatus;
    }

    /** The result of validating the signer's certificate; null when none was made. */
    public CertificateStatusInfo getCertStatusInfo() {
        return mCertStatusInfo;
    }

    public void setCertStatusInfo(CertificateStatusInfo aInfo) {
        mCertStatusInfo = aInfo;
    }

    public List<CheckerResult> getCheckerResults() {
        // Returns the stored list itself, so changes made by callers affect this result.
        return mCheckerResults;
    }

    public void addCheckerResult(CheckerResult aResult) {
        mCheckerResults.add(aResult);
    }

    /** The messages of the checks, one line each. */
    public String getCheckResult() {
        StringBuilder sb = new StringBuilder();
        for (CheckerResult result : mCheckerResults) {
            // A newline goes before every result except the first: two results give two lines with
            // no trailing newline, and no results give an empty string.
            sb.append(sb.length() == 0 ? "" : "\n").append(result);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // With no check results, this ends in a bare newline after the status.
        return mSignatureStatus + "\n" + getCheckResult();
    }
}
