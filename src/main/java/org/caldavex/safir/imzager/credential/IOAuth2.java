package org.caldavex.safir.imzager.credential;

import org.caldavex.safir.imzager.credential.token.Token;
import org.caldavex.safir.imzager.exception.SafirDepoException;

/**
 * The OAuth2 exchange with the sign-in service that gives the bearer token for the store.
 */
public interface IOAuth2 {

    /**
     * Lets the user sign in and waits for the token, at most timeOutInSeconds
     * (LOGON_TIMEOUT), until cancelLogon (LOGON_CANCELLED).
     */
    Token logon(int timeOutInSeconds) throws SafirDepoException;

    /**
     * Gets a new access token with the token's refresh token.
     */
    Token refresh(Token token) throws SafirDepoException;

    /**
     * Stops a logon that is waiting for the user.
     */
    void cancelLogon();
}
