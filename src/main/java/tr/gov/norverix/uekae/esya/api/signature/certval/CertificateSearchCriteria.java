/*
 * Final-field holder identifying a certificate by issuer name and serial number, plus a digest and
 * its algorithm. Values are stored as given, unchecked, and getDigestValue returns the same array
 * the constructor received, so edits to it show through.
 */
package tr.gov.norverix.uekae.esya.api.signature.certval;

import java.math.BigInteger;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

/**
 * A reference to a certificate: its issuer and serial number, and its digest.
 */
public class CertificateSearchCriteria {

    private final String mIssuer;
    private final BigInteger mSerial;
    private final DigestAlg mDigestAlg;
    private final byte[] mDigestValue;

    public CertificateSearchCriteria(String aIssuer, BigInteger aSerial, DigestAlg aDigestAlg, byte[] aDigestValue) {
        mIssuer = aIssuer;
        mSerial = aSerial;
        mDigestAlg = aDigestAlg;
        mDigestValue = aDigestValue;
    }

    public String getIssuer() {
        return mIssuer;
    }

    public BigInteger getSerial() {
        return mSerial;
    }

    public DigestAlg getDigestAlg() {
        return mDigestAlg;
    }

    public byte[] getDigestValue() {
        return mDigestValue;
    }
}
