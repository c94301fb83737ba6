package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * Data read from the card in the slot cardToRead; the native library fills it.
 */
public class CardDataInfo extends OperationInfo {
	public int cardToRead;
}
