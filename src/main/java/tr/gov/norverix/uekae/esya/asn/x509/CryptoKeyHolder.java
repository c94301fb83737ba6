/*
 * Package-private holder exposing two public static final byte array constants, key and
 * keyConstant.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

class CryptoKeyHolder {
	public static final byte[] key = {};
	public static final byte[] keyConstant = {};
}
