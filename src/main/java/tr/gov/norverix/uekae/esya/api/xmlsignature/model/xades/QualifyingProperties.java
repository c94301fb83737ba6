/*
 * Gives typed access to the signed and unsigned signature property groups of a
 * xades:QualifyingProperties element, building a fresh wrapper on each call.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * xades:QualifyingProperties.
 */
public class QualifyingProperties extends BaseElement {

    public QualifyingProperties(Element aElement) {
        super(aElement);
    }

    /** xades:SignedProperties/SignedSignatureProperties, or null. */
    public SignedSignatureProperties getSignedSignatureProperties() {
        // When SignedProperties is absent the inner lookup returns null, and the outer lookup
        // treats a null parent as having no children, so this yields null instead of throwing.
        Element e = child(child(element, NS_XADES, "SignedProperties"), NS_XADES, "SignedSignatureProperties");
        return e == null ? null : new SignedSignatureProperties(e);
    }

    /** xades:UnsignedProperties/UnsignedSignatureProperties, or null. */
    public UnsignedSignatureProperties getUnsignedSignatureProperties() {
        Element e = child(child(element, NS_XADES, "UnsignedProperties"), NS_XADES, "UnsignedSignatureProperties");
        return e == null ? null : new UnsignedSignatureProperties(e);
    }
}
