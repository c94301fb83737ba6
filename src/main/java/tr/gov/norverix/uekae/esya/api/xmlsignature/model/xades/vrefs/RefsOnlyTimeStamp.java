package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.timestamp.XAdESTimeStamp;

/**
 * xades:RefsOnlyTimeStamp: a time stamp over the complete certificate and revocation references.
 */
public class RefsOnlyTimeStamp extends XAdESTimeStamp {

    public RefsOnlyTimeStamp(Element aElement) {
        super(aElement);
    }
}
