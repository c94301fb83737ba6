package tr.gov.norverix.uekae.esya.api.xmlsignature.config;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

/**
 * Settings of XML signing and verifying: the time-stamp service the XAdES-T upgrade asks.
 */
public class Config {

    private String timeStampServerUrl;
    private DigestAlg timeStampDigestAlg = DigestAlg.SHA256;

    public String getTimeStampServerUrl() {
        return timeStampServerUrl;
    }

    public void setTimeStampServerUrl(String aUrl) {
        timeStampServerUrl = aUrl;
    }

    public DigestAlg getTimeStampDigestAlg() {
        return timeStampDigestAlg;
    }

    public void setTimeStampDigestAlg(DigestAlg aDigestAlg) {
        timeStampDigestAlg = aDigestAlg;
    }
}
