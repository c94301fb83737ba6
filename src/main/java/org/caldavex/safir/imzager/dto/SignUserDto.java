package org.caldavex.safir.imzager.dto;

/**
 * One signer of a document and where the signer stands (read with Gson). A signer is a user, or a
 * group whose members may sign, in which case groupName is set.
 */
public class SignUserDto {

    private String fullName;
    private String email;
    private String groupName;
    private SignStatus status;
    private String signDate;

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getGroupName() {
        return groupName;
    }

    public SignStatus getStatus() {
        return status;
    }

    public String getSignDate() {
        return signDate;
    }
}
