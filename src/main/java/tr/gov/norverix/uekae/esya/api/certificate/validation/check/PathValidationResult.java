package tr.gov.norverix.uekae.esya.api.certificate.validation.check;

/**
 * Result of one check on the certification path.
 */
public enum PathValidationResult {
    SUCCESS,
    CRL_NAME_CONTROL_FAILURE,
    CRL_SIGNATURE_CONTROL_FAILURE,
    CRL_DATE_CONTROL_FAILURE
}
