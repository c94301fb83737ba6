package tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509;

/**
 * An element held by ds:X509Data.
 */
public interface X509DataElement {
}
