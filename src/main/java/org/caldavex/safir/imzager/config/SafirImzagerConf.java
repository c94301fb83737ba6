package org.caldavex.safir.imzager.config;

/**
 * Settings of SafirImzager: the OAuth2 client id and the sign-in service's endpoints used to log on
 * (device authorization and token), and how long a logon waits for the user. The store itself is
 * reached at Values.SAFIR_DEPO_DOMAIN.
 */
public class SafirImzagerConf {

    private String clientId;
    private String deviceAuthorizationEndpoint;
    private String tokenEndpoint;
    private int timeOutInSeconds;

    public SafirImzagerConf(String clientId, String deviceAuthorizationEndpoint, String tokenEndpoint,
            int timeOutInSeconds) {
        this.clientId = clientId;
        this.deviceAuthorizationEndpoint = deviceAuthorizationEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.timeOutInSeconds = timeOutInSeconds;
    }

    /**
     * Throws IllegalArgumentException when a setting is missing.
     */
    public void validate() {
        if (isEmpty(clientId)) {
            throw new IllegalArgumentException("clientId is empty");
        }
        if (isEmpty(deviceAuthorizationEndpoint)) {
            throw new IllegalArgumentException("deviceAuthorizationEndpoint is empty");
        }
        if (isEmpty(tokenEndpoint)) {
            throw new IllegalArgumentException("tokenEndpoint is empty");
        }
        if (timeOutInSeconds <= 0) {
            throw new IllegalArgumentException("timeOutInSeconds should be positive");
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceAuthorizationEndpoint() {
        return deviceAuthorizationEndpoint;
    }

    public String getTokenEndpoint() {
        return tokenEndpoint;
    }

    public int getTimeOutInSeconds() {
        return timeOutInSeconds;
    }
}
