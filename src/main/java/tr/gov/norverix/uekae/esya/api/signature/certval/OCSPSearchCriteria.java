/*
 * Final-field holder identifying an OCSP response by its responder, production time and digest.
 * The responder may be given by name, by key hash or both; the constructor checks neither, so code
 * matching responses must cope with whichever is null. Byte arrays are kept and returned as passed
 * in, not copied.
 */
package tr.gov.norverix.uekae.esya.api.signature.certval;

import java.util.Date;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

/**
 * A reference to an OCSP response: its responder (by name or by key hash), production time and digest.
 */
public class OCSPSearchCriteria {

    private final String mResponderIDByName;
    private final byte[] mResponderIDByKey;
    private final Date mProducedAt;
    private final DigestAlg mDigestAlg;
    private final byte[] mDigestValue;

    public OCSPSearchCriteria(String aResponderIDByName, byte[] aResponderIDByKey, Date aProducedAt,
            DigestAlg aDigestAlg, byte[] aDigestValue) {
        mResponderIDByName = aResponderIDByName;
        mResponderIDByKey = aResponderIDByKey;
        mProducedAt = aProducedAt;
        mDigestAlg = aDigestAlg;
        mDigestValue = aDigestValue;
    }

    public String getOCSPResponderIDByName() {
        return mResponderIDByName;
    }

    public byte[] getOCSPResponderIDByKey() {
        return mResponderIDByKey;
    }

    public Date getProducedAt() {
        return mProducedAt;
    }

    public DigestAlg getDigestAlg() {
        return mDigestAlg;
    }

    public byte[] getDigestValue() {
        return mDigestValue;
    }
}
