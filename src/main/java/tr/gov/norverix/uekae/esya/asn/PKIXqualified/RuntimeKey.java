/*
 * Holds one package-visible static byte-array constant named KEY.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

class RuntimeKey {
	public static final byte[] KEY = {};
}
