package org.caldavex.safir.imzager.dto;

/**
 * Status of a signing request or of one signer in it. get() is the value sent in the "status"
 * query parameter; the JSON the store answers carries the constant's name.
 */
public enum SignStatus {
    WAITING("WAITING"),
    SIGNED("SIGNED"),
    REJECTED("REJECTED");

    private final String value;

    SignStatus(String value) {
        this.value = value;
    }

    public String get() {
        return value;
    }
}
