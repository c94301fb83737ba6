// Stands in for the sign-in (OAuth2) service of the Safir signing store: the device authorization
// grant (RFC 8628) and refresh tokens the client org.caldavex.safir.imzager logs on with. The access
// tokens are HS256 JWTs carrying the user's "name" and "email"; SafirStoreStandIn checks them here.
package org.caldavex.safir.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SafirSignInStandIn {

    private static final String DEVICE_CODE_GRANT = "urn:ietf:params:oauth:grant-type:device_code";
    private static final long DEVICE_CODE_SECONDS = 600;

    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final Map<String, Long> deviceCodes = new HashMap<>();
    private final Map<String, String[]> refreshTokens = new HashMap<>();
    private HttpServer server;
    private byte[] signingKey = randomBytes(32);
    private String[] signedInUser;
    private long accessTokenSeconds = 3600;

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oauth2/device_authorization", this::deviceAuthorization);
        server.createContext("/oauth2/token", this::token);
        server.createContext("/device", this::devicePage);
        server.start();
    }

    public synchronized void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String getDeviceAuthorizationEndpoint() {
        return getBaseUrl() + "/oauth2/device_authorization";
    }

    public String getTokenEndpoint() {
        return getBaseUrl() + "/oauth2/token";
    }

    /**
     * The user signed in on the sign-in page; this user approves the device requests. null: nobody
     * signed in, requests stay pending.
     */
    public synchronized void signIn(String fullName, String email) {
        signedInUser = fullName == null ? null : new String[] { fullName, email };
    }

    public synchronized void setAccessTokenSeconds(long seconds) {
        accessTokenSeconds = seconds;
    }

    /**
     * Every access and refresh token issued so far stops being valid.
     */
    public synchronized void revokeTokens() {
        signingKey = randomBytes(32);
        refreshTokens.clear();
    }

    /**
     * The {name, email} of a valid, unexpired access token; null otherwise.
     */
    public synchronized String[] verify(String accessToken) {
        String[] parts = accessToken == null ? new String[0] : accessToken.split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(hmac(parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII),
                parts[2].getBytes(StandardCharsets.US_ASCII))) {
            return null;
        }
        JsonObject claims = gson.fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), JsonObject.class);
        if (claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) {
            return null;
        }
        return new String[] { claims.get("name").getAsString(), claims.get("email").getAsString() };
    }

    private synchronized void deviceAuthorization(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        if (!"POST".equals(exchange.getRequestMethod()) || form.get("client_id") == null) {
            sendJson(exchange, 400, error("invalid_client"));
            return;
        }
        String deviceCode = Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes(24));
        String userCode = deviceCode.substring(0, 8).toUpperCase();
        deviceCodes.put(deviceCode, System.currentTimeMillis() + DEVICE_CODE_SECONDS * 1000);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("device_code", deviceCode);
        answer.put("user_code", userCode);
        answer.put("verification_uri", getBaseUrl() + "/device");
        answer.put("verification_uri_complete", getBaseUrl() + "/device?user_code=" + userCode);
        answer.put("expires_in", DEVICE_CODE_SECONDS);
        answer.put("interval", 1);
        sendJson(exchange, 200, answer);
    }

    private synchronized void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String grant = form.get("grant_type");
        if (DEVICE_CODE_GRANT.equals(grant)) {
            Long expiresAt = deviceCodes.get(form.get("device_code"));
            if (expiresAt == null) {
                sendJson(exchange, 400, error("invalid_grant"));
            } else if (expiresAt < System.currentTimeMillis()) {
                deviceCodes.remove(form.get("device_code"));
                sendJson(exchange, 400, error("expired_token"));
            } else if (signedInUser == null) {
                sendJson(exchange, 400, error("authorization_pending"));
            } else {
                deviceCodes.remove(form.get("device_code"));
                String refreshToken = Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes(24));
                refreshTokens.put(refreshToken, signedInUser);
                sendJson(exchange, 200, tokenAnswer(signedInUser, refreshToken));
            }
        } else if ("refresh_token".equals(grant)) {
            String[] user = refreshTokens.get(form.get("refresh_token"));
            if (user == null) {
                sendJson(exchange, 400, error("invalid_grant"));
            } else {
                sendJson(exchange, 200, tokenAnswer(user, null));
            }
        } else {
            sendJson(exchange, 400, error("unsupported_grant_type"));
        }
    }

    private synchronized void devicePage(HttpExchange exchange) throws IOException {
        String text = signedInUser == null ? "Nobody is signed in." : "Signed in as " + signedInUser[0] + "; the request is approved.";
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> tokenAnswer(String[] user, String refreshToken) {
        JsonObject claims = new JsonObject();
        claims.addProperty("name", user[0]);
        claims.addProperty("email", user[1]);
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + accessTokenSeconds);
        String unsigned = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + base64Url(claims.toString());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", unsigned + "." + hmac(unsigned));
        answer.put("token_type", "Bearer");
        answer.put("expires_in", accessTokenSeconds);
        if (refreshToken != null) {
            answer.put("refresh_token", refreshToken);
        }
        return answer;
    }

    private String hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    private static Map<String, Object> error(String code) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", code);
        return answer;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private void sendJson(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
