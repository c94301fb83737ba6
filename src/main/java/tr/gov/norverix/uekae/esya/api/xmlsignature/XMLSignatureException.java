/*
 * An ESYAException subtype for XML signature failures; each constructor passes its message, its
 * cause or both unchanged to the parent, so handlers of ESYAException also catch it.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * A fault while building, reading or checking an XML signature.
 */
public class XMLSignatureException extends ESYAException {

    private static final long serialVersionUID = 1L;

    public XMLSignatureException(String aMessage) {
        super(aMessage);
    }

    public XMLSignatureException(String aMessage, Throwable aCause) {
        super(aMessage, aCause);
    }

    public XMLSignatureException(Throwable aCause) {
        super(aCause);
    }
}
