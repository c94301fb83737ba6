/*
 * Turns a token endpoint's JSON answer into an immutable Token. Gson reads access_token,
 * refresh_token and expires_in, then the access token's JWT payload is decoded for the name and
 * email claims. expires_in becomes an absolute deadline that isExpired compares with the clock.
 * Read failures become a SafirDepoException with a should-logon or missing-access-token error.
 */
package org.caldavex.safir.imzager.credential.token;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import org.caldavex.safir.imzager.exception.SafirDepoException;

/**
 * A token the sign-in service issued: the bearer access token (a JWT whose "name" and "email"
 * claims tell who signed in), the refresh token and when the access token expires.
 */
public class Token {

    private final String accessToken;
    private final String refreshToken;
    /**
     * Wall-clock epoch millis; Long.MAX_VALUE when the answer had no expires_in, so such a token
     * never expires.
     */
    private final long expiresAtMillis;
    private final String fullName;
    private final String email;

    private Token(String accessToken, String refreshToken, long expiresAtMillis, String fullName, String email) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAtMillis = expiresAtMillis;
        this.fullName = fullName;
        this.email = email;
    }

    /**
     * Reads a token endpoint answer (access_token, refresh_token, expires_in). When the answer
     * brings no refresh token, previousRefreshToken is kept.
     */
    public static Token fromTokenResponse(String json, String previousRefreshToken) throws SafirDepoException {
        TokenResponse response;
        try {
            response = new Gson().fromJson(json, TokenResponse.class);
        } catch (JsonParseException e) {
            throw new SafirDepoException("Token response can not be read", e, SafirDepoException.SafirDepoError.TOKEN_NOT_VALID_SHOULD_LOGON);
        }
        if (response == null || response.accessToken == null) {
            throw new SafirDepoException("Token response has no access token", SafirDepoException.SafirDepoError.ACCESS_TOKEN_NULL);
        }
        // The claims are read before anything else is built, so an access token that is present
        // but not a readable JWT fails the whole answer.
        JsonObject claims = readClaims(response.accessToken);
        // expires_in is seconds from now: 3600 gives now plus 3,600,000 ms.
        long expiresAt = response.expiresIn == null ? Long.MAX_VALUE
                : System.currentTimeMillis() + response.expiresIn * 1000L;
        // Falling back to the old value lets a renewed token be renewed again when the answer
        // omits refresh_token.
        String refreshToken = response.refreshToken != null ? response.refreshToken : previousRefreshToken;
        return new Token(response.accessToken, refreshToken, expiresAt, claim(claims, "name"), claim(claims, "email"));
    }

    private static JsonObject readClaims(String accessToken) throws SafirDepoException {
        // A JWT is header.payload.signature; index 1 is the payload.
        String[] parts = accessToken.split("\\.");
        try {
            if (parts.length < 2) {
                throw new IllegalArgumentException("not a JWT");
            }
            // The URL-safe Base64 decoder takes the unpadded base64url text of JWTs and throws
            // IllegalArgumentException on bad characters, which the catch maps the same way as a
            // missing dot.
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return new Gson().fromJson(payload, JsonObject.class);
        } catch (IllegalArgumentException | JsonParseException e) {
            throw new SafirDepoException("Access token can not be read", e, SafirDepoException.SafirDepoError.TOKEN_NOT_VALID_SHOULD_LOGON);
        }
    }

    private static String claim(JsonObject claims, String name) {
        // A claim that is absent or JSON null, or a payload that parsed to null, gives null, which
        // TokenValidator then treats as a mismatch.
        return claims != null && claims.has(name) && !claims.get(name).isJsonNull() ? claims.get(name).getAsString() : null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    private static class TokenResponse {
        @SerializedName("access_token")
        String accessToken;
        @SerializedName("refresh_token")
        String refreshToken;
        @SerializedName("expires_in")
        Long expiresIn;
    }
}
