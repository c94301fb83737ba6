/*
 * Reads a xades:OCSPIdentifier element: its responder child and the production time of the OCSP
 * answer.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs;

import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * xades:OCSPIdentifier: responder and production time of an OCSP answer.
 */
public class OCSPIdentifier extends BaseElement {

    public OCSPIdentifier(Element aElement) {
        super(aElement);
    }

    public ResponderID getResponderID() {
        return new ResponderID(child(element, NS_XADES, "ResponderID"));
    }

    public Date getProducedAt() {
        // The parsed dateTime becomes a Date, which keeps the instant but not the offset written
        // in the text; the result is null when ProducedAt is absent.
        Calendar time = time(text("ProducedAt"));
        return time == null ? null : time.getTime();
    }
}
