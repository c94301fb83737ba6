/*
 * Lists signature algorithms with the JCA name that Crypto looks up, the object identifier used in
 * algorithm identifiers, and the key and digest algorithms each one pairs. Lookup by name returns
 * null when nothing matches, while lookup by algorithm identifier throws CryptoException. The
 * ISO/IEC 9796-2 constant can be found only by name, since it has no identifier to match.
 */
package tr.gov.norverix.uekae.esya.api.crypto.alg;

import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.asn.x509.EAlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.api.common.util.bag.Pair;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

/**
 * Signature algorithms: JCA name, object identifier, key and digest algorithm.
 */
public enum SignatureAlg implements Algorithm {

    RSA_SHA1("SHA1withRSA", new int[] {1, 2, 840, 113549, 1, 1, 5}, AsymmetricAlg.RSA, DigestAlg.SHA1),
    RSA_SHA224("SHA224withRSA", new int[] {1, 2, 840, 113549, 1, 1, 14}, AsymmetricAlg.RSA, DigestAlg.SHA224),
    RSA_SHA256("SHA256withRSA", new int[] {1, 2, 840, 113549, 1, 1, 11}, AsymmetricAlg.RSA, DigestAlg.SHA256),
    RSA_SHA384("SHA384withRSA", new int[] {1, 2, 840, 113549, 1, 1, 12}, AsymmetricAlg.RSA, DigestAlg.SHA384),
    RSA_SHA512("SHA512withRSA", new int[] {1, 2, 840, 113549, 1, 1, 13}, AsymmetricAlg.RSA, DigestAlg.SHA512),
    ECDSA_SHA1("SHA1withECDSA", new int[] {1, 2, 840, 10045, 4, 1}, AsymmetricAlg.ECDSA, DigestAlg.SHA1),
    ECDSA_SHA224("SHA224withECDSA", new int[] {1, 2, 840, 10045, 4, 3, 1}, AsymmetricAlg.ECDSA, DigestAlg.SHA224),
    ECDSA_SHA256("SHA256withECDSA", new int[] {1, 2, 840, 10045, 4, 3, 2}, AsymmetricAlg.ECDSA, DigestAlg.SHA256),
    ECDSA_SHA384("SHA384withECDSA", new int[] {1, 2, 840, 10045, 4, 3, 3}, AsymmetricAlg.ECDSA, DigestAlg.SHA384),
    ECDSA_SHA512("SHA512withECDSA", new int[] {1, 2, 840, 10045, 4, 3, 4}, AsymmetricAlg.ECDSA, DigestAlg.SHA512),
    /** ISO/IEC 9796-2 scheme 1 with SHA-256 (message recovery); it has no object identifier. */
    RSA_ISO9796_2_SHA256("SHA256withRSA/ISO9796-2", null, AsymmetricAlg.RSA, DigestAlg.SHA256);

    private final String name;
    private final int[] oid;
    private final AsymmetricAlg asymmetricAlg;
    private final DigestAlg digestAlg;

    SignatureAlg(String aName, int[] aOid, AsymmetricAlg aAsymmetricAlg, DigestAlg aDigestAlg) {
        name = aName;
        oid = aOid;
        asymmetricAlg = aAsymmetricAlg;
        digestAlg = aDigestAlg;
    }

    @Override
    public String getName() {
        return name;
    }

    public int[] getOID() {
        // Returns null for the ISO/IEC 9796-2 constant; the other constants return a copy, so the
        // stored arcs cannot be changed.
        return oid == null ? null : oid.clone();
    }

    public AsymmetricAlg getAsymmetricAlg() {
        return asymmetricAlg;
    }

    public DigestAlg getDigestAlg() {
        return digestAlg;
    }

    /**
     * The algorithm of the given name (its JCA name or its constant name), or null.
     */
    public static SignatureAlg fromName(String aName) {
        if (aName == null) {
            return null;
        }
        for (SignatureAlg alg : values()) {
            // Either the JCA name or the constant name matches, in any case: "sha256withrsa" and
            // "RSA_SHA256" both give RSA_SHA256.
            if (alg.name.equalsIgnoreCase(aName) || alg.name().equalsIgnoreCase(aName)) {
                return alg;
            }
        }
        return null;
    }

    /**
     * The algorithm an algorithm identifier names, with its parameters (none for these algorithms).
     *
     * @throws CryptoException when the identifier names no known signature algorithm
     */
    public static Pair<SignatureAlg, AlgorithmParams> fromAlgorithmIdentifier(EAlgorithmIdentifier aAlgId)
            throws CryptoException {
        if (aAlgId != null && aAlgId.getObject().algorithm != null) {
            int[] value = aAlgId.getObject().algorithm.value;
            for (SignatureAlg alg : values()) {
                // Arrays.equals counts two null arrays as equal, so without the null guard a null
                // value array would return the ISO/IEC 9796-2 constant.
                if (alg.oid != null && Arrays.equals(alg.oid, value)) {
                    // The parameters half is always null here; callers take the algorithm from
                    // first().
                    return new Pair<SignatureAlg, AlgorithmParams>(alg, null);
                }
            }
        }
        // Reached when the identifier is null, has no algorithm, or matches no constant. The
        // message then shows the identifier's algorithm field, or null.
        throw new CryptoException("Unknown signature algorithm: "
                + (aAlgId == null ? null : aAlgId.getObject().algorithm));
    }
}
