/*
 * Wraps a Santuario canonicaliser chosen by algorithm URL and turns either raw XML bytes or a DOM
 * subtree into canonical bytes. getInstance initialises Santuario, looks the URL up, and reports
 * an unknown URL as XMLSignatureException. Each canonicalize call then writes into its own fresh
 * buffer and wraps any library failure the same way.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.c14n;

import java.io.ByteArrayOutputStream;

import org.apache.xml.security.c14n.InvalidCanonicalizerException;
import org.w3c.dom.Node;

import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;

/**
 * XML canonicalisation (W3C C14N 1.0 / 1.1 and exclusive C14N) through Apache Santuario.
 */
public class Canonicalizer {

    public static final String ALGO_ID_C14N_OMIT_COMMENTS = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
    public static final String ALGO_ID_C14N_WITH_COMMENTS = ALGO_ID_C14N_OMIT_COMMENTS + "#WithComments";
    public static final String ALGO_ID_C14N11_OMIT_COMMENTS = "http://www.w3.org/2006/12/xml-c14n11";
    public static final String ALGO_ID_C14N11_WITH_COMMENTS = ALGO_ID_C14N11_OMIT_COMMENTS + "#WithComments";
    public static final String ALGO_ID_C14N_EXCL_OMIT_COMMENTS = "http://www.w3.org/2001/10/xml-exc-c14n#";
    public static final String ALGO_ID_C14N_EXCL_WITH_COMMENTS = ALGO_ID_C14N_EXCL_OMIT_COMMENTS + "WithComments";

    private final org.apache.xml.security.c14n.Canonicalizer canonicalizer;

    private Canonicalizer(org.apache.xml.security.c14n.Canonicalizer aCanonicalizer) {
        canonicalizer = aCanonicalizer;
    }

    /**
     * @throws XMLSignatureException when the algorithm is none of the ALGO_ID_ constants
     */
    public static Canonicalizer getInstance(String aAlgorithm) throws XMLSignatureException {
        // Santuario's algorithm registry is filled by Init, so without this call the lookup below
        // would fail for every URL.
        org.apache.xml.security.Init.init();
        try {
            return new Canonicalizer(org.apache.xml.security.c14n.Canonicalizer.getInstance(aAlgorithm));
        } catch (InvalidCanonicalizerException e) {
            throw new XMLSignatureException("Unknown canonicalisation algorithm: " + aAlgorithm, e);
        }
    }

    /** Canonical form of an XML document given as bytes. */
    public byte[] canonicalize(byte[] aXml) throws XMLSignatureException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // The third argument turns on Santuario's secure validation while it parses the bytes.
            canonicalizer.canonicalize(aXml, out, true);
        } catch (Exception e) {
            throw new XMLSignatureException("Canonicalisation failed", e);
        }
        return out.toByteArray();
    }

    /** Canonical form of a node and what it holds. */
    public byte[] canonicalize(Node aNode) throws XMLSignatureException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Only the given node and its descendants are written out; for the exclusive
            // algorithms no inclusive-namespace prefix list is passed.
            canonicalizer.canonicalizeSubtree(aNode, out);
        } catch (Exception e) {
            throw new XMLSignatureException("Canonicalisation failed", e);
        }
        return out.toByteArray();
    }
}
