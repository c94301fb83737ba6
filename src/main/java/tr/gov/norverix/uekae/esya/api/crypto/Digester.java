package tr.gov.norverix.uekae.esya.api.crypto;

/**
 * Computes a digest over the data given to it.
 */
public interface Digester {

    void update(byte[] aData);

    void update(byte[] aData, int aOffset, int aLength);

    /** The digest of all data given so far; the digester starts over afterwards. */
    byte[] digest();

    /** Adds the data and returns the digest. */
    byte[] digest(byte[] aData);
}
