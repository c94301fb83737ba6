package tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info;

import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * Step 2 of a role verification: the role signature data.
 */
public class RoleSignatureVerificationInfo extends OperationInfo {
	public byte[] roleSignVerData;

	public RoleSignatureVerificationInfo(byte[] roleSignVerData) {
		this.roleSignVerData = roleSignVerData;
	}
}
