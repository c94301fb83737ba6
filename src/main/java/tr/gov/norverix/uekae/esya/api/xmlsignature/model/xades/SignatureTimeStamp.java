/*
 * Marks a xades:SignatureTimeStamp element; its canonicalisation method and tokens are read
 * through the inherited XAdESTimeStamp getters.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.timestamp.XAdESTimeStamp;

/**
 * xades:SignatureTimeStamp: a time stamp over the ds:SignatureValue.
 */
public class SignatureTimeStamp extends XAdESTimeStamp {

    public SignatureTimeStamp(Element aElement) {
        super(aElement);
    }
}
