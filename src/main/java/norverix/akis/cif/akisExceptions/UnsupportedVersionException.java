package norverix.akis.cif.akisExceptions;

/**
 * The card's AKIS version does not support the command.
 */
public class UnsupportedVersionException extends AkisException {

    public UnsupportedVersionException(String message, int statusWord) {
        super(message, statusWord);
    }
}
