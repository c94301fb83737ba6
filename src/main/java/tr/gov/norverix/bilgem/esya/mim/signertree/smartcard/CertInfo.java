package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import tr.gov.norverix.bilgem.esya.mim.signertree.EDateUtil;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

/**
 * A certificate read from a card; a tree node shows it by its subject's common name and expiry.
 */
public class CertInfo {

    private final ECertificate certificate;

    CertInfo(ECertificate certificate) {
        this.certificate = certificate;
    }

    public ECertificate getmECertificate() {
        return certificate;
    }

    @Override
    public String toString() {
        return certificate.getSubject().getCommonNameAttribute() + " ("
                + EDateUtil.date2String(certificate.getNotAfter().getTime()) + ")";
    }
}
