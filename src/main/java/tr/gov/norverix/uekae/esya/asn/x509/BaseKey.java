/*
 * Holds one public static byte array constant for this package.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

class BaseKey {
	public static final byte[] KEY = {};
}
