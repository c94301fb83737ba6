package tr.gov.norverix.uekae.esya.asn.passport;

// Key holder of the generated ASN.1 classes (the argument of Asn1Type.setKey); the key is left empty.
class AsnKeyHolder {
    public static final byte[] KEY = {};
}
