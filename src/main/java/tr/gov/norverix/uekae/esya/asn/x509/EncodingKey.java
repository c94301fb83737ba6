package tr.gov.norverix.uekae.esya.asn.x509;

class EncodingKey {
	public static final byte[] key = {};
}
