package tr.gov.norverix.uekae.esya.api.crypto.params;

/**
 * The initialisation vector of a block cipher mode.
 */
public class ParamsWithIV implements AlgorithmParams {

    private final byte[] iv;

    public ParamsWithIV(byte[] aIV) {
        iv = aIV.clone();
    }

    public byte[] getIV() {
        return iv.clone();
    }
}
