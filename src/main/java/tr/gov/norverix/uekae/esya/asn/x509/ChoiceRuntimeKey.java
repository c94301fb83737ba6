/*
 * Package-private holder exposing one public static final byte array constant named key.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

class ChoiceRuntimeKey {
	public static final byte[] key = {};
}
