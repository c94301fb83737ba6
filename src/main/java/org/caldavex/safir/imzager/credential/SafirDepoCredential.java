package org.caldavex.safir.imzager.credential;

import org.caldavex.safir.imzager.credential.token.Token;
import org.caldavex.safir.imzager.exception.SafirDepoException;

/**
 * Holds the token of the signed-in user for every call to the store. An expired access token is
 * renewed with the refresh token before a call.
 */
public class SafirDepoCredential {

    private final IOAuth2 oAuth2;
    private Token token;

    public SafirDepoCredential(IOAuth2 oAuth2) {
        this.oAuth2 = oAuth2;
    }

    /**
     * Throws when there is no usable token: not signed in, or the access token expired and could
     * not be renewed (when the refresh token is gone or expired, the user must log on again).
     */
    public synchronized void isCredentialValid() throws SafirDepoException {
        if (token == null) {
            throw new SafirDepoException("Not signed in, should logon", SafirDepoException.SafirDepoError.TOKEN_NOT_VALID_SHOULD_LOGON);
        }
        if (token.isExpired()) {
            try {
                token = oAuth2.refresh(token);
            } catch (SafirDepoException e) {
                if (e.getSafirDepoError() == SafirDepoException.SafirDepoError.REFRESH_TOKEN_NULL
                        || e.getSafirDepoError() == SafirDepoException.SafirDepoError.REFRESH_TOKEN_EXPIRED_SHOULD_LOGON) {
                    token = null;
                }
                throw e;
            }
        }
    }

    public synchronized String getAccessToken() {
        return token == null ? null : token.getAccessToken();
    }

    public synchronized boolean hasAlreadyCredential() {
        return token != null;
    }

    /**
     * Not synchronized: cancelLogon must reach the waiting logon.
     */
    public Token logon(int timeOutInSeconds) throws SafirDepoException {
        Token newToken = oAuth2.logon(timeOutInSeconds);
        synchronized (this) {
            token = newToken;
        }
        return newToken;
    }

    public void cancelLogon() {
        oAuth2.cancelLogon();
    }

    public synchronized void logout() {
        token = null;
    }
}
