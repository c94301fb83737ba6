/*
 * Declares one package-private static byte-array constant, KEY, for use within this package.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

class RuntimeKey {
	public static final byte[] KEY = {};
}
