/*
 * Unchecked VisibleException subtype carrying a message and an underlying cause.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.exception;

public class LicenseValidationException extends VisibleException {

    public LicenseValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
