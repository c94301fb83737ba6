/*
 * Collects one validation result per signature and folds them into a single outcome: getResultType
 * returns INVALID as soon as any result is INVALID, else INCOMPLETE if any result is, else VALID,
 * so an empty collection counts as VALID.
 */
package tr.gov.norverix.uekae.esya.api.signature;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The results of validating every signature of a container.
 */
public class ContainerValidationResult {

    /**
     * Insertion order is kept, and adding a result for an equal signature key replaces that result
     * in its old place.
     */
    private final Map<Signature, SignatureValidationResult> mResults = new LinkedHashMap<Signature, SignatureValidationResult>();

    public void addResult(Signature aSignature, SignatureValidationResult aResult) {
        mResults.put(aSignature, aResult);
    }

    public Map<Signature, SignatureValidationResult> getAllResults() {
        return mResults;
    }

    /** Valid when every signature is, invalid when one is, else incomplete. */
    public ValidationResultType getResultType() {
        // For VALID, INCOMPLETE, VALID the loop ends with INCOMPLETE, while an INVALID anywhere
        // returns at once.
        ValidationResultType type = ValidationResultType.VALID;
        for (SignatureValidationResult result : mResults.values()) {
            if (result.getResultType() == ValidationResultType.INVALID) {
                return ValidationResultType.INVALID;
            }
            if (result.getResultType() == ValidationResultType.INCOMPLETE) {
                type = ValidationResultType.INCOMPLETE;
            }
        }
        return type;
    }
}
