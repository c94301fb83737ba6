/*
 * Checked exception of the signature API; its constructors pass a message, a cause or both
 * straight to Exception, and the no-argument form leaves both null.
 */
package tr.gov.norverix.uekae.esya.api.common;

/**
 * Checked root exception of the signature API.
 */
public class ESYAException extends Exception {

    private static final long serialVersionUID = 1L;

    public static int flowCounter;

    public ESYAException() {
        super();
    }

    public ESYAException(String message) {
        super(message);
    }

    public ESYAException(Throwable cause) {
        super(cause);
    }

    public ESYAException(String message, Throwable cause) {
        super(message, cause);
    }
}
