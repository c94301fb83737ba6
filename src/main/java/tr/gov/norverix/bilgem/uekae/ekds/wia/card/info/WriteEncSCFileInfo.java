package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * A file written to the card encrypted, over the secure messaging session; the native call fills the response.
 */
public class WriteEncSCFileInfo extends OperationInfo {
	public byte[] wEncSCFileData;
	public byte[] responseData;

	public WriteEncSCFileInfo(byte[] wEncSCFileData) {
		this.wEncSCFileData = wEncSCFileData;
	}
}
