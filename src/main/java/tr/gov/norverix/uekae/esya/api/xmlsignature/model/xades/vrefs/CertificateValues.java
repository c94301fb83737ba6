/*
 * Decodes every xades:EncapsulatedX509Certificate child, in document order, into ECertificate
 * objects on each call; other children are not read.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * xades:CertificateValues: the CA certificates of the signer's chain.
 */
public class CertificateValues extends BaseElement {

    public CertificateValues(Element aElement) {
        super(aElement);
    }

    public List<ECertificate> getAllCertificates() throws XMLSignatureException {
        List<ECertificate> list = new ArrayList<ECertificate>();
        try {
            // One undecodable entry aborts the whole call with XMLSignatureException, so no
            // partial list is returned; with no entries the list is empty.
            for (Element e : children(element, NS_XADES, "EncapsulatedX509Certificate")) {
                list.add(new ECertificate(base64(e.getTextContent())));
            }
        } catch (ESYAException | IllegalArgumentException e) {
            throw new XMLSignatureException("Bad certificate value", e);
        }
        return list;
    }
}
