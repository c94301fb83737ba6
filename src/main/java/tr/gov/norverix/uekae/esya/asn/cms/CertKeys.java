package tr.gov.norverix.uekae.esya.asn.cms;

// Key holder of the generated ASN.1 classes (the argument of Asn1Type.setKey); the key is left empty.
class CertKeys {
    public static final byte[] keyValue = {};
}
