/*
 * Chooses a signature algorithm, or an Algorithm hash constant, for a key type and optionally a
 * digest or key length. A static table filled once at class load maps each RSA or ECDSA key paired
 * with SHA1 to SHA512 onto its signature algorithm. Every get overload ends in one lookup of that
 * table, with a given digest, a SHA-512 default, or a digest picked from the ECDSA key length.
 * getAkisHashAlgorithm makes a similar length-based pick without using the table.
 */
package tr.gov.norverix.bilgem.esya.common.util;

import java.util.HashMap;

import tr.gov.norverix.uekae.esya.api.common.util.bag.Pair;
import tr.gov.norverix.uekae.esya.api.crypto.alg.AsymmetricAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;

import norverix.akis.cif.dataStructures.Algorithm;

public class RecommendedSignAlg {

    public static byte[] sha512Prefix = new byte[]{0x30, 0x51, 0x30, 0x0D, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x03, 0x05, 0x00, 0x04, 0x40};

    /**
     * Holds ten entries, five digests for each of RSA and ECDSA, and is only read after the static
     * block. Lookups build a fresh Pair, so they match by the Pair's equality rather than by
     * identity.
     */
    private static final HashMap<Pair<AsymmetricAlg, DigestAlg>, SignatureAlg> signAlgByKeyAndDigest
            = new HashMap<Pair<AsymmetricAlg, DigestAlg>, SignatureAlg>();

    static {
        // rsa
        signAlgByKeyAndDigest.put(new Pair<AsymmetricAlg, DigestAlg>(AsymmetricAlg.RSA, DigestAlg.SHA1), SignatureAlg.RSA_SHA1);
        signAlgByKeyAndDigest.put(new Pair<AsymmetricAlg, DigestAlg>(AsymmetricAlg.RSA, DigestAlg.SHA224), SignatureAlg.RSA_SHA224);
        signAlgByKeyAndDigest.put(new Pair<AsymmetricAlg, DigestAlg>(AsymmetricAlg.RSA, DigestAlg.SHA256), SignatureAlg.RSA_SHA256);
        signAlgByKeyAndDigest.put(new Pair<AsymmetricAlg, DigestAlg>(AsymmetricAlg.RSA, DigestAlg.SHA384), SignatureAlg.RSA_SHA384);
        signAlgByKeyAndDigest.put(new Pair<AsymmetricAlg, DigestAlg>(AsymmetricAlg.RSA, DigestAlg.SHA512), SignatureAlg.RSA_SHA512);

        // ecdsa
        signAlgByKeyAndDigest.put(new Pair<AsymmetricAlg, DigestAlg>(AsymmetricAlg.ECDSA, DigestAlg.SHA1), SignatureAlg.ECDSA_SHA1);
        signAlgByKeyAndDigest.put(new Pair<AsymmetricAlg, DigestAlg>(AsymmetricAlg.ECDSA, DigestAlg.SHA224), SignatureAlg.ECDSA_SHA224);
        signAlgByKeyAndDigest.put(new Pair<AsymmetricAlg, DigestAlg>(AsymmetricAlg.ECDSA, DigestAlg.SHA256), SignatureAlg.ECDSA_SHA256);
        signAlgByKeyAndDigest.put(new Pair<AsymmetricAlg, DigestAlg>(AsymmetricAlg.ECDSA, DigestAlg.SHA384), SignatureAlg.ECDSA_SHA384);
        signAlgByKeyAndDigest.put(new Pair<AsymmetricAlg, DigestAlg>(AsymmetricAlg.ECDSA, DigestAlg.SHA512), SignatureAlg.ECDSA_SHA512);
    }

    public static SignatureAlg get(AsymmetricAlg asymmetricAlg) {
        return get(asymmetricAlg, DigestAlg.SHA512);
    }

    /**
     * Returns null for any pair not put in the static block, such as a key algorithm other than
     * RSA or ECDSA.
     */
    public static SignatureAlg get(AsymmetricAlg asymmetricAlg, DigestAlg digestAlg) {
        return signAlgByKeyAndDigest.get(new Pair<AsymmetricAlg, DigestAlg>(asymmetricAlg, digestAlg));
    }
    
    /**
     * For ECDSA, length 256 gives SHA256, 384 gives SHA384 and 521 gives SHA512. Any other key
     * algorithm uses SHA512 whatever its length.
     */
    public static SignatureAlg get(AsymmetricAlg asymmetricAlg, int publicKeyLength){
        if(asymmetricAlg == AsymmetricAlg.ECDSA){
            DigestAlg hash;
            if(publicKeyLength <= 256){
                hash = DigestAlg.SHA256;
            }
            else if(publicKeyLength <= 384){
                hash = DigestAlg.SHA384;
            }
            else{
                hash = DigestAlg.SHA512;
            }
            
            return get(asymmetricAlg, hash);
        }
        return get(asymmetricAlg, DigestAlg.SHA512);
    }

    public static Algorithm getAkisHashAlgorithm(AsymmetricAlg asymmetricAlg, int publicKeyLength) {
        if(asymmetricAlg == AsymmetricAlg.ECDSA){
            // Only exact lengths match here, so a 224-bit ECDSA key gets SHA_512, while get
            // returns ECDSA_SHA256 for it.
            if(publicKeyLength == 256)
                return Algorithm.SHA_256;
            if(publicKeyLength == 384)
                return Algorithm.SHA_384;

            return Algorithm.SHA_512;
        }
        return Algorithm.SHA_512;
    }
}
