package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.timestamp.XAdESTimeStamp;

/**
 * xades:ArchiveTimeStamp: a time stamp over the signature and all its validation data.
 */
public class ArchiveTimeStamp extends XAdESTimeStamp {

    public ArchiveTimeStamp(Element aElement) {
        super(aElement);
    }
}
