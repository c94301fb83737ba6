/*
 * Holds a package-private byte array that QcEuLimitValue passes to setKey once, when that class is
 * initialized.
 */
package tr.gov.norverix.uekae.esya.asn.etsiqc;

class CipherKeys {
	 	public static final byte[] key = {};
}
