package tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.exception;

/**
 * Thrown when no print service has the requested printer name.
 */
public class PrinterNotFoundException extends Exception
{
	public PrinterNotFoundException(String message)
	{
		super(message);
	}
}
