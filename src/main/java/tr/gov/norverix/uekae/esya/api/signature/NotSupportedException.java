package tr.gov.norverix.uekae.esya.api.signature;

/**
 * An operation that the format or the signature at hand does not support.
 */
public class NotSupportedException extends SignatureException {

    private static final long serialVersionUID = 1L;

    public NotSupportedException(String aMessage) {
        super(aMessage);
    }
}
