/*
 * Reads a xades:OCSPRef element: its OCSP identifier and the optional digest of the OCSP answer,
 * each wrapped fresh on every call.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.DigestAlgAndValue;

/**
 * xades:OCSPRef: identifier and digest of an OCSP answer.
 */
public class OCSPReference extends BaseElement {

    public OCSPReference(Element aElement) {
        super(aElement);
    }

    public OCSPIdentifier getOCSPIdentifier() {
        return new OCSPIdentifier(child(element, NS_XADES, "OCSPIdentifier"));
    }

    /** or null */
    public DigestAlgAndValue getDigestAlgAndValue() {
        // An absent digest gives null, so a reference that only identifies the answer can still be
        // read.
        Element e = child(element, NS_XADES, "DigestAlgAndValue");
        return e == null ? null : new DigestAlgAndValue(e);
    }
}
