package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

/**
 * A file of the card in the given slot, read by its file id.
 */
public class SCFileInfo extends CardDataInfo {
	public String fid;
	public byte[] fileData;

	public SCFileInfo(int cardToRead, String fid) {
		this.cardToRead = cardToRead;
		this.fid = fid;
	}
}
