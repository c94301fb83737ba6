/*
 * Unchangeable record of one validation check: which class ran it, its verdict, and two texts
 * giving the check's name and its outcome; it is attached to a SignatureValidationResult.
 */
package tr.gov.norverix.uekae.esya.api.signature;

/**
 * The result of one check of a signature validation.
 */
public class ValidationResultDetail {

    private final Class<?> mValidatorClass;
    private final ValidationResultType mResultType;
    private final String mCheckMessage;
    private final String mCheckResult;

    public ValidationResultDetail(Class<?> aValidatorClass, ValidationResultType aResultType, String aCheckMessage,
            String aCheckResult) {
        mValidatorClass = aValidatorClass;
        mResultType = aResultType;
        mCheckMessage = aCheckMessage;
        mCheckResult = aCheckResult;
    }

    public Class<?> getValidatorClass() {
        return mValidatorClass;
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

    @Override
    public String toString() {
        // Same shape as the header of SignatureValidationResult.toString, so each detail reads
        // like the result it belongs to, e.g. INVALID Digest: mismatch.
        return mResultType + " " + mCheckMessage + ": " + mCheckResult;
    }
}
