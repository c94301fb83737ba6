/*
 * Holds one signature's overall verdict, fixed at construction, plus a growing list of per-check
 * details and an optional certificate status. Because the verdict cannot change, code that must
 * lower it, such as the ASiC manifest check, builds a new result and copies the details and the
 * status across.
 */
package tr.gov.norverix.uekae.esya.api.signature;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;

/**
 * The result of validating one signature, with the result of each check.
 */
public class SignatureValidationResult {

    private final ValidationResultType mResultType;
    private final String mCheckMessage;
    private final String mCheckResult;
    /**
     * Returned live by getDetails, so adding through either that list or addDetail changes this
     * result.
     */
    private final List<ValidationResultDetail> mDetails = new ArrayList<ValidationResultDetail>();
    private CertificateStatusInfo mCertificateStatusInfo;

    public SignatureValidationResult(ValidationResultType aResultType, String aCheckMessage, String aCheckResult) {
        mResultType = aResultType;
        mCheckMessage = aCheckMessage;
        mCheckResult = aCheckResult;
    }

    public ValidationResultType getResultType() {
        return mResultType;
    }

    public String getCheckMessage() {
        return mCheckMessage;
    }

    public String getCheckResult() {
        return mCheckResult;
    }

    /** The result of validating the signer's certificate; null when none was made. */
    public CertificateStatusInfo getCertificateStatusInfo() {
        return mCertificateStatusInfo;
    }

    public void setCertificateStatusInfo(CertificateStatusInfo aInfo) {
        mCertificateStatusInfo = aInfo;
    }

    public List<ValidationResultDetail> getDetails() {
        return mDetails;
    }

    public void addDetail(ValidationResultDetail aDetail) {
        mDetails.add(aDetail);
    }

    @Override
    public String toString() {
        // Prints the header and then one indented line per detail, e.g. VALID Signature: ok,
        // followed by a newline, two spaces and the detail's own text.
        StringBuilder sb = new StringBuilder(mResultType + " " + mCheckMessage + ": " + mCheckResult);
        for (ValidationResultDetail detail : mDetails) {
            sb.append("\n  ").append(detail);
        }
        return sb.toString();
    }
}
