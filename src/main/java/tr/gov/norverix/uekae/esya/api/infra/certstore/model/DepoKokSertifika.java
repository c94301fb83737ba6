package tr.gov.norverix.uekae.esya.api.infra.certstore.model;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.GuvenlikSeviyesi;

/**
 * A trusted root certificate held in the store, with its trust level.
 */
public class DepoKokSertifika {

    private Long no;
    private final byte[] value;
    private final ECertificate certificate;
    private final GuvenlikSeviyesi guvenlikSeviyesi;

    /**
     * @param aValue the certificate's DER encoding
     */
    public DepoKokSertifika(byte[] aValue, GuvenlikSeviyesi aGuvenlikSeviyesi) throws ESYAException {
        value = aValue;
        certificate = new ECertificate(aValue);
        guvenlikSeviyesi = aGuvenlikSeviyesi;
    }

    public Long getNo() {
        return no;
    }

    public void setNo(Long aNo) {
        no = aNo;
    }

    public byte[] getValue() {
        return value;
    }

    public ECertificate getCertificate() {
        return certificate;
    }

    /** The SHA-256 digest of the encoding. */
    public byte[] getHash() {
        return DepoSIL.sha256(value);
    }

    /** The DER encoding of the subject name. */
    public byte[] getSubject() {
        return certificate.getSubject().getEncoded();
    }

    public GuvenlikSeviyesi getGuvenlikSeviyesi() {
        return guvenlikSeviyesi;
    }
}
