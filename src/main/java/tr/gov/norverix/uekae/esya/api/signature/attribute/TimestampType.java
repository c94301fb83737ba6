package tr.gov.norverix.uekae.esya.api.signature.attribute;

/**
 * The kinds of time stamp a signature carries.
 */
public enum TimestampType {
    SIGNATURE_TIMESTAMP, REFERENCES_TIMESTAMP, ARCHIVE_TIMESTAMP, ARCHIVE_TIMESTAMP_V2, ARCHIVE_TIMESTAMP_V3
}
