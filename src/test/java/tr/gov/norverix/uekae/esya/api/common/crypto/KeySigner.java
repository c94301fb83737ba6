/*
 * Wraps a JCA private key as a BaseSigner for tests. Each sign call builds a new Signature of the
 * given algorithm and signs the whole input at once, keeping no state between calls. Any failure,
 * such as an unknown algorithm or a key of the wrong type, becomes an ESYAException, and no
 * algorithm parameters are reported.
 */
package tr.gov.norverix.uekae.esya.api.common.crypto;

import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.AlgorithmParameterSpec;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * The tests' signer over a software key (a PKCS#12 key of the PKI stand-in, or a generated one).
 */
public final class KeySigner {

    private KeySigner() {
    }

    public static BaseSigner of(PrivateKey aKey, String aAlgorithm) {
        return new BaseSigner() {
            @Override
            public byte[] sign(byte[] aData) throws ESYAException {
                try {
                    Signature signature = Signature.getInstance(aAlgorithm);
                    signature.initSign(aKey);
                    signature.update(aData);
                    return signature.sign();
                } catch (Exception e) {
                    throw new ESYAException(e);
                }
            }

            @Override
            public String getSignatureAlgorithmStr() {
                return aAlgorithm;
            }

            @Override
            public AlgorithmParameterSpec getAlgorithmParameterSpec() {
                return null;
            }
        };
    }
}
