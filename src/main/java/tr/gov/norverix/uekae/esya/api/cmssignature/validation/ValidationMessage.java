/*
 * Holds a message text and an optional cause, both fixed at construction.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation;

/**
 * A message of a check, with the exception that caused it if any.
 */
public class ValidationMessage {

    private final String mMessage;
    private final Exception mException;

    public ValidationMessage(String aMessage) {
        this(aMessage, null);
    }

    public ValidationMessage(String aMessage, Exception aException) {
        mMessage = aMessage;
        mException = aException;
    }

    public String getMessage() {
        return mMessage;
    }

    public Exception getException() {
        return mException;
    }

    @Override
    public String toString() {
        // With a cause, its message is appended in parentheses, e.g. "failed (bad tag)"; a cause
        // with a null message shows as "(null)".
        return mException == null ? mMessage : mMessage + " (" + mException.getMessage() + ")";
    }
}
