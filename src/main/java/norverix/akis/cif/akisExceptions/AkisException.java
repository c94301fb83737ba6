package norverix.akis.cif.akisExceptions;

import javax.smartcardio.CardException;

/**
 * An AKIS card refused a command; the status word it answered is kept.
 */
public class AkisException extends CardException {

    private final int statusWord;

    public AkisException(String message, int statusWord) {
        super(message + ": " + Integer.toHexString(statusWord));
        this.statusWord = statusWord;
    }

    /** The command did not reach the card. */
    public AkisException(String message, Throwable cause) {
        super(message, cause);
        this.statusWord = 0;
    }

    public int getStatusWord() {
        return statusWord;
    }
}
