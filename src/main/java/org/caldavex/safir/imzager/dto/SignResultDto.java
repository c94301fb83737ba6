package org.caldavex.safir.imzager.dto;

/**
 * The signature made on a document, to be uploaded to the store.
 */
public class SignResultDto {

    private String pkSign;
    private byte[] signData;

    public SignResultDto(String pkSign, byte[] signData) {
        this.pkSign = pkSign;
        this.signData = signData;
    }

    public String getPkSign() {
        return pkSign;
    }

    public byte[] getSignData() {
        return signData;
    }
}
