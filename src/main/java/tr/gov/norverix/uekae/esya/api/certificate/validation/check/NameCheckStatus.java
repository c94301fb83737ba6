package tr.gov.norverix.uekae.esya.api.certificate.validation.check;

/**
 * Results of comparing an issuer name with the subject of the issuer's certificate.
 */
public enum NameCheckStatus {
    ISSUER_SUBJECT_MATCH_OK,
    ISSUER_SUBJECT_MISMATCH
}
