/*
 * Declares two package-private static byte-array constants for use within this package.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

class KeyHolder {
	public static final byte[] CvcKeyConstants = {};
	public static final byte[] key = {};
}
