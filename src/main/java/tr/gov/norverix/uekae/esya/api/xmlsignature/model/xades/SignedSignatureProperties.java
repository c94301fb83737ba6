/*
 * Reads the signed signature properties of a XAdES signature straight from the DOM on each call:
 * signing time, policy identifier and the listed signing certificates.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.policy.SignaturePolicyIdentifier;

/**
 * xades:SignedSignatureProperties: signing time and signing certificate.
 */
public class SignedSignatureProperties extends BaseElement {

    public SignedSignatureProperties(Element aElement) {
        super(aElement);
    }

    /** xades:SigningTime, or null. */
    public Calendar getSigningTime() {
        // The xsd:dateTime text is parsed with its own time zone offset; text that is not a valid
        // lexical dateTime throws IllegalArgumentException.
        return time(text("SigningTime"));
    }

    /** xades:SignaturePolicyIdentifier, or null. */
    public SignaturePolicyIdentifier getSignaturePolicyIdentifier() {
        Element e = child(element, NS_XADES, "SignaturePolicyIdentifier");
        return e == null ? null : new SignaturePolicyIdentifier(e);
    }

    /** The xades:Cert entries of xades:SigningCertificate; the signer's certificate comes first. */
    public List<CertID> getSigningCertificates() {
        List<CertID> list = new ArrayList<CertID>();
        // A missing xades:SigningCertificate gives an empty list, not null, because children
        // accepts a null parent.
        for (Element e : children(child(element, NS_XADES, "SigningCertificate"), NS_XADES, "Cert")) {
            list.add(new CertID(e));
        }
        return list;
    }
}
