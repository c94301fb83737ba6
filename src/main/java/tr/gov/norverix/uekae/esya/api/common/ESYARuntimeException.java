/*
 * Unchecked counterpart of ESYAException with no no-argument constructor, so each instance is
 * built with a message, a cause or both.
 */
package tr.gov.norverix.uekae.esya.api.common;

/**
 * Unchecked root exception of the signature API.
 */
public class ESYARuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ESYARuntimeException(String message) {
        super(message);
    }

    public ESYARuntimeException(Throwable cause) {
        super(cause);
    }

    public ESYARuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
