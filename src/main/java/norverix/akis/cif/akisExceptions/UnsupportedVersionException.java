package norverix.akis.cif.akisExceptions;

import javax.smartcardio.CardException;

/**
 * The card's AKIS version does not support the command.
 */
public class UnsupportedVersionException extends CardException {

    public UnsupportedVersionException(String message, int statusWord) {
        super(message + ": " + Integer.toHexString(statusWord));
    }
}
