/*
 * Maps each XML-DSig digest URI to its DigestAlg and back. Both lookups scan the constants in
 * declaration order and give null when none matches.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

/**
 * XML-DSig digest methods with the digest algorithm each names.
 */
public enum DigestMethod {

    SHA_1(DigestAlg.SHA1, "http://www.w3.org/2000/09/xmldsig#sha1"),
    SHA_224(DigestAlg.SHA224, "http://www.w3.org/2001/04/xmldsig-more#sha224"),
    SHA_256(DigestAlg.SHA256, "http://www.w3.org/2001/04/xmlenc#sha256"),
    SHA_384(DigestAlg.SHA384, "http://www.w3.org/2001/04/xmldsig-more#sha384"),
    SHA_512(DigestAlg.SHA512, "http://www.w3.org/2001/04/xmlenc#sha512");

    private final DigestAlg algorithm;
    private final String url;

    DigestMethod(DigestAlg aAlgorithm, String aUrl) {
        algorithm = aAlgorithm;
        url = aUrl;
    }

    public DigestAlg getAlgorithm() {
        return algorithm;
    }

    public String getUrl() {
        return url;
    }

    /** The method of the digest algorithm, or null. */
    public static DigestMethod resolveFromName(DigestAlg aAlgorithm) {
        // Matches by identity, so the first constant holding the very same DigestAlg wins.
        for (DigestMethod m : values()) {
            if (m.algorithm == aAlgorithm) {
                return m;
            }
        }
        return null;
    }

    /** The method of the algorithm URL, or null. */
    public static DigestMethod resolve(String aUrl) {
        for (DigestMethod m : values()) {
            if (m.url.equals(aUrl)) {
                return m;
            }
        }
        return null;
    }
}
