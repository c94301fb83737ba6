/*
 * Pairs the Base64 text of a certificate with its label in a Serializable holder that is filled
 * only through setters, and both fields start as null.
 */
package tr.gov.norverix.bilgem.esya.common.messages;

import java.io.Serializable;

public class CertificateInfo implements Serializable {

    private static final long serialVersionUID = -5737128086815463844L;

    /**
     * These fields are package-private, so classes in this package can read or write them directly
     * without the accessors.
     */
    String base64Cert;
    String certificateLabel;

    public String getBase64Cert() {
        return base64Cert;
    }

    public void setBase64Cert(String base64Cert) {
        this.base64Cert = base64Cert;
    }

    public String getCertificateLabel() {
        return certificateLabel;
    }

    public void setCertificateLabel(String certificateLabel) {
        this.certificateLabel = certificateLabel;
    }
}
