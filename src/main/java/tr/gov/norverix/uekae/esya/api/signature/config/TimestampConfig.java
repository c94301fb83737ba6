/*
 * Mutable holder of the time-stamp service settings that Config.loadConfig fills. There is no URL
 * and no password until set, the user id is 0, and the digest algorithm is SHA256 unless
 * configured otherwise.
 */
package tr.gov.norverix.uekae.esya.api.signature.config;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

/**
 * The time-stamp service signatures are time-stamped by.
 */
public class TimestampConfig {

    private String mUrl;
    /**
     * An int, so an unset id cannot be told apart from an id of 0.
     */
    private int mUserId;
    private String mPassword;
    private DigestAlg mDigestAlg = DigestAlg.SHA256;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String aUrl) {
        mUrl = aUrl;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int aUserId) {
        mUserId = aUserId;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String aPassword) {
        mPassword = aPassword;
    }

    public DigestAlg getDigestAlg() {
        return mDigestAlg;
    }

    public void setDigestAlg(DigestAlg aDigestAlg) {
        mDigestAlg = aDigestAlg;
    }
}
