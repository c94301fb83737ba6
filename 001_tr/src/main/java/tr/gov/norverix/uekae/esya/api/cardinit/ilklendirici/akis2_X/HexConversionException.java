/*
 * Unchecked exception offering the four usual constructors (none, message, cause, or message with
 * cause), each passing straight to RuntimeException.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.akis2_X;

public class HexConversionException extends RuntimeException {

	private static final long serialVersionUID = 4854561578219029185L;

	public HexConversionException() {
		super();
	}

	public HexConversionException(String arg0) {
		super(arg0);
	}

	public HexConversionException(Throwable arg0) {
		super(arg0);
	}

	public HexConversionException(String arg0, Throwable arg1) {
		super(arg0, arg1);
	}

}
