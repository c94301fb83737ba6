/*
 * Byte-array constants for this package; Curve, ECPVer and FieldID pass KEY to setKey.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

class AlgorithmKeys {
	public static final byte[] KEY = {};
	public static final byte[] key = {};
}
