/*
 * Checked exception, so methods that throw it must declare it and callers must handle it; it
 * offers the four usual Exception constructors.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.gem;

public class GemPrePersoException extends Exception {

	private static final long serialVersionUID = 3748149781024187127L;
	public static int errorCount = 0;

	public GemPrePersoException() {
		super();
	}

	public GemPrePersoException(Throwable cause) {
		super(cause);
	}

	public GemPrePersoException(String errorMessage) {
		super(errorMessage);
	}

	public GemPrePersoException(String errorMessage, Throwable cause) {
		super(errorMessage, cause);
	}

}
