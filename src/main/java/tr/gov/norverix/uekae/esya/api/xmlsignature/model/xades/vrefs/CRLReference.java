/*
 * Reads a xades:CRLRef element: the CRL digest under xades:DigestAlgAndValue and the optional CRL
 * identifier.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.DigestMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * xades:CRLRef: digest and identifier of a CRL.
 */
public class CRLReference extends BaseElement {

    public CRLReference(Element aElement) {
        super(aElement);
    }

    public DigestMethod getDigestMethod() {
        // Returns null when DigestAlgAndValue or its ds:DigestMethod is missing, because the path
        // lookup passes null along without throwing.
        return digestMethod("DigestAlgAndValue");
    }

    public byte[] getDigestValue() {
        return base64(text("DigestAlgAndValue", "ds:DigestValue"));
    }

    /** or null */
    public CRLIdentifier getCRLIdentifier() {
        Element e = child(element, NS_XADES, "CRLIdentifier");
        return e == null ? null : new CRLIdentifier(e);
    }
}
