/*
 * Declares a package-visible class holding one public static final byte array constant, KEY.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

class PrincipalNameKey {
	public static final byte[] KEY = {};
}
