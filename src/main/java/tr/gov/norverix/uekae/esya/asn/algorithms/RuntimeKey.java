/*
 * Holds one package-visible static byte-array constant named value.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

class RuntimeKey {
	public static final byte[] value = {};
}
