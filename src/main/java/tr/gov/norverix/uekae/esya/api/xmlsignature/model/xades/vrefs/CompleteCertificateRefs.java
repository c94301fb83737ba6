/*
 * Lists the xades:Cert entries under xades:CertRefs by index, each read as a CertID in the same
 * way as the signing certificate entries.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs;

import java.util.List;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.CertID;

/**
 * xades:CompleteCertificateRefs: references to the CA certificates of the signer's chain.
 */
public class CompleteCertificateRefs extends BaseElement {

    public CompleteCertificateRefs(Element aElement) {
        super(aElement);
    }

    /**
     * The list is rescanned on every call; a missing CertRefs gives an empty list, so the count is
     * 0 and any index throws.
     */
    private List<Element> certs() {
        return children(child(element, NS_XADES, "CertRefs"), NS_XADES, "Cert");
    }

    public int getCertificateReferenceCount() {
        return certs().size();
    }

    public CertID getCertificateReference(int aIndex) {
        return new CertID(certs().get(aIndex));
    }
}
