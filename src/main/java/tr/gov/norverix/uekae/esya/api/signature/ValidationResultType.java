package tr.gov.norverix.uekae.esya.api.signature;

/**
 * The outcome of a validation.
 */
public enum ValidationResultType {
    VALID, INVALID, INCOMPLETE
}
