/*
 * Checked exception carrying a message, an optional underlying cause and a SafirDepoError
 * category, so callers can branch on the category instead of parsing the message; RestClient
 * raises it with the request and HTTP status categories.
 */
package org.caldavex.safir.imzager.exception;

public class SafirDepoException extends Exception{


    private String error;
    private Throwable cause;
    private SafirDepoError safirError;

    public SafirDepoException(String error,SafirDepoError safirError){
        super(error);
        this.error = error;
        this.safirError = safirError;
    }

    public SafirDepoException(String error,Throwable cause,SafirDepoError safirError){
        super(error,cause);
        this.cause= cause;
        this.error = error;
        this.safirError = safirError;
    }

    /**
     * Returns the cause kept in this class's own field, which stays null when the two-argument
     * constructor was used.
     */
    public Throwable getCause(){
        return cause;
    }

    public SafirDepoError getSafirDepoError() {
        return safirError;
    }

    /**
     * Failure categories; RestClient maps 401, 403 and 404 statuses and send failures onto members
     * here, and any other unsuccessful status onto UNKNOWN_ERROR.
     */
    public enum SafirDepoError{
           LOGON_CANCELLED,
           REFRESH_TOKEN_EXPIRED_SHOULD_LOGON,
           TOKEN_NOT_VALID_SHOULD_LOGON,
           ACCESS_TOKEN_EXPIRED,
           ACCESS_TOKEN_NOT_OBTAINED_WITH_REFTOKEN,
           LOGON_IO_ERROR,
           ACCESS_TOKEN_NULL,
           REFRESH_TOKEN_NULL,
           USER_EMAIL_MISMATCH,
           USER_FULL_NAME_MISMATCH,
           HAS_ALREADY_CREDENTIAL_SHOULD_LOGOUT,
           LOGON_TIMEOUT,
           ERROR_IN_HTTP_REQUEST_TO_ENDPOINT,
           HTTP_RESPONSE_STATUS_UNAUTHORIZED,
           HTTP_RESPONSE_STATUS_FORBIDDEN,
           HTTP_RESPONSE_STATUS_NOT_FOUND,
           ERROR_IN_URL,
           ERROR_IN_OPENNING_BROWSER,
           UNKNOWN_ERROR
    }
}
