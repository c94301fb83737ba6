/*
 * Holds, in a Serializable form, an HMAC-generated password string, two int codes (type and
 * passwordChangeType) and a directory name, all set and read through accessors. The int codes are
 * not checked, so any int is accepted and an unset code reads as 0.
 */
package tr.gov.norverix.bilgem.esya.common.messages;

import java.io.Serializable;

public class HmacPasswordPrincipleInfo implements Serializable {

    private static final long serialVersionUID = 4295675805562349537L;

    /**
     * This field is not transient, so the password text is included when the object is serialized.
     */
    private String hmacGeneratedPassword;

    private int type;

    private int passwordChangeType;

    private String directoryName;

    public String getHmacGeneratedPassword() {
        return hmacGeneratedPassword;
    }

    public void setHmacGeneratedPassword(String hmacGeneratedPassword) {
        this.hmacGeneratedPassword = hmacGeneratedPassword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPasswordChangeType() {
        return passwordChangeType;
    }

    public void setPasswordChangeType(int passwordChangeType) {
        this.passwordChangeType = passwordChangeType;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }
}
