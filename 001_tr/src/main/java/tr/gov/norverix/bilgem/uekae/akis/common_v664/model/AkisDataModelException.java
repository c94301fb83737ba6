/*
 * Checked exception declared by AkisDataModel's decode and encode and by AccessRule's rule
 * methods; its constructors mirror Exception's message and cause forms.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.model;

public class AkisDataModelException extends Exception {


    /**
     * A fixed id keeps serialized instances readable only by a class with the same id.
     */
    private static final long serialVersionUID = -1792120195686236634L;

    public AkisDataModelException() {
    }

    public AkisDataModelException(Throwable throwable) {
        super(throwable);
    }

    public AkisDataModelException(String message) {
        super(message);
    }

    public AkisDataModelException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
