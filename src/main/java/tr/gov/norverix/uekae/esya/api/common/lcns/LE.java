package tr.gov.norverix.uekae.esya.api.common.lcns;

/**
 * Thrown when the licence does not allow a product to be used.
 */
public class LE extends Exception {

    private static final long serialVersionUID = 1L;

    public LE(String message) {
        super(message);
    }
}
