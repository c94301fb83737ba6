package tr.gov.norverix.uekae.esya.api.signature;

/**
 * Levels of an electronic signature, from the basic one to the archive one.
 */
public enum SignatureType {
    ES_BES, ES_T, ES_XL, ES_A
}
