package tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info;

import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * Step 2 of setting up a secure messaging session: the role's response and the data to sign.
 */
public class AsymmetricVerificationInfo extends OperationInfo {
	public byte[] roleRespondData;
	public byte[] roleDataToSign;

	public AsymmetricVerificationInfo(byte[] roleRespondData, byte[] roleDataToSign) {
		this.roleRespondData = roleRespondData;
		this.roleDataToSign = roleDataToSign;
	}
}
