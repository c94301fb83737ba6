/*
 * Holds two package-visible static byte-array constants for this package's classes.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

class KeyHolder {
	public static final byte[] CvcKeyConstants = {};
	public static final byte[] key = {};
}
