package tr.gov.norverix.uekae.esya.api.cmssignature.validation;

/**
 * The status of a signed data: all of its signers are valid, or not.
 */
public enum SignedData_Status {
    ALL_VALID, NOT_ALL_VALID
}
