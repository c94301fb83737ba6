package tr.gov.norverix.uekae.esya.api.common.crypto;

/**
 * Algorithm names as the JCA knows them.
 */
public class Algorithms {

    public static final String SIGNATURE_RSA_RAW = "NONEwithRSA";
    public static final String SIGNATURE_RSA_PSS = "RSASSA-PSS";
    public static final String CIPHER_RSA_RAW = "RSA/ECB/NoPadding";

    private Algorithms() {
    }
}
