package tr.gov.norverix.bilgem.uekae.ekds.wia;

/**
 * Result of a terminal operation as the native WIA library fills it: returnCode 0 is success, any
 * other code is an error described by errorMessage.
 */
public class OperationInfo {
	public int returnCode;
	public String errorMessage;
}
