/*
 * Unchecked counterpart of SignatureException, used where a checked exception cannot be declared,
 * such as Context.clone, and the parent of ConfigurationException.
 */
package tr.gov.norverix.uekae.esya.api.signature;

/**
 * Unchecked exception of the generic signature API.
 */
public class SignatureRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SignatureRuntimeException(String aMessage) {
        super(aMessage);
    }

    public SignatureRuntimeException(Throwable aCause) {
        super(aCause);
    }

    public SignatureRuntimeException(String aMessage, Throwable aCause) {
        super(aMessage, aCause);
    }
}
