package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs;

import java.math.BigInteger;
import java.util.Calendar;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * xades:CRLIdentifier: issuer, issue time and number of a CRL.
 */
public class CRLIdentifier extends BaseElement {

    public CRLIdentifier(Element aElement) {
        super(aElement);
    }

    public String getIssuer() {
        return text("Issuer");
    }

    public Calendar getIssueTime() {
        return time(text("IssueTime"));
    }

    /** or null when the CRL has no number */
    public BigInteger getNumber() {
        return integer(text("Number"));
    }
}
