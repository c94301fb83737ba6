package tr.gov.norverix.uekae.esya.api.common.crypto;

import java.security.spec.AlgorithmParameterSpec;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * Something that signs data with a key it holds (a smart card, a soft key, ...).
 */
public interface BaseSigner {

    byte[] sign(byte[] aData) throws ESYAException;

    String getSignatureAlgorithmStr();

    AlgorithmParameterSpec getAlgorithmParameterSpec();
}
