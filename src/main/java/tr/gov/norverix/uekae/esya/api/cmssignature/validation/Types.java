package tr.gov.norverix.uekae.esya.api.cmssignature.validation;

/**
 * Statuses of CAdES validation results.
 */
public class Types {

    /** The status of one signer. */
    public enum Signature_Status {
        VALID, INVALID, INCOMPLETE
    }

    /** The status of one check. */
    public enum CheckerResult_Status {
        SUCCESS, FAIL, NOTFOUND
    }
}
