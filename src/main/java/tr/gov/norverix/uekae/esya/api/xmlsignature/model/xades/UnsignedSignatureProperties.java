/*
 * Reads the unsigned signature properties of a XAdES signature: time stamps by kind and index,
 * plus the single reference and value elements. Nothing is cached. Every getter rescans the DOM
 * children, so results follow later DOM changes and each call returns a new wrapper.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades;

import java.util.List;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.ArchiveTimeStamp;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.CertificateValues;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.CompleteCertificateRefs;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.CompleteRevocationRefs;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.RefsOnlyTimeStamp;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.RevocationValues;

/**
 * xades:UnsignedSignatureProperties: time stamps, validation references and values.
 */
public class UnsignedSignatureProperties extends BaseElement {

    public UnsignedSignatureProperties(Element aElement) {
        super(aElement);
    }

    /**
     * Returns all children with the given XAdES local name, in document order; the indexes of the
     * getters below count only elements of that one kind.
     */
    private List<Element> all(String aLocalName) {
        return children(element, NS_XADES, aLocalName);
    }

    /**
     * Only the first match is used when a name repeats.
     */
    private Element one(String aLocalName) {
        return child(element, NS_XADES, aLocalName);
    }

    public int getSignatureTimeStampCount() {
        return all("SignatureTimeStamp").size();
    }

    /**
     * Indexes skip other properties: with the children SignatureTimeStamp,
     * CompleteCertificateRefs, SignatureTimeStamp, the count is 2 and index 1 is the third child.
     * An index at or past the count throws IndexOutOfBoundsException.
     */
    public SignatureTimeStamp getSignatureTimeStamp(int aIndex) {
        return new SignatureTimeStamp(all("SignatureTimeStamp").get(aIndex));
    }

    public int getRefsOnlyTimeStampCount() {
        return all("RefsOnlyTimeStamp").size();
    }

    public RefsOnlyTimeStamp getRefsOnlyTimeStamp(int aIndex) {
        return new RefsOnlyTimeStamp(all("RefsOnlyTimeStamp").get(aIndex));
    }

    public int getArchiveTimeStampCount() {
        return all("ArchiveTimeStamp").size();
    }

    public ArchiveTimeStamp getArchiveTimeStamp(int aIndex) {
        return new ArchiveTimeStamp(all("ArchiveTimeStamp").get(aIndex));
    }

    /** or null */
    public CompleteCertificateRefs getCompleteCertificateRefs() {
        // An absent element gives null rather than an empty wrapper, so callers must check the
        // result before reading references.
        Element e = one("CompleteCertificateRefs");
        return e == null ? null : new CompleteCertificateRefs(e);
    }

    /** or null */
    public CompleteRevocationRefs getCompleteRevocationRefs() {
        Element e = one("CompleteRevocationRefs");
        return e == null ? null : new CompleteRevocationRefs(e);
    }

    /** or null */
    public CertificateValues getCertificateValues() {
        Element e = one("CertificateValues");
        return e == null ? null : new CertificateValues(e);
    }

    /** or null */
    public RevocationValues getRevocationValues() {
        Element e = one("RevocationValues");
        return e == null ? null : new RevocationValues(e);
    }
}
