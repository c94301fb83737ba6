package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * xades:ResponderID: the responder's name or the hash of its key.
 */
public class ResponderID extends BaseElement {

    public ResponderID(Element aElement) {
        super(aElement);
    }

    /** or null */
    public String getByName() {
        return text("ByName");
    }

    /** or null */
    public byte[] getByKey() {
        return base64(text("ByKey"));
    }
}
