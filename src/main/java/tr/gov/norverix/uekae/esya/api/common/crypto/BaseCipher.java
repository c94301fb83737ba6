package tr.gov.norverix.uekae.esya.api.common.crypto;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * Something that encrypts or decrypts data with a key it holds.
 */
public interface BaseCipher {

    byte[] doFinal(byte[] aData) throws ESYAException;

    String getCipherAlgorithmStr();
}
