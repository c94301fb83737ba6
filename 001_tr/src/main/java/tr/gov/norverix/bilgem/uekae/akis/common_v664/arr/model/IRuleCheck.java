/*
 * Declares three boolean checks, each taking a single byte identifier.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

public interface IRuleCheck {

	public boolean checkSecureMessaging(byte kid);

	public boolean checkRoleAuth(byte roleId);

	public boolean checkPinAuth(byte pid);

}
