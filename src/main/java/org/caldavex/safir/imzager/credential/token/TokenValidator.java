package org.caldavex.safir.imzager.credential.token;

import org.caldavex.safir.imzager.exception.SafirDepoException;

/**
 * Checks that the token belongs to the user the program is set up for: the token's name must be
 * the user's full name and its e-mail the user's e-mail (e-mail case does not count).
 */
public class TokenValidator {

    public static void validate(String fullName, String email, Token token) throws SafirDepoException {
        if (token == null) {
            throw new SafirDepoException("No token, should logon", SafirDepoException.SafirDepoError.TOKEN_NOT_VALID_SHOULD_LOGON);
        }
        if (fullName == null || token.getFullName() == null || !fullName.trim().equals(token.getFullName().trim())) {
            throw new SafirDepoException("User full name does not match the signed in user", SafirDepoException.SafirDepoError.USER_FULL_NAME_MISMATCH);
        }
        if (email == null || token.getEmail() == null || !email.trim().equalsIgnoreCase(token.getEmail().trim())) {
            throw new SafirDepoException("User email does not match the signed in user", SafirDepoException.SafirDepoError.USER_EMAIL_MISMATCH);
        }
    }
}
