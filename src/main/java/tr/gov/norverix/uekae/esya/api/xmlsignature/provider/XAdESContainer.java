/*
 * Holds one XML document and the signature wrappers found in it or added to it. The generic
 * context is converted once into an XML context that owns the document. read replaces that
 * document and rebuilds the wrapper list, createSignature adds one wrapper while the document is
 * still empty, and write serializes whatever document the XML context holds.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.provider;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.signature.ContainerValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.NotSupportedException;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;

/**
 * A XAdES file of the generic signature API: one XML document whose signatures are read, or whose
 * document element a new (detached or enveloping) signature becomes.
 */
public class XAdESContainer implements SignatureContainer {

    private final Context context;
    /**
     * Owns the current DOM document, which read, createSignature and write share.
     */
    private final tr.gov.norverix.uekae.esya.api.xmlsignature.Context xmlContext;
    /**
     * Returned as-is by getSignatures, so changes made through that list affect verifyAll.
     */
    private final List<Signature> signatures = new ArrayList<Signature>();

    public XAdESContainer(Context aContext) {
        context = aContext;
        xmlContext = XMLProviderUtil.convert(aContext);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void read(InputStream aStream) throws SignatureException {
        // The caller's stream is closed on return, whether parsing succeeds or not.
        try (InputStream in = aStream) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Namespace-aware parsing, since elements are looked up by namespace and local name.
            dbf.setNamespaceAware(true);
            // Both features stop the parser from loading external entity content into the
            // document.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xmlContext.setDocument(dbf.newDocumentBuilder().parse(in));
        } catch (Exception e) {
            throw new SignatureException("Cannot read the XAdES file", e);
        }
        // Cleared only after a successful parse, so a failed read keeps the previous document and
        // signatures.
        signatures.clear();
        for (XMLSignature s : XMLSignature.parse(xmlContext)) {
            signatures.add(new SignatureImpl(this, s));
        }
    }

    @Override
    public Signature createSignature(ECertificate aCertificate) throws SignatureException {
        // A new signature needs a document with no root element; once a file with content has been
        // read, this always refuses.
        if (xmlContext.getDocument().getDocumentElement() != null) {
            throw new NotSupportedException("The XAdES file holds a signature already");
        }
        try {
            XMLSignature s = new XMLSignature(xmlContext, true);
            s.addKeyInfo(aCertificate);
            Signature signature = new SignatureImpl(this, s);
            signatures.add(signature);
            return signature;
        } catch (XMLSignatureException e) {
            throw new SignatureException(e.getMessage(), e);
        }
    }

    @Override
    public List<Signature> getSignatures() {
        return signatures;
    }

    @Override
    public void write(OutputStream aStream) throws SignatureException {
        // The caller's stream is closed after the document is written.
        try (OutputStream out = aStream) {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(xmlContext.getDocument()),
                    new StreamResult(out));
        } catch (Exception e) {
            throw new SignatureException("Cannot write the XAdES file", e);
        }
    }

    @Override
    public ContainerValidationResult verifyAll() throws SignatureException {
        ContainerValidationResult result = new ContainerValidationResult();
        // Signatures are verified in list order; an exception from one stops the loop, and no
        // result is returned.
        for (Signature signature : signatures) {
            result.addResult(signature, signature.verify());
        }
        return result;
    }
}
