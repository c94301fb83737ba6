/*
 * Wraps each ds:X509Certificate child of a ds:X509Data element, in document order, when
 * constructed. Certificates are decoded only later, when X509Certificate.getCertificate is called,
 * so a bad entry does not stop construction.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509.X509Certificate;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509.X509DataElement;

/**
 * ds:X509Data: the certificates it holds.
 */
public class X509Data extends BaseElement implements KeyInfoElement {

    private final List<X509DataElement> elements = new ArrayList<X509DataElement>();

    public X509Data(Element aElement) {
        super(aElement);
        // Only ds:X509Certificate children are taken; other X509Data content is not kept, so
        // getElementCount counts certificates alone.
        for (Element e : children(aElement, NS_DSIG, "X509Certificate")) {
            elements.add(new X509Certificate(e));
        }
    }

    public int getElementCount() {
        return elements.size();
    }

    public X509DataElement get(int aIndex) {
        return elements.get(aIndex);
    }
}
