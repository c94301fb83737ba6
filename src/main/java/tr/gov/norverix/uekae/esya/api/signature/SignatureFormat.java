package tr.gov.norverix.uekae.esya.api.signature;

/**
 * The signature formats the generic signature API creates and reads.
 */
public enum SignatureFormat {
    CAdES, XAdES, PAdES
}
