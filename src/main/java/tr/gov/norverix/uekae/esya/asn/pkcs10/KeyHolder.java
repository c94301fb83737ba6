/*
 * Provides the package-private byte-array constant that Attributes passes to setKey at class load.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs10;

class KeyHolder {
	public static final byte[] CvcKeyConstants = {};
}
