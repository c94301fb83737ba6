package tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info;

import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * Step 1 of a role verification: the role certificate data.
 */
public class RoleCertificateAuthenticationInfo extends OperationInfo {
	public byte[] roleCerAuthData;

	public RoleCertificateAuthenticationInfo(byte[] roleCerAuthData) {
		this.roleCerAuthData = roleCerAuthData;
	}
}
