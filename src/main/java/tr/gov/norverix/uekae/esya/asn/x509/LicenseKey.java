/*
 * Holds a single public static byte array constant, VALUE, which is empty, in a package-private
 * class.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

class LicenseKey {
	public static final byte[] VALUE = {};
}
