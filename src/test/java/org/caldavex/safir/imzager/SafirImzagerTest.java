/*
 * Tests SafirImzager end to end against an in-process sign-in server (signIn) and document store
 * (store), both started once for the class and shared by every test. Values.SAFIR_DEPO_DOMAIN
 * points the client at the store, so each call goes through the client's normal request path. Each
 * test seeds documents with the document helper, signs a user in on signIn, logs a SafirImzager
 * on, and checks listings, signature upload, token renewal and logon failures. Nothing here clears
 * the store between tests, so later tests also see documents added by earlier ones.
 */
package org.caldavex.safir.imzager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

import org.caldavex.safir.imzager.config.SafirImzagerConf;
import org.caldavex.safir.imzager.dto.PageRequest;
import org.caldavex.safir.imzager.dto.PagedResult;
import org.caldavex.safir.imzager.dto.SignDto;
import org.caldavex.safir.imzager.dto.SignStatus;
import org.caldavex.safir.imzager.dto.SignUserDto;
import org.caldavex.safir.imzager.exception.SafirDepoException;
import org.caldavex.safir.imzager.exception.SafirDepoException.SafirDepoError;
import org.caldavex.safir.imzager.util.Values;
import org.caldavex.safir.stub.SafirSignInStandIn;
import org.caldavex.safir.stub.SafirStoreStandIn;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SafirImzagerTest {

    private static final String SENDER = "Ali Veli";
    private static final String SENDER_MAIL = "ali.veli@example.org";
    /**
     * Page 0 of up to 10 items, newest creation date first; the order asserted in the listing test
     * depends on this.
     */
    private static final PageRequest BY_DATE_DESC = new PageRequest(0, 10, PageRequest.SortingType.CREATE_DATE, PageRequest.SortingOrder.DESC);

    /**
     * signIn issues and revokes tokens and sets their lifetime; store is built from it, and the
     * tests expect the store to refuse tokens that signIn has revoked.
     */
    private static SafirSignInStandIn signIn;
    private static SafirStoreStandIn store;

    /**
     * Order matters: signIn must be running before the store is built from it, and the store's
     * domain is set before any test creates a client.
     */
    @BeforeAll
    static void start() throws Exception {
        signIn = new SafirSignInStandIn();
        signIn.start();
        store = new SafirStoreStandIn(signIn);
        store.start();
        SafirStoreStandIn.trustInThisJvm();
        Values.SAFIR_DEPO_DOMAIN = store.getDomain();
    }

    /**
     * Stops in reverse order of start.
     */
    @AfterAll
    static void stop() {
        store.stop();
        signIn.stop();
    }

    /**
     * Builds a client against signIn's device-authorization and token endpoints; timeOutInSeconds
     * bounds how long logon waits for approval, and a value of 1 ends in LOGON_TIMEOUT below.
     */
    private static SafirImzager imzager(int timeOutInSeconds) {
        return new SafirImzager(new SafirImzagerConf("imzager", signIn.getDeviceAuthorizationEndpoint(), signIn.getTokenEndpoint(), timeOutInSeconds));
    }

    /**
     * Signs the user in on signIn first, so logon has an approval to pick up. Hour-long access
     * tokens keep them from expiring during a test. The name and e-mail must match the signed-in
     * ones, or logon throws a mismatch error.
     */
    private static SafirImzager logon(String fullName, String email) throws SafirDepoException {
        signIn.setAccessTokenSeconds(3600);
        signIn.signIn(fullName, email);
        SafirImzager imzager = imzager(10);
        imzager.logon(fullName, email);
        return imzager;
    }

    /**
     * Adds a document at 09:00 UTC on the given day of month, with one signer in the given status,
     * and returns its key (pkSign). The day must be two digits, or Instant.parse fails.
     */
    private static String document(String name, String day, String signer, String mail, String status) {
        String pkSign = store.addDocument(name, name + ".pdf", SENDER, SENDER_MAIL, Instant.parse("2026-01-" + day + "T09:00:00Z"));
        store.addSigner(pkSign, signer, mail, status);
        return pkSign;
    }

    private static List<String> names(PagedResult<SignDto> page) {
        return page.getContent().stream().map(SignDto::getName).collect(Collectors.toList());
    }

    @Test
    void logsOnAndListsDocumentsWaitingForTheUserByStatus() throws Exception {
        document("Contract", "05", "Deniz Kaya", "deniz@example.org", "WAITING");
        document("Invoice", "06", "Deniz Kaya", "deniz@example.org", "WAITING");
        document("Offer", "07", "Deniz Kaya", "deniz@example.org", "SIGNED");

        SafirImzager imzager = logon("Deniz Kaya", "deniz@example.org");
        // Only the two WAITING documents come back, newest first: Invoice (day 06) before Contract
        // (day 05); Offer is SIGNED.
        PagedResult<SignDto> waiting = imzager.getDocsWaitingSignToUser(BY_DATE_DESC, SignStatus.WAITING);

        assertEquals(List.of("Invoice", "Contract"), names(waiting));
        assertEquals(2, waiting.getTotalElements());
        // A null status removes the filter, so Offer (day 07) is listed too, at the head.
        assertEquals(List.of("Offer", "Invoice", "Contract"), names(imzager.getDocsWaitingSignToUser(BY_DATE_DESC, null)));
    }

    @Test
    void listsTheDocumentsTheUserSentPageByPage() throws Exception {
        document("Alpha", "08", "Ece Ak", "ece@example.org", "WAITING");
        // Page size 1, sorted by name ascending. Every seeded document has the same sender, and
        // Alpha sorts before every other name used in this class, so it is the first page whatever
        // order the tests run in.
        PagedResult<SignDto> first = logon(SENDER, SENDER_MAIL)
                .getDocsWaitingSignByUser(new PageRequest(0, 1, PageRequest.SortingType.NAME, PageRequest.SortingOrder.ASC));

        assertEquals(List.of("Alpha"), names(first));
        // With one item per page the page count equals the item count; for example, 3 documents
        // give 3 pages.
        assertEquals(first.getTotalElements(), first.getTotalPages());
    }

    @Test
    void uploadsASignatureAndTheStoreKeepsIt() throws Exception {
        String pkSign = document("Report", "09", "Can Er", "can@example.org", "WAITING");
        SafirImzager imzager = logon("Can Er", "can@example.org");
        // Arbitrary bytes; the test only checks that they come back unchanged.
        byte[] signature = { 0x30, 0x03, 0x02, 0x01, 0x01 };

        imzager.saveSignResult(signature, pkSign);

        // The store kept the exact bytes under the signer's e-mail, and both the per-signer status
        // and the document info now read SIGNED.
        assertArrayEquals(signature, store.getSignature(pkSign, "can@example.org"));
        List<SignUserDto> status = imzager.getDocStatus(pkSign);
        assertEquals(SignStatus.SIGNED, status.get(0).getStatus());
        assertEquals(SignStatus.SIGNED, imzager.getDocInfo(pkSign).getStatus());
    }

    @Test
    void aTokenTheStoreDoesNotAcceptIsUnauthorized() throws Exception {
        String pkSign = document("Memo", "10", "Ece Ak", "ece@example.org", "WAITING");
        SafirImzager imzager = logon("Ece Ak", "ece@example.org");
        // Revoked after logon, so the client still holds an access token the store now refuses;
        // this surfaces as HTTP unauthorized, not as a request to log on again.
        signIn.revokeTokens();

        SafirDepoException e = assertThrows(SafirDepoException.class, () -> imzager.getDocInfo(pkSign));
        assertEquals(SafirDepoError.HTTP_RESPONSE_STATUS_UNAUTHORIZED, e.getSafirDepoError());
    }

    @Test
    void tokenValidatorRefusesAnotherNameOrEmail() {
        // One user is signed in; a name or an e-mail that differs by even a few characters is each
        // refused with its own error code.
        signIn.signIn("Ece Ak", "ece@example.org");
        SafirDepoException name = assertThrows(SafirDepoException.class, () -> imzager(10).logon("Ece Akin", "ece@example.org"));
        SafirDepoException mail = assertThrows(SafirDepoException.class, () -> imzager(10).logon("Ece Ak", "ece.ak@example.org"));

        assertEquals(SafirDepoError.USER_FULL_NAME_MISMATCH, name.getSafirDepoError());
        assertEquals(SafirDepoError.USER_EMAIL_MISMATCH, mail.getSafirDepoError());
    }

    @Test
    void anExpiredAccessTokenIsRenewedUntilTheRefreshTokenIsRevoked() throws Exception {
        String pkSign = document("Plan", "11", "Oya Tan", "oya@example.org", "WAITING");
        signIn.signIn("Oya Tan", "oya@example.org");
        // The first logon gets one-second tokens; the lifetime is raised before the sleep so that
        // the renewed token lasts. After 1100 ms the first token has expired, so getDocInfo
        // succeeding shows the client renewed it.
        signIn.setAccessTokenSeconds(1);
        SafirImzager imzager = imzager(10);
        imzager.logon("Oya Tan", "oya@example.org");
        signIn.setAccessTokenSeconds(3600);
        sleep(1100);

        assertEquals("Plan", imzager.getDocInfo(pkSign).getName());
        imzager.logout();
        // Second round: log on with one-second tokens, then revoke. Once the token expires,
        // renewal fails and the client reports that a new logon is needed.
        signIn.setAccessTokenSeconds(1);
        imzager.logon("Oya Tan", "oya@example.org");
        signIn.revokeTokens();
        sleep(1100);
        SafirDepoException e = assertThrows(SafirDepoException.class, () -> imzager.getDocInfo(pkSign));
        assertEquals(SafirDepoError.REFRESH_TOKEN_EXPIRED_SHOULD_LOGON, e.getSafirDepoError());
        // A fresh logon with hour-long tokens restores access on the same instance.
        signIn.setAccessTokenSeconds(3600);
        imzager.logon("Oya Tan", "oya@example.org");
        assertEquals("Plan", imzager.getDocInfo(pkSign).getName());
    }

    @Test
    void aLogonNobodyApprovesEndsByCancelOrTimeout() throws Exception {
        // No user is signed in, so neither logon below is approved; each must end by cancel or by
        // timeout.
        signIn.signIn(null, null);
        SafirImzager waiting = imzager(30);
        // Cancels from another thread after 500 ms while logon blocks on the 30-second client;
        // without this the call would run until its timeout.
        new Thread(() -> {
            sleep(500);
            waiting.cancelLogon();
        }).start();
        SafirDepoException cancelled = assertThrows(SafirDepoException.class, () -> waiting.logon("Oya Tan", "oya@example.org"));
        // A 1-second client with no cancel ends by timeout.
        SafirDepoException timedOut = assertThrows(SafirDepoException.class, () -> imzager(1).logon("Oya Tan", "oya@example.org"));

        assertEquals(SafirDepoError.LOGON_CANCELLED, cancelled.getSafirDepoError());
        assertEquals(SafirDepoError.LOGON_TIMEOUT, timedOut.getSafirDepoError());
        // A cancelled logon leaves the client without a token, so later calls report that a logon
        // is needed.
        SafirDepoException notSignedIn = assertThrows(SafirDepoException.class, () -> waiting.getDocInfo("1"));
        assertEquals(SafirDepoError.TOKEN_NOT_VALID_SHOULD_LOGON, notSignedIn.getSafirDepoError());
    }

    /**
     * Restores the interrupt flag instead of dropping it; the sleep just ends early.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
