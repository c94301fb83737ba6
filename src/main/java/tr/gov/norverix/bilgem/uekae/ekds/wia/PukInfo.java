package tr.gov.norverix.bilgem.uekae.ekds.wia;

/**
 * An unblock with the PUK and a biometric check on the card in the given slot.
 */
public class PukInfo extends OperationInfo {
	public int cardToRead;
	public String puk;
	public int biometricType;

	public PukInfo(int cardToRead, String puk, int biometricType) {
		this.cardToRead = cardToRead;
		this.puk = puk;
		this.biometricType = biometricType;
	}
}
