package tr.gov.norverix.uekae.esya.api.xmlsignature;

/**
 * Outcome of one check.
 */
public enum ValidationResultType {
    VALID,
    INVALID,
    INCOMPLETE
}
