package tr.gov.norverix.uekae.esya.api.signature.attribute;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;

/**
 * A time stamp of a signature: its kind, its token (a signed data) and the token's content.
 */
public class TimestampInfo {

    private final TimestampType mType;
    private final ESignedData mSignedData;
    private final ETSTInfo mTSTInfo;

    public TimestampInfo(TimestampType aType, ESignedData aSignedData, ETSTInfo aTSTInfo) {
        mType = aType;
        mSignedData = aSignedData;
        mTSTInfo = aTSTInfo;
    }

    public TimestampType getType() {
        return mType;
    }

    public ESignedData getSignedData() {
        return mSignedData;
    }

    public ETSTInfo getTSTInfo() {
        return mTSTInfo;
    }

    public Calendar getTime() {
        return mTSTInfo.getTime();
    }
}
