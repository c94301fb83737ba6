/*
 * Holds two public static byte array constants for this package.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

class AsnKeyHolder {
	public static final byte[] KeyConstants = {};
	public static final byte[] key = {};
}
