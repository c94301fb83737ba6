package tr.gov.norverix.uekae.esya.api.crypto.alg;

/**
 * Public key algorithms, with the JCA key algorithm name.
 */
public enum AsymmetricAlg implements Algorithm {

    RSA("RSA"),
    ECDSA("EC");

    private final String name;

    AsymmetricAlg(String aName) {
        name = aName;
    }

    @Override
    public String getName() {
        return name;
    }
}
