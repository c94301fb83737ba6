package tr.gov.norverix.bilgem.uekae.ekds.wia;

/**
 * A bulk data file sent to the terminal.
 */
public class BulkDataInfo extends OperationInfo {
	public String bulkDataFilePath;
	public int bulkDataType;
	public String activationTime;
}
