package tr.gov.norverix.uekae.esya.api.asn.pkixtsp;

import java.math.BigInteger;
import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.pkixtsp.TSTInfo;

/**
 * The time-stamp token info (RFC 3161): what was stamped, when and by which policy.
 */
public class ETSTInfo extends BaseASNWrapper<TSTInfo> {

    public ETSTInfo(TSTInfo aObject) {
        super(aObject);
    }

    /**
     * Decodes the encapsulated content of a time-stamp token.
     */
    public ETSTInfo(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new TSTInfo());
    }

    /** The time of the stamp. */
    public Calendar getTime() {
        return mObject.genTime.getTime();
    }

    public BigInteger getSerialNumber() {
        return mObject.serialNumber.value;
    }

    public byte[] getHashedMessage() {
        return mObject.messageImprint.hashedMessage.value;
    }
}
