package tr.gov.norverix.uekae.esya.api.crypto;

import java.security.Key;

import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

/**
 * Encrypts or decrypts data, buffering it until doFinal.
 */
public interface BufferedCipher {

    /**
     * @param aParams a {@link tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithIV} for a chained mode;
     *                null gives an all-zero initialisation vector
     */
    void init(Key aKey, AlgorithmParams aParams) throws CryptoException;

    byte[] process(byte[] aData) throws CryptoException;

    byte[] doFinal(byte[] aData) throws CryptoException;
}
