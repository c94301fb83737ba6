package tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info;

import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * Step 1 of setting up a secure messaging session: the role owner's secure messaging certificate and its CA certificate.
 */
public class SMCertificateAuthenticationInfo extends OperationInfo {
	public byte[] roleOwnerSMCer;
	public byte[] roleOwnerSMCACer;

	public SMCertificateAuthenticationInfo(byte[] roleOwnerSMCer, byte[] roleOwnerSMCACer) {
		this.roleOwnerSMCer = roleOwnerSMCer;
		this.roleOwnerSMCACer = roleOwnerSMCACer;
	}
}
