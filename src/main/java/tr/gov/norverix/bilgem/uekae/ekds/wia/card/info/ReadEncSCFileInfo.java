package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * A file read from the card encrypted, over the secure messaging session; the native call fills the response.
 */
public class ReadEncSCFileInfo extends OperationInfo {
	public byte[] rEncSCFileData;
	public byte[] responseData;

	public ReadEncSCFileInfo(byte[] rEncSCFileData) {
		this.rEncSCFileData = rEncSCFileData;
	}
}
