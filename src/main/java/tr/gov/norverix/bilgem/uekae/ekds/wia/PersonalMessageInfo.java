package tr.gov.norverix.bilgem.uekae.ekds.wia;

/**
 * A new personal message for the card in the given slot.
 */
public class PersonalMessageInfo extends OperationInfo {
	public int cardToRead;
	public String personalMessage;

	public PersonalMessageInfo(int cardToRead, String personalMessage) {
		this.cardToRead = cardToRead;
		this.personalMessage = personalMessage;
	}
}
