/*
 * Names each supported cipher by its JCA transformation, the algorithm its key must have and
 * whether its mode takes an initialisation vector; Crypto reads the last of these to choose how to
 * init the Cipher.
 */
package tr.gov.norverix.uekae.esya.api.crypto.alg;

/**
 * Cipher algorithms, with the JCA transformation and the key algorithm.
 */
public enum CipherAlg implements Algorithm {

    DES_EDE3_ECB("DESede/ECB/NoPadding", "DESede", false),
    DES_EDE3_CBC("DESede/CBC/NoPadding", "DESede", true),
    AES128_ECB("AES/ECB/NoPadding", "AES", false),
    AES128_CBC("AES/CBC/PKCS5Padding", "AES", true),
    /**
     * Same transformation as AES128_CBC; the key length, 16 or 32 bytes, comes from the key given
     * to init.
     */
    AES256_CBC("AES/CBC/PKCS5Padding", "AES", true),
    RSA_PKCS1("RSA/ECB/PKCS1Padding", "RSA", false);

    private final String name;
    private final String keyAlgorithm;
    private final boolean needsIV;

    CipherAlg(String aName, String aKeyAlgorithm, boolean aNeedsIV) {
        name = aName;
        keyAlgorithm = aKeyAlgorithm;
        needsIV = aNeedsIV;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public boolean needsIV() {
        return needsIV;
    }
}
