/*
 * Unchecked VisibleException subtype that carries only a message, no cause.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.exception;

public class PolicyChangedException extends VisibleException{

    public PolicyChangedException(String message) {
        super(message);
    }
    
}
