package tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer;

/**
 * Signature formats a mobile signature can be asked in (ETSI TS 102 204 MSS_Format).
 */
public enum SignatureType {

    /** A PKCS#1 signature value. */
    PKCS1("http://uri.etsi.org/TS102204/v1.1.2#PKCS1");

    private final String signatureUrl;

    SignatureType(String aSignatureUrl) {
        signatureUrl = aSignatureUrl;
    }

    public String getSignatureUrl() {
        return signatureUrl;
    }
}
