package tr.gov.norverix.uekae.esya.api.xmlsignature.model;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureMethod;

/**
 * ds:SignedInfo.
 */
public class SignedInfo extends BaseElement {

    public SignedInfo(Element aElement) {
        super(aElement);
    }

    /** The signature method, or null when it is not one of SignatureMethod. */
    public SignatureMethod getSignatureMethod() {
        Element sm = child(element, NS_DSIG, "SignatureMethod");
        return sm == null ? null : SignatureMethod.resolve(sm.getAttribute("Algorithm"));
    }
}
