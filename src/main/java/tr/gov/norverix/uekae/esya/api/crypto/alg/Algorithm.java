package tr.gov.norverix.uekae.esya.api.crypto.alg;

/**
 * An algorithm with a name.
 */
public interface Algorithm {

    String getName();
}
