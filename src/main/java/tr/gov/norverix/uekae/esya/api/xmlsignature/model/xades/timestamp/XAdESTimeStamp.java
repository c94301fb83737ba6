package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.timestamp;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.c14n.Canonicalizer;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * A XAdES time-stamp property: the canonicalisation of what it covers and its encapsulated tokens.
 */
public class XAdESTimeStamp extends BaseElement {

    public XAdESTimeStamp(Element aElement) {
        super(aElement);
    }

    /** The canonicalisation algorithm of the covered data (C14N 1.0 when none is named). */
    public String getCanonicalizationMethod() {
        Element c = child(element, NS_DSIG, "CanonicalizationMethod");
        return c == null ? Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS : c.getAttribute("Algorithm");
    }

    public int getEncapsulatedTimeStampCount() {
        return children(element, NS_XADES, "EncapsulatedTimeStamp").size();
    }

    public EncapsulatedTimeStamp getEncapsulatedTimeStamp(int aIndex) {
        return new EncapsulatedTimeStamp(children(element, NS_XADES, "EncapsulatedTimeStamp").get(aIndex));
    }
}
