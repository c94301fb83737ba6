package tr.gov.norverix.uekae.esya.api.certificate.validation;

/**
 * The result of validating a certificate.
 */
public enum CertificateStatus {
    /** Every check passed and the chain ends at a trusted root. */
    VALID,
    /** The validation time lies outside the certificate's validity period. */
    EXPIRED,
    /** The issuer's key does not verify the certificate's signature. */
    SIGNATURE_INVALID,
    /** The issuer's key usage does not allow signing certificates. */
    KEY_USAGE_INVALID,
    /** No issuer was found, or the chain does not end at a trusted root. */
    NO_TRUSTED_ROOT,
    /** The issuer (or one above it) is not valid. */
    ISSUER_INVALID,
    /** OCSP or a CRL says the certificate is revoked. */
    REVOKED,
    /** No CRL or OCSP answer that could be trusted was found. */
    REVOCATION_STATUS_UNKNOWN
}
