/*
 * Reads the CRLs and OCSP responses held under xades:RevocationValues. A shared helper
 * base64-decodes the text of each item element under a named list element. The two getters parse
 * those bytes into CRL or OCSP response objects and fail as a whole on the first bad entry.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * xades:RevocationValues: the CRLs and OCSP answers the chain was checked with.
 */
public class RevocationValues extends BaseElement {

    public RevocationValues(Element aElement) {
        super(aElement);
    }

    /**
     * Returns the decoded bytes of each aItem child of the aList child, in document order.
     */
    private List<byte[]> values(String aList, String aItem) {
        List<byte[]> list = new ArrayList<byte[]>();
        for (Element e : children(child(element, NS_XADES, aList), NS_XADES, aItem)) {
            list.add(base64(e.getTextContent()));
        }
        return list;
    }

    public List<ECRL> getAllCRLs() throws XMLSignatureException {
        List<ECRL> list = new ArrayList<ECRL>();
        try {
            for (byte[] value : values("CRLValues", "EncapsulatedCRLValue")) {
                list.add(new ECRL(value));
            }
        } catch (ESYAException | IllegalArgumentException e) {
            // Any decode or parse failure ends the whole read: no partial list is returned, and
            // the cause is kept in the exception.
            throw new XMLSignatureException("Bad CRL value", e);
        }
        return list;
    }

    public List<EOCSPResponse> getAllOCSPResponses() throws XMLSignatureException {
        List<EOCSPResponse> list = new ArrayList<EOCSPResponse>();
        try {
            for (byte[] value : values("OCSPValues", "EncapsulatedOCSPValue")) {
                list.add(new EOCSPResponse(value));
            }
        } catch (ESYAException | IllegalArgumentException e) {
            throw new XMLSignatureException("Bad OCSP value", e);
        }
        return list;
    }
}
