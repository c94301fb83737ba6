package tr.gov.norverix.uekae.esya.api.xmlsignature;

/**
 * Result of verifying one XML signature: one item per check.
 */
public class SignatureValidationResult extends ValidationResult {

    public SignatureValidationResult(String aCheckMessage) {
        super(ValidationResultType.VALID, aCheckMessage, "", "", XMLSignature.class);
    }

    @Override
    public String getCheckResult() {
        return getType().name();
    }
}
