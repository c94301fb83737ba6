/*
 * Collects one SignatureValidationResult per signer, in insertion order, and derives the overall
 * status from them.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of validating every signer of a signed data.
 */
public class SignedDataValidationResult {

    private final List<SignatureValidationResult> mResults = new ArrayList<SignatureValidationResult>();

    public void addResult(SignatureValidationResult aResult) {
        mResults.add(aResult);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SignatureValidationResult> getSDValidationResults() {
        return mResults;
    }

    /**
     * ALL_VALID only when every signer is VALID; an INCOMPLETE or INVALID signer gives
     * NOT_ALL_VALID, and an empty list gives ALL_VALID.
     */
    public SignedData_Status getSDStatus() {
        for (SignatureValidationResult result : mResults) {
            if (result.getSignatureStatus() != Types.Signature_Status.VALID) {
                return SignedData_Status.NOT_ALL_VALID;
            }
        }
        return SignedData_Status.ALL_VALID;
    }

    @Override
    public String toString() {
        return getSDStatus() + " " + mResults;
    }
}
