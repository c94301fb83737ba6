package norverix.akis.cif.akisExceptions;

/**
 * An AKIS card refused a command; the status word it answered is kept.
 */
public class AkisException extends Exception {

    private final int statusWord;

    public AkisException(String message, int statusWord) {
        super(message + ": " + Integer.toHexString(statusWord));
        this.statusWord = statusWord;
    }

    public int getStatusWord() {
        return statusWord;
    }
}
