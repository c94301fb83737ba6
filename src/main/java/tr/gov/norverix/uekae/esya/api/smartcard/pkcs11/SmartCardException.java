package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11;

import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * A card operation that failed; a PKCS#11 error gives its name (such as CKR_PIN_INCORRECT) as
 * the message.
 */
public class SmartCardException extends ESYAException {

    public SmartCardException(String message) {
        super(message);
    }

    public SmartCardException(PKCS11Exception cause) {
        super(cause.getMessage(), cause);
    }

}
