package tr.gov.norverix.uekae.esya.asn.esya;

// Key holder of the generated ASN.1 classes (the argument of Asn1Type.setKey); the key is left empty.
class StringKeys {
    public static final byte[] KeyConstants = {};
}
