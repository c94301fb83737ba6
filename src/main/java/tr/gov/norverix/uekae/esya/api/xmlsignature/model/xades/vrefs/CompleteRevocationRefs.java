/*
 * Lists CRL references under xades:CRLRefs and OCSP references under xades:OCSPRefs, each with its
 * own index, rescanning the DOM on every call.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs;

import java.util.List;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * xades:CompleteRevocationRefs: references to the CRLs and OCSP answers the chain was checked with.
 */
public class CompleteRevocationRefs extends BaseElement {

    public CompleteRevocationRefs(Element aElement) {
        super(aElement);
    }

    /**
     * Works in two steps: find the first aList child, then take its aItem children. A missing list
     * element yields an empty list, so its count is 0.
     */
    private List<Element> refs(String aList, String aItem) {
        return children(child(element, NS_XADES, aList), NS_XADES, aItem);
    }

    public int getCRLReferenceCount() {
        return refs("CRLRefs", "CRLRef").size();
    }

    public CRLReference getCRLReference(int aIndex) {
        return new CRLReference(refs("CRLRefs", "CRLRef").get(aIndex));
    }

    public int getOCSPReferenceCount() {
        return refs("OCSPRefs", "OCSPRef").size();
    }

    public OCSPReference getOCSPReference(int aIndex) {
        return new OCSPReference(refs("OCSPRefs", "OCSPRef").get(aIndex));
    }
}
