/*
 * Holds one package-visible static byte-array constant named key.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

class SecondaryAlgorithmKeys {
	public static final byte[] key = {};
}
