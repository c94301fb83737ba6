package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;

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

    public Date getIssueTime() {
        Calendar time = time(text("IssueTime"));
        return time == null ? null : time.getTime();
    }

    /** or null when the CRL has no number */
    public BigInteger getNumber() {
        return integer(text("Number"));
    }
}
