/*
 * Wraps an algorithm identifier and exposes its object identifier. It can be built from a
 * generated object, decoded from bytes, or made from the identifier's integer arcs.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * An algorithm identifier: object identifier and optional parameters.
 */
public class EAlgorithmIdentifier extends BaseASNWrapper<AlgorithmIdentifier> {

    public EAlgorithmIdentifier(AlgorithmIdentifier aObject) {
        super(aObject);
    }

    public EAlgorithmIdentifier(byte[] aEncoded) throws ESYAException {
        // The base wrapper decodes into the fresh AlgorithmIdentifier and may throw ESYAException.
        super(aEncoded, new AlgorithmIdentifier());
    }

    public EAlgorithmIdentifier(int[] aAlgorithm) {
        // Builds the generated AlgorithmIdentifier directly from the arcs; nothing is decoded.
        super(new AlgorithmIdentifier(aAlgorithm));
    }

    public Asn1ObjectIdentifier getAlgorithm() {
        return mObject.algorithm;
    }
}
