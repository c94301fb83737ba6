/*
 * Builds the device-flow OAuth2 client from the settings' client id, device authorization endpoint
 * and token endpoint.
 */
package org.caldavex.safir.imzager.credential.factory;

import org.caldavex.safir.imzager.config.SafirImzagerConf;
import org.caldavex.safir.imzager.credential.DeviceOAuth2;
import org.caldavex.safir.imzager.credential.IOAuth2;

/**
 * Makes the OAuth2 client for the given settings.
 */
public class OAuth2Factory {

    private SafirImzagerConf conf;

    public OAuth2Factory(SafirImzagerConf conf) {
        this.conf = conf;
    }

    /**
     * Each call makes a new client, reading the settings anew.
     */
    public IOAuth2 getOAuth2() {
        return new DeviceOAuth2(conf.getClientId(), conf.getDeviceAuthorizationEndpoint(), conf.getTokenEndpoint());
    }
}
