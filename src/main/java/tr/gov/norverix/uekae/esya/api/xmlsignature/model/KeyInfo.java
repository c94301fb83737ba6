/*
 * Reads the ds:X509Data children of a ds:KeyInfo element once, when it is constructed, and serves
 * them by index; other KeyInfo children are not kept.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.KeyInfoElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.X509Data;

/**
 * ds:KeyInfo: the X509Data elements it holds.
 */
public class KeyInfo extends BaseElement {

    private final List<KeyInfoElement> elements = new ArrayList<KeyInfoElement>();

    public KeyInfo(Element aElement) {
        super(aElement);
        for (Element e : children(aElement, NS_DSIG, "X509Data")) {
            elements.add(new X509Data(e));
        }
    }

    /**
     * The list is fixed at construction, so later DOM edits do not change this count; get throws
     * IndexOutOfBoundsException outside 0..count-1.
     */
    public int getElementCount() {
        return elements.size();
    }

    public KeyInfoElement get(int aIndex) {
        return elements.get(aIndex);
    }
}
