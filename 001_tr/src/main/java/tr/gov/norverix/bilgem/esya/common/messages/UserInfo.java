/*
 * Holds a certificate subject string, an algorithm type name, a request id and a subject public
 * key identifier in a Serializable holder that is filled through setters. No constructor is
 * declared, so the implicit one leaves every field null.
 */
package tr.gov.norverix.bilgem.esya.common.messages;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private static final long serialVersionUID = -6633380661769597888L;

    private String subjectString;

    private String algorithmType;

    /**
     * This is a boxed Long, so a missing request id can be told apart as null.
     */
    private Long certRequestId;

    private String subjectPublicKeyId;

    public String getSubjectString() {
        return subjectString;
    }

    public void setSubjectString(String subjectString) {
        this.subjectString = subjectString;
    }

    public String getAlgorithmType() {
        return algorithmType;
    }

    public void setAlgorithmType(String algorithmType) {
        this.algorithmType = algorithmType;
    }

    public Long getCertRequestId() {
        return certRequestId;
    }

    public void setCertRequestId(Long certRequestId) {
        this.certRequestId = certRequestId;
    }

    public String getSubjectPublicKeyId() {
        return subjectPublicKeyId;
    }

    public void setSubjectPublicKeyId(String subjectPublicKeyId) {
        this.subjectPublicKeyId = subjectPublicKeyId;
    }
}
