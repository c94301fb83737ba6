/*
 * Holds two public static byte array constants, KEY and value, both empty, in a package-private
 * class.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

class KeyConstantsB {
	public static final byte[] KEY = {};
	public static final byte[] value = {};
}
