package tr.gov.norverix.uekae.esya.api.crypto.params;

/**
 * Parameters of a cipher or signature algorithm.
 */
public interface AlgorithmParams {
}
