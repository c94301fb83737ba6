/*
 * Reads a xades:Cert element on demand: each getter walks the DOM when called and returns null
 * when its child path is absent.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades;

import java.math.BigInteger;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.xmlsignature.DigestMethod;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * xades:Cert: the digest of a certificate and its issuer and serial number.
 */
public class CertID extends BaseElement {

    public CertID(Element aElement) {
        super(aElement);
    }

    public DigestMethod getDigestMethod() {
        return digestMethod("CertDigest");
    }

    public byte[] getDigestValue() {
        return base64(text("CertDigest", "ds:DigestValue"));
    }

    public String getX509IssuerName() {
        return text("IssuerSerial", "ds:X509IssuerName");
    }

    public BigInteger getX509SerialNumber() {
        // The serial is parsed as a decimal BigInteger; text that is not a decimal integer throws
        // NumberFormatException, which is not caught here.
        return integer(text("IssuerSerial", "ds:X509SerialNumber"));
    }
}
