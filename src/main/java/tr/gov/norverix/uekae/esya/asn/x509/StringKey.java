package tr.gov.norverix.uekae.esya.asn.x509;

class StringKey {
	public static final byte[] KEY = {};
}
