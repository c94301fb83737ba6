package tr.gov.norverix.uekae.esya.api.xmlsignature.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tr.gov.norverix.uekae.esya.api.xmlsignature.DigestMethod;

/**
 * An element of a signature read from its DOM node.
 */
public class BaseElement {

    public static final String NS_DSIG = "http://www.w3.org/2000/09/xmldsig#";
    public static final String NS_XADES = "http://uri.etsi.org/01903/v1.3.2#";

    protected final Element element;

    public BaseElement(Element aElement) {
        element = aElement;
    }

    public Element getElement() {
        return element;
    }

    public String getLocalName() {
        return element.getLocalName();
    }

    /** The element's children of the given name, in order. */
    public static List<Element> children(Element aParent, String aNamespace, String aLocalName) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = aParent == null ? null : aParent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && aNamespace.equals(n.getNamespaceURI())
                    && aLocalName.equals(n.getLocalName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** The first child of the given name, or null. */
    public static Element child(Element aParent, String aNamespace, String aLocalName) {
        List<Element> list = children(aParent, aNamespace, aLocalName);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The text of the first child reached through the path of XAdES (or, after "ds:", XML-DSig) names, or null. */
    protected String text(String... aPath) {
        Element e = element;
        for (String name : aPath) {
            e = name.startsWith("ds:") ? child(e, NS_DSIG, name.substring(3)) : child(e, NS_XADES, name);
            if (e == null) {
                return null;
            }
        }
        return e.getTextContent().trim();
    }

    protected static byte[] base64(String aText) {
        return aText == null ? null : Base64.getMimeDecoder().decode(aText);
    }

    protected static Calendar time(String aText) {
        if (aText == null) {
            return null;
        }
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(aText).toGregorianCalendar();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static BigInteger integer(String aText) {
        return aText == null ? null : new BigInteger(aText);
    }

    /** The digest method named by the ds:DigestMethod child of the element on the path. */
    protected DigestMethod digestMethod(String... aPath) {
        Element e = element;
        for (String name : aPath) {
            e = child(e, NS_XADES, name);
        }
        Element dm = child(e, NS_DSIG, "DigestMethod");
        return dm == null ? null : DigestMethod.resolve(dm.getAttribute("Algorithm"));
    }
}
