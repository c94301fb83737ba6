package tr.gov.norverix.uekae.esya.api.crypto;

import java.security.PrivateKey;

import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

/**
 * Signs data with a private key.
 */
public interface Signer {

    void init(PrivateKey aKey) throws CryptoException;

    void init(PrivateKey aKey, AlgorithmParams aParams) throws CryptoException;

    void update(byte[] aData) throws CryptoException;

    /** Adds the data (may be null) and returns the signature of all data given since init. */
    byte[] sign(byte[] aData) throws CryptoException;
}
