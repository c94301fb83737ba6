/*
 * Decodes a xades:EncapsulatedTimeStamp element as a CMS SignedData token and reads its time.
 * getTime builds on getSignedData, which builds on getEncoded, so each call decodes the base64
 * again and nothing is cached.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.timestamp;

import java.util.Calendar;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * xades:EncapsulatedTimeStamp: a base64 RFC 3161 time-stamp token (a CMS ContentInfo).
 */
public class EncapsulatedTimeStamp extends BaseElement {

    public EncapsulatedTimeStamp(Element aElement) {
        super(aElement);
    }

    /** The DER token. */
    public byte[] getEncoded() {
        return base64(element.getTextContent());
    }

    public ESignedData getSignedData() throws XMLSignatureException {
        try {
            return new ESignedData(new EContentInfo(getEncoded()).getContent());
        } catch (ESYAException | RuntimeException e) {
            throw new XMLSignatureException("Bad time-stamp token", e);
        }
    }

    /** The time the token gives (its TSTInfo genTime). */
    public Calendar getTime() throws XMLSignatureException {
        try {
            return new ETSTInfo(getSignedData().getEncapsulatedContentInfo().getContent()).getTime();
        } catch (ESYAException | RuntimeException e) {
            throw new XMLSignatureException("Bad time-stamp token", e);
        }
    }
}
