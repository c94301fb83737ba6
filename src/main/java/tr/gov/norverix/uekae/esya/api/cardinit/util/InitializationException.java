package tr.gov.norverix.uekae.esya.api.cardinit.util;

import javax.smartcardio.CardException;

/**
 * A card initialisation step the card refused.
 */
public class InitializationException extends CardException {

    public InitializationException(String message) {
        super(message);
    }
}
