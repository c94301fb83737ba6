package tr.gov.norverix.uekae.esya.asn.cmp;

// Key holder of the generated ASN.1 classes (the argument of Asn1Type.setKey); the key is left empty.
class RuntimeKey {
    public static final byte[] KEY = {};
    public static final byte[] key = {};
}
