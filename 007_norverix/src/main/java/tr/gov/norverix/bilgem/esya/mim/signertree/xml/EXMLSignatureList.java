/*
 * Holds the XML signatures read from one source file, together with that file and a flag telling
 * whether the signatures are enveloped.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;

public class EXMLSignatureList {

    boolean enveloped = false;
    File sourceXMLFile;
    /**
     * Starts as an empty mutable list; the three-argument constructor and setXmlSignatureList
     * replace it with the caller's own list object without copying it.
     */
    List<XMLSignature> xmlSignatures = new ArrayList<>();

    public EXMLSignatureList(File sourceXMLFile, boolean enveloped) {
        this.sourceXMLFile = sourceXMLFile;
        this.enveloped = enveloped;
    }
    public EXMLSignatureList(File sourceXMLFile, boolean enveloped, List<XMLSignature> xmlSignatureList) {
        this.sourceXMLFile = sourceXMLFile;
        this.enveloped = enveloped;
        this.xmlSignatures = xmlSignatureList;
    }

    /**
     * Adds to whichever list is current, so after a replacement the caller's list is changed too.
     */
    void addSignature(XMLSignature xmlSignature){
        xmlSignatures.add(xmlSignature);
    }

    public int getSignatureCount(){
        return xmlSignatures.size();
    }

    public boolean isEnveloped() {
        return enveloped;
    }

    public File getSourceXMLFile() {
        return sourceXMLFile;
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes show up here.
     */
    public List<XMLSignature> getXmlSignatureList() {
        return xmlSignatures;
    }

    public void setEnveloped(boolean enveloped) {
        this.enveloped = enveloped;
    }

    public void setSourceXMLFile(File sourceXMLFile) {
        this.sourceXMLFile = sourceXMLFile;
    }

    public void setXmlSignatureList(List<XMLSignature> xmlSignatureList) {
        this.xmlSignatures = xmlSignatureList;
    }
}
