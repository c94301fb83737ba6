/*
 * Wraps one revoked-certificate entry of a CRL, either decoded or built from a serial number and a
 * calendar, and hands back both fields as Java types.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1BigInteger;

import java.math.BigInteger;
import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.util.UtilTime;
import tr.gov.norverix.uekae.esya.asn.x509.TBSCertList_revokedCertificates_element;

/**
 * One entry of a CRL: serial number and revocation date of a revoked certificate.
 */
public class ERevokedCertificateElement extends BaseASNWrapper<TBSCertList_revokedCertificates_element> {

    public ERevokedCertificateElement(TBSCertList_revokedCertificates_element aObject) {
        super(aObject);
    }

    public ERevokedCertificateElement(BigInteger aSerialNumber, Calendar aRevocationDate) {
        // The serial becomes an ASN.1 integer, and the calendar goes through UtilTime to the
        // entry's time type.
        super(new TBSCertList_revokedCertificates_element(new Asn1BigInteger(aSerialNumber),
                UtilTime.calendarToTimeFor3280(aRevocationDate)));
    }

    public BigInteger getUserCertificate() {
        return mObject.userCertificate.value;
    }

    public Calendar getRevocationDate() throws ESYAException {
        // Each call builds a new Calendar through ETime, which may throw ESYAException.
        return new ETime(mObject.revocationDate).getTime();
    }
}
