/*
 * Maps each XML-DSig signature URI to its SignatureAlg, and through that algorithm to its digest
 * algorithm. Lookups by URL or by algorithm scan the constants in declaration order and give null
 * when nothing matches.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;

/**
 * XML-DSig signature methods with the signature algorithm each names.
 */
public enum SignatureMethod {

    RSA_SHA1(SignatureAlg.RSA_SHA1, "http://www.w3.org/2000/09/xmldsig#rsa-sha1"),
    RSA_SHA256(SignatureAlg.RSA_SHA256, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256"),
    RSA_SHA384(SignatureAlg.RSA_SHA384, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha384"),
    RSA_SHA512(SignatureAlg.RSA_SHA512, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha512"),
    ECDSA_SHA256(SignatureAlg.ECDSA_SHA256, "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256"),
    ECDSA_SHA384(SignatureAlg.ECDSA_SHA384, "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha384"),
    ECDSA_SHA512(SignatureAlg.ECDSA_SHA512, "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha512");

    private final SignatureAlg algorithm;
    private final String url;

    SignatureMethod(SignatureAlg aAlgorithm, String aUrl) {
        algorithm = aAlgorithm;
        url = aUrl;
    }

    public SignatureAlg getAlgorithm() {
        return algorithm;
    }

    /**
     * Returns the same algorithm as getAlgorithm.
     */
    public SignatureAlg getSignatureAlg() {
        return algorithm;
    }

    /**
     * Asks the signature algorithm for its digest algorithm instead of storing one here.
     */
    public DigestAlg getDigestAlg() {
        return algorithm.getDigestAlg();
    }

    public String getUrl() {
        return url;
    }

    /** The method of the algorithm URL, or null. */
    public static SignatureMethod resolve(String aUrl) {
        for (SignatureMethod m : values()) {
            if (m.url.equals(aUrl)) {
                return m;
            }
        }
        return null;
    }

    /** The method of the signature algorithm, or null. */
    public static SignatureMethod fromSignatureAlg(SignatureAlg aAlgorithm) {
        for (SignatureMethod m : values()) {
            // Compares by identity, so an algorithm with no constant here gives null.
            if (m.algorithm == aAlgorithm) {
                return m;
            }
        }
        return null;
    }
}
