package tr.gov.norverix.uekae.esya.asn.x509;

class SequenceRuntimeKey {
	public static final byte[] key = {};
}
