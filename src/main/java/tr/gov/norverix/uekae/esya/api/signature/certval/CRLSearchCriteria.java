/*
 * Final-field holder of what a CRL is matched by: issuer name, issue time, CRL number, and a
 * digest with its algorithm. Nothing is checked or copied, so any field may be null, and the
 * digest array returned is the very one passed in; changing it changes the criteria.
 */
package tr.gov.norverix.uekae.esya.api.signature.certval;

import java.math.BigInteger;
import java.util.Date;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

/**
 * A reference to a CRL: its issuer, issue time and number, and its digest.
 */
public class CRLSearchCriteria {

    private final String mIssuer;
    private final Date mIssueTime;
    private final BigInteger mNumber;
    private final DigestAlg mDigestAlg;
    private final byte[] mDigestValue;

    public CRLSearchCriteria(String aIssuer, Date aIssueTime, BigInteger aNumber, DigestAlg aDigestAlg,
            byte[] aDigestValue) {
        mIssuer = aIssuer;
        mIssueTime = aIssueTime;
        mNumber = aNumber;
        mDigestAlg = aDigestAlg;
        mDigestValue = aDigestValue;
    }

    public String getIssuer() {
        return mIssuer;
    }

    public Date getIssueTime() {
        return mIssueTime;
    }

    public BigInteger getNumber() {
        return mNumber;
    }

    public DigestAlg getDigestAlg() {
        return mDigestAlg;
    }

    public byte[] getDigestValue() {
        return mDigestValue;
    }
}
