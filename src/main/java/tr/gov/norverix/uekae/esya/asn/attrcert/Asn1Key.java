package tr.gov.norverix.uekae.esya.asn.attrcert;

// Key holder of the generated ASN.1 classes (the argument of Asn1Type.setKey); the key is left empty.
class Asn1Key {
    public static final byte[] BER = {};
}
