package tr.gov.norverix.bilgem.uekae.ekds.wia;

/**
 * A digest signed by the card in the given slot; the native call fills the signature.
 */
public class SignDigestInfo extends OperationInfo {
	public int cardToRead;
	public byte[] digestData;
	public byte[] signature;

	public SignDigestInfo(int cardToRead, byte[] digestData) {
		this.cardToRead = cardToRead;
		this.digestData = digestData;
	}
}
