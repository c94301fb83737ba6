package tr.gov.norverix.uekae.esya.asn.x509;

class RuntimeKey {
	public static final byte[] KEY = {};
	public static final byte[] key = {};
}
