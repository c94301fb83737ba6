/*
 * Holds a certificate request's number, its PKCS#10 text, the card serial and the identity number,
 * plus a maxTime value, in a Serializable form. The four-argument constructor fills every field
 * except maxTime, which stays 0 until setMaxTime is called. The no-argument constructor leaves
 * every field null or 0 so that setters can fill them.
 */
package tr.gov.norverix.bilgem.esya.common.messages;

import java.io.Serializable;

public class CertificateRequestInfo implements Serializable {

    private static final long serialVersionUID = 4451055294580408823L;

    /**
     * This is a boxed Long, so an unassigned request number is null rather than 0, unlike the
     * primitive maxTime.
     */
    private Long certRequestNo;

    private String pkcs10String;

    private String cardSerialNo;

    private String identityNumber;

    private long maxTime;

    public CertificateRequestInfo() {
    }

    public CertificateRequestInfo(Long certRequestNo, String pkcs10String, String cardSerialNo, String identityNumber) {
        this.certRequestNo = certRequestNo;
        this.pkcs10String = pkcs10String;
        this.cardSerialNo = cardSerialNo;
        this.identityNumber = identityNumber;
    }

    public Long getCertRequestNo() {
        return certRequestNo;
    }

    public void setCertRequestNo(Long certRequestNo) {
        this.certRequestNo = certRequestNo;
    }

    public String getPkcs10String() {
        return pkcs10String;
    }

    public void setPkcs10String(String pkcs10String) {
        this.pkcs10String = pkcs10String;
    }

    public String getCardSerialNo() {
        return cardSerialNo;
    }

    public void setCardSerialNo(String cardSerialNo) {
        this.cardSerialNo = cardSerialNo;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }
}
