/*
 * Checked exception thrown across the signature API, and the parent of NotSupportedException; the
 * constructors hand a message, a cause or both to ESYAException.
 */
package tr.gov.norverix.uekae.esya.api.signature;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * Checked exception of the generic signature API.
 */
public class SignatureException extends ESYAException {

    private static final long serialVersionUID = 1L;

    public SignatureException(String aMessage) {
        super(aMessage);
    }

    public SignatureException(Throwable aCause) {
        super(aCause);
    }

    public SignatureException(String aMessage, Throwable aCause) {
        super(aMessage, aCause);
    }
}
