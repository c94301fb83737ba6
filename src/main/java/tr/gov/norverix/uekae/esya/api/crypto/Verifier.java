package tr.gov.norverix.uekae.esya.api.crypto;

import java.security.PublicKey;

import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

/**
 * Checks a signature over data with a public key.
 */
public interface Verifier {

    void init(PublicKey aKey) throws CryptoException;

    void init(PublicKey aKey, AlgorithmParams aParams) throws CryptoException;

    void update(byte[] aData) throws CryptoException;

    /** Whether the signature is valid over all data given since init. */
    boolean verifySignature(byte[] aSignature) throws CryptoException;
}
