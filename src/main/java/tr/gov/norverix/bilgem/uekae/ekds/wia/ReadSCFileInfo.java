package tr.gov.norverix.bilgem.uekae.ekds.wia;

import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.SCFileInfo;

/**
 * A file read from the card, as handed to the caller of WIA.karttanDosyaOku.
 */
public class ReadSCFileInfo extends OperationInfo {
	public String fid;
	public byte[] fileData;

	public ReadSCFileInfo(SCFileInfo info) {
		returnCode = info.returnCode;
		errorMessage = info.errorMessage;
		fid = info.fid;
		fileData = info.fileData;
	}
}
