package tr.gov.norverix.uekae.esya.api.xmlsignature;

/**
 * XAdES forms a signature has reached.
 */
public enum SignatureType {
    XAdES_BES,
    XAdES_T,
    XAdES_X_L
}
