/*
 * Unchecked exception with only a no-message constructor, so callers need not declare it.
 */
package tr.gov.norverix.bilgem.esya.common.core;

public class OperationCancelledException extends RuntimeException {
    public OperationCancelledException() {
        super();
    }
}
