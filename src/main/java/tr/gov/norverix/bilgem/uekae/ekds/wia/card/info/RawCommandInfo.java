package tr.gov.norverix.bilgem.uekae.ekds.wia.card.info;

import tr.gov.norverix.bilgem.uekae.ekds.enums.CardSlot;
import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * A raw command sent to the card in the given slot; the native call fills the response.
 */
public class RawCommandInfo extends OperationInfo {
	public CardSlot cardSlot;
	public byte[] commandData;
	public byte[] responseData;

	public RawCommandInfo(CardSlot cardSlot, byte[] commandData) {
		this.cardSlot = cardSlot;
		this.commandData = commandData;
	}
}
