/*
 * Holds verification-code settings in a Serializable form: a time value, a maximum send count and
 * a retrieve count, tied to a numeric identity id. All four are primitives with no range checks,
 * so a new instance reports 0 for each until its setter runs, and negative values are stored
 * unchanged.
 */
package tr.gov.norverix.bilgem.esya.common.messages;

import java.io.Serializable;

public class IndividualServicesSettingsInfo implements Serializable {

    private static final long serialVersionUID = -4819682467652126973L;

    /**
     * The class gives this value no unit, and it is stored and returned as given.
     */
    private int verificationCodeTime;

    private int verificationCodeMaxSendCount;

    private int verificationCodeRetrieveCount;

    private long identityId;

    public int getVerificationCodeTime() {
        return verificationCodeTime;
    }

    public void setVerificationCodeTime(int verificationCodeTime) {
        this.verificationCodeTime = verificationCodeTime;
    }

    public int getVerificationCodeMaxSendCount() {
        return verificationCodeMaxSendCount;
    }

    public void setVerificationCodeMaxSendCount(int verificationCodeMaxSendCount) {
        this.verificationCodeMaxSendCount = verificationCodeMaxSendCount;
    }

    public int getVerificationCodeRetrieveCount() {
        return verificationCodeRetrieveCount;
    }

    public void setVerificationCodeRetrieveCount(int verificationCodeRetrieveCount) {
        this.verificationCodeRetrieveCount = verificationCodeRetrieveCount;
    }

    public long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(long identityId) {
        this.identityId = identityId;
    }
}
