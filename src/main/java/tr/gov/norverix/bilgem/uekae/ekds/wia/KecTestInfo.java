package tr.gov.norverix.bilgem.uekae.ekds.wia;

/**
 * A terminal test of the given type.
 */
public class KecTestInfo extends OperationInfo {
	public int kecTestType;

	public KecTestInfo(int kecTestType) {
		this.kecTestType = kecTestType;
	}
}
