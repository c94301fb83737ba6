package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

/**
 * A row of the reference table: what is referred to, its description and the
 * digest that refers to it.
 */
public class ReferenceRow {

	private ReferenceType type;
	private String description;
	private String digestAlgorithm;
	private byte[] digestValue;

	public ReferenceType getType() {
		return type;
	}

	public void setType(ReferenceType type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDigestAlgorithm() {
		return digestAlgorithm;
	}

	public void setDigestAlgorithm(String digestAlgorithm) {
		this.digestAlgorithm = digestAlgorithm;
	}

	public byte[] getDigestValue() {
		return digestValue;
	}

	public void setDigestValue(byte[] digestValue) {
		this.digestValue = digestValue;
	}
}
