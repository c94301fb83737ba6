package tr.gov.norverix.uekae.esya.api.cmssignature;

/**
 * Keys of the parameter map that CAdES signing, upgrading and validation take.
 */
public final class EParameters {

    /** {@link ISignable}: the content of a detached signature. */
    public static final String P_EXTERNAL_CONTENT = "P_EXTERNAL_CONTENT";
    /** {@code TSSettings}: the time-stamp service. */
    public static final String P_TSS_INFO = "P_TSS_INFO";
    /** {@code SignatureAlg}: the algorithm of a signer that signs raw (NONEwithRSA). */
    public static final String P_SIGNATURE_ALG = "P_SIGNATURE_ALG";
    /** {@code ValidationPolicy}: how certificates are validated. */
    public static final String P_CERT_VALIDATION_POLICY = "P_CERT_VALIDATION_POLICY";
    /** {@code Calendar}: the signing time the signer claims. */
    public static final String P_SIGNING_TIME = "P_SIGNING_TIME";
    /** {@code Boolean}: validate the signer's certificate before signing. */
    public static final String P_VALIDATE_CERTIFICATE_BEFORE_SIGNING = "P_VALIDATE_CERTIFICATE_BEFORE_SIGNING";
    /** {@code BaseSignedData}: the signed data the signer belongs to. */
    public static final String P_BASE_SIGNED_DATA = "P_BASE_SIGNED_DATA";
    /** {@code ESignerInfo}: the signer an upgrade works on. */
    public static final String P_SIGNER_INFO = "P_SIGNER_INFO";
    /**
     * {@code ESignedData}: the signed data the checkers look at; the content-type checker reads it under this
     * key, which is blank in that checker, so it is the empty string here too.
     */
    public static final String P_SIGNED_DATA = "";

    private EParameters() {
    }
}
