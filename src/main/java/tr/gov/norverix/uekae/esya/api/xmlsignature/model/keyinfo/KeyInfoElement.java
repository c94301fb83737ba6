package tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo;

/**
 * An element held by ds:KeyInfo.
 */
public interface KeyInfoElement {
}
