package tr.gov.norverix.uekae.esya.api.xmlsignature;

import java.net.URI;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

import tr.gov.norverix.uekae.esya.api.xmlsignature.config.Config;

/**
 * Where a signature lives: its document, the base URI that relative references are read against
 * (a folder or a file), and the settings.
 */
public class Context {

    private Document document;
    private URI baseURI;
    private Config config = new Config();

    public Context() {
    }

    public Context(URI aBaseURI) {
        baseURI = aBaseURI;
    }

    /**
     * The document, a new empty one when none was set.
     */
    public Document getDocument() {
        if (document == null) {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                document = factory.newDocumentBuilder().newDocument();
            } catch (ParserConfigurationException e) {
                throw new IllegalStateException(e);
            }
        }
        return document;
    }

    public void setDocument(Document aDocument) {
        document = aDocument;
    }

    public URI getBaseURI() {
        return baseURI;
    }

    public void setBaseURI(URI aBaseURI) {
        baseURI = aBaseURI;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config aConfig) {
        config = aConfig;
    }
}
