/*
 * Carries one identity verification request for the card in a slot. The constructor sets the slot,
 * nonce source, method and label.
 */
package tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info;

import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * An identity verification of the card holder in the given slot.
 */
public class AuthenticationInfo extends OperationInfo {
	public int cardToRead;
	public int nonceSource;
	public int authenticationMethod;
	public String applicationLabel;
	/**
	 * The constructor does not set this or the two arrays below, so they stay 0 or null until
	 * assigned.
	 */
	public int authenticationType;
	public byte[] applicationData;
	public byte[] nonce;

	public AuthenticationInfo(int cardToRead, int nonceSource, int authenticationMethod, String applicationLabel) {
		this.cardToRead = cardToRead;
		this.nonceSource = nonceSource;
		this.authenticationMethod = authenticationMethod;
		this.applicationLabel = applicationLabel;
	}
}
