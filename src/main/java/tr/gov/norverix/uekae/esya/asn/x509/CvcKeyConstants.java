/*
 * Package-private holder exposing one public static final byte array constant named KEY.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

class CvcKeyConstants {
	public static final byte[] KEY = {};
}
