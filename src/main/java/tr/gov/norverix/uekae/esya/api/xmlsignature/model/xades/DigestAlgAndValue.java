/*
 * Reads the ds:DigestMethod and ds:DigestValue children of a xades:DigestAlgAndValue element,
 * returning null for an absent child.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.DigestMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * xades:DigestAlgAndValue.
 */
public class DigestAlgAndValue extends BaseElement {

    public DigestAlgAndValue(Element aElement) {
        super(aElement);
    }

    public DigestMethod getDigestMethod() {
        // With an empty path, digestMethod looks for ds:DigestMethod directly under this element.
        return digestMethod();
    }

    public byte[] getDigestValue() {
        return base64(text("ds:DigestValue"));
    }
}
