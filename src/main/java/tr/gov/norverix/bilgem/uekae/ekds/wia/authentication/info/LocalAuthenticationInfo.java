package tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info;

import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * A local identity verification of the card holder in the given slot at the given assurance level.
 */
public class LocalAuthenticationInfo extends OperationInfo {
	public int cardToRead;
	public int assuranceLevel;

	public LocalAuthenticationInfo(int cardToRead, int assuranceLevel) {
		this.cardToRead = cardToRead;
		this.assuranceLevel = assuranceLevel;
	}
}
