package tr.gov.norverix.bilgem.uekae.ekds.wia;

/**
 * A file of the given type taken from the terminal to the given path.
 */
public class KECFileInfo extends OperationInfo {
	public int kecFileType;
	public String kecFilePath;
}
