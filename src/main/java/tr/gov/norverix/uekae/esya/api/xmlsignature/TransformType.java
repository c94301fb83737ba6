/*
 * Lists the three transforms a reference may name; each is tied to its W3C algorithm URI, which
 * getUrl returns.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature;

/**
 * Transforms a reference may name.
 */
public enum TransformType {

    ENVELOPED("http://www.w3.org/2000/09/xmldsig#enveloped-signature"),
    BASE64("http://www.w3.org/2000/09/xmldsig#base64"),
    C14N("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");

    private final String url;

    TransformType(String aUrl) {
        url = aUrl;
    }

    public String getUrl() {
        return url;
    }
}
