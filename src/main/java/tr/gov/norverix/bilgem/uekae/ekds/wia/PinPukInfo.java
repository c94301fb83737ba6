package tr.gov.norverix.bilgem.uekae.ekds.wia;

/**
 * A PIN change or unblock on the card in the given slot (the PINs are entered on the terminal).
 */
public class PinPukInfo extends OperationInfo {
	public int cardToRead;

	public PinPukInfo(int cardToRead) {
		this.cardToRead = cardToRead;
	}
}
