package tr.gov.norverix.uekae.esya.api.asn.x509;

import java.io.InputStream;
import java.math.BigInteger;
import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.CertificateList;
import tr.gov.norverix.uekae.esya.asn.x509.TBSCertList;
import tr.gov.norverix.uekae.esya.asn.x509.TBSCertList_revokedCertificates_element;

/**
 * A certificate revocation list.
 */
public class ECRL extends BaseASNWrapper<CertificateList> {

    public ECRL(CertificateList aObject) {
        super(aObject);
    }

    public ECRL(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new CertificateList());
    }

    /**
     * Reads the whole stream as the CRL's encoding.
     */
    public ECRL(InputStream aStream) throws ESYAException {
        this(ECertificate.readAll(aStream));
    }

    private TBSCertList tbs() {
        return mObject.tbsCertList;
    }

    public EName getIssuer() {
        return new EName(tbs().issuer);
    }

    public Calendar getThisUpdate() {
        return ECertificate.time(new ETime(tbs().thisUpdate));
    }

    /** The next update time, or null when the CRL gives none. */
    public Calendar getNextUpdate() {
        return tbs().nextUpdate == null ? null : ECertificate.time(new ETime(tbs().nextUpdate));
    }

    private int getRevokedCerticateCount() {
        if (tbs().revokedCertificates == null || tbs().revokedCertificates.elements == null) {
            return 0;
        }
        return tbs().revokedCertificates.elements.length;
    }

    /**
     * The entry of the certificate with the given serial number, or null when it is not revoked.
     */
    public ERevokedCertificateElement getRevokedCertificate(BigInteger aSerialNumber) {
        for (int i = 0; i < getRevokedCerticateCount(); i++) {
            TBSCertList_revokedCertificates_element element = tbs().revokedCertificates.elements[i];
            if (aSerialNumber.equals(element.userCertificate.value)) {
                return new ERevokedCertificateElement(element);
            }
        }
        return null;
    }

    /** Whether the certificate with the given serial number is on the list. */
    public boolean isRevoked(BigInteger aSerialNumber) {
        return getRevokedCertificate(aSerialNumber) != null;
    }

    /** Whether the certificate is on the list (the issuer names must match too). */
    public boolean isRevoked(ECertificate aCertificate) {
        return getIssuer().equals(aCertificate.getIssuer()) && isRevoked(aCertificate.getSerialNumber());
    }
}
