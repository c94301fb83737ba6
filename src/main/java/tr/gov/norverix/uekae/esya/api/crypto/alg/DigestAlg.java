/*
 * Maps each supported digest between its JCA name, its object identifier arcs and its output
 * length, and finds constants by identifier or by name. Any input that is unknown gives null, not
 * an exception.
 */
package tr.gov.norverix.uekae.esya.api.crypto.alg;

import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.asn.x509.EAlgorithmIdentifier;

/**
 * Digest algorithms: JCA name, object identifier and digest length in bytes.
 */
public enum DigestAlg implements Algorithm {

    SHA1("SHA-1", new int[] {1, 3, 14, 3, 2, 26}, 20),
    SHA224("SHA-224", new int[] {2, 16, 840, 1, 101, 3, 4, 2, 4}, 28),
    SHA256("SHA-256", new int[] {2, 16, 840, 1, 101, 3, 4, 2, 1}, 32),
    SHA384("SHA-384", new int[] {2, 16, 840, 1, 101, 3, 4, 2, 2}, 48),
    SHA512("SHA-512", new int[] {2, 16, 840, 1, 101, 3, 4, 2, 3}, 64);

    private final String name;
    private final int[] oid;
    /**
     * Output length in bytes: 32 for the 256 bits of SHA-256.
     */
    private final int digestLength;

    DigestAlg(String aName, int[] aOid, int aDigestLength) {
        name = aName;
        oid = aOid;
        digestLength = aDigestLength;
    }

    @Override
    public String getName() {
        return name;
    }

    public int[] getOID() {
        // Returns a copy, so callers cannot change the arcs that later lookups compare against.
        return oid.clone();
    }

    public int getDigestLength() {
        return digestLength;
    }

    public static DigestAlg fromOID(int[] aOid) {
        for (DigestAlg alg : values()) {
            // Arrays.equals compares the arrays arc by arc, so a null array or one of another
            // length matches nothing and the method returns null.
            if (Arrays.equals(alg.oid, aOid)) {
                return alg;
            }
        }
        return null;
    }

    /**
     * The digest algorithm an algorithm identifier names, or null when it is none of these.
     */
    public static DigestAlg fromAlgorithmIdentifier(EAlgorithmIdentifier aAlgId) {
        if (aAlgId == null || aAlgId.getObject().algorithm == null) {
            return null;
        }
        return fromOID(aAlgId.getObject().algorithm.value);
    }

    public static DigestAlg fromName(String aName) {
        for (DigestAlg alg : values()) {
            // Matches the JCA name or the constant name in any case, so "sha-256" and "SHA256"
            // both give SHA256. A null name matches neither, which gives null.
            if (alg.name.equalsIgnoreCase(aName) || alg.name().equalsIgnoreCase(aName)) {
                return alg;
            }
        }
        return null;
    }
}
