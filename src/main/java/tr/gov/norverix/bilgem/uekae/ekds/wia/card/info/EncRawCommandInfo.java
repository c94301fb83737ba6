package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * An encrypted command sent over the secure messaging session; the native call fills the response.
 */
public class EncRawCommandInfo extends OperationInfo {
	public byte[] encCmdData;
	public byte[] responseData;

	public EncRawCommandInfo(byte[] encCmdData) {
		this.encCmdData = encCmdData;
	}
}
