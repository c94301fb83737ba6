/*
 * Decodes the base64 text of a ds:X509Certificate element into a new ECertificate on each
 * getCertificate call, and maps decode and parse failures to XMLSignatureException.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * ds:X509Certificate: a base64 DER certificate.
 */
public class X509Certificate extends BaseElement implements X509DataElement {

    public X509Certificate(Element aElement) {
        super(aElement);
    }

    /**
     * @throws XMLSignatureException when the content is no certificate
     */
    public ECertificate getCertificate() throws XMLSignatureException {
        try {
            // The MIME decoder skips line breaks inside the text; bad base64 padding raises
            // IllegalArgumentException, which the catch below handles like an ESYAException.
            return new ECertificate(base64(element.getTextContent()));
        } catch (ESYAException | IllegalArgumentException e) {
            throw new XMLSignatureException("Bad ds:X509Certificate", e);
        }
    }
}
