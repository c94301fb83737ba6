package tr.gov.norverix.uekae.esya.api.infra.tsclient;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

/**
 * Where and as whom time stamps are requested: the time-stamp service's URL, the customer's number and
 * password at that service, and the digest algorithm of the message imprints.
 */
public class TSSettings {

    private final String mHostUrl;
    private final int mCustomerId;
    private final String mCustomerPassword;
    private final DigestAlg mDigestAlg;

    public TSSettings(String aHostUrl, int aCustomerId, String aCustomerPassword, DigestAlg aDigestAlg) {
        mHostUrl = aHostUrl;
        mCustomerId = aCustomerId;
        mCustomerPassword = aCustomerPassword;
        mDigestAlg = aDigestAlg;
    }

    public String getHostUrl() {
        return mHostUrl;
    }

    public int getCustomerId() {
        return mCustomerId;
    }

    public String getCustomerPassword() {
        return mCustomerPassword;
    }

    public DigestAlg getDigestAlg() {
        return mDigestAlg;
    }
}
