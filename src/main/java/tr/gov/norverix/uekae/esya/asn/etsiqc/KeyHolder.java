/*
 * Declares one package-private static byte-array constant, CvcKeyConstants, for code in this
 * package.
 */
package tr.gov.norverix.uekae.esya.asn.etsiqc;

class KeyHolder {
	public static final byte[] CvcKeyConstants = {};
}
