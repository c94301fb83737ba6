package org.caldavex.safir.imzager.dto;

/**
 * A document sent for signing on Safir Depo (read with Gson). pkSign is the id the other calls
 * take; createDate is the ISO-8601 text the store sends. content, the document itself, comes with
 * the document read by its id (SafirImzager.getDocInfo); the lists leave it out.
 */
public class SignDto {

    private String pkSign;
    private String name;
    private String fileName;
    private String createdByFullName;
    private String createdByEmail;
    private String createDate;
    private SignStatus status;
    private byte[] content;

    public String getPkSign() {
        return pkSign;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCreatedByFullName() {
        return createdByFullName;
    }

    public String getCreatedByEmail() {
        return createdByEmail;
    }

    public String getCreateDate() {
        return createDate;
    }

    public SignStatus getStatus() {
        return status;
    }

    public byte[] getContent() {
        return content;
    }

    @Override
    public String toString() {
        return name;
    }
}
