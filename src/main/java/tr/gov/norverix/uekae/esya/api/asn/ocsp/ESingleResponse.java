package tr.gov.norverix.uekae.esya.api.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1GeneralizedTime;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.ocsp.CertStatus;
import tr.gov.norverix.uekae.esya.asn.ocsp.RevokedInfo;
import tr.gov.norverix.uekae.esya.asn.ocsp.SingleResponse;

/**
 * The status of one certificate in an OCSP response.
 */
public class ESingleResponse extends BaseASNWrapper<SingleResponse> {

    /** Values of {@link #getCertificateStatus()}. */
    public static final int GOOD = CertStatus._GOOD;
    public static final int REVOKED = CertStatus._REVOKED;
    public static final int UNKNOWN = CertStatus._UNKNOWN;

    public ESingleResponse(SingleResponse aObject) {
        super(aObject);
    }

    public ECertID getCertID() {
        return new ECertID(mObject.certID);
    }

    /** {@link #GOOD}, {@link #REVOKED} or {@link #UNKNOWN}. */
    public int getCertificateStatus() {
        return mObject.certStatus.getChoiceID();
    }

    /** The revocation time, or null when the certificate is not revoked. */
    public Calendar getRevocationTime() {
        if (getCertificateStatus() != REVOKED) {
            return null;
        }
        return ((RevokedInfo) mObject.certStatus.getElement()).revocationTime.getTime();
    }

    public Calendar getThisUpdate() {
        return mObject.thisUpdate.getTime();
    }

    public Calendar getNextUpdate() {
        Asn1GeneralizedTime next = mObject.nextUpdate;
        return next == null ? null : next.getTime();
    }
}
