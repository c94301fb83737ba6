/*
 * Holds four empty byte array constants. Each ASN.1 class in this package passes CvcKeyConstants
 * to setKey when it loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

class KeyHolder {
	public static final byte[] CvcKeyConstants = {};
	public static final byte[] KEY = {};
	public static final byte[] KeyConstants = {};
	public static final byte[] key = {};
}
