package tr.gov.norverix.uekae.esya.asn.pkcs12;

// Key holder of the generated ASN.1 classes (the argument of Asn1Type.setKey); the key is left empty.
class KeyHolder {
    public static final byte[] CvcKeyConstants = {};
    public static final byte[] KeyConstants = {};
}
