package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tr.gov.norverix.uekae.esya.api.webservice.mssclient.MSSTestSupport.*;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Path;
import java.util.Arrays;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.etsi.uri.ts102204.v1_1.MSSProfileReqType;
import org.etsi.uri.ts102204.v1_1.MSSSignatureReqType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

import standin.mss.MobileSignatureStandIn;
import standin.pki.PkiStandIn;
import tr.com.ega.mssp.services.ap.MSSProfileService;
import tr.com.ega.mssp.services.ap.MSSSignaturePortType;
import tr.com.ega.mssp.services.ap.MSSSignatureService;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.profile.AveaProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.signature.AveaSignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

class AveaMSSProviderTest {

    @TempDir
    static Path folder;
    static PkiStandIn pki;
    static MobileSignatureStandIn standIn;
    static MSSParams params;

    @BeforeAll
    static void start() throws Exception {
        pki = PkiStandIn.start(folder);
        standIn = MobileSignatureStandIn.start(folder.resolve("user.p12"), PkiStandIn.PASSWORD, KNOWN);
        params = params(standIn);
    }

    @AfterAll
    static void stop() {
        standIn.close();
        pki.close();
    }

    @Test
    void withoutALicenceTheRequestersAreRefused() throws Exception {
        AveaMSSProvider provider = new AveaMSSProvider();
        ESYARuntimeException refusal = assertThrows(ESYARuntimeException.class, () -> provider.getProfileRequester(params));
        assertTrue(refusal.getMessage().contains("MOBILIMZA"), refusal.getMessage());
        assertThrows(ESYARuntimeException.class, () -> provider.getSignatureRequester(params));
        assertNull(provider.getStatusRequester(params));
    }

    /** As the constructor builds it after the check (its hidden service name and address suffix are blank). */
    private static AveaSignatureRequest signatureRequest() throws Exception {
        return signatureRequest(new MSSSignatureService(new URL(params.getMsspSignatureQueryUrl()), new QName("", "")).getMSSSignature());
    }

    private static AveaSignatureRequest signatureRequest(MSSSignaturePortType port) throws Exception {
        AveaSignatureRequest request = behindTheCheck(AveaSignatureRequest.class,
                "logger", LoggerFactory.getLogger(AveaSignatureRequest.class),
                "signaturePort", port,
                "signatureReq", new MSSSignatureReqType());
        request.setMSSParams(params);
        return request;
    }

    @Test
    void aKnownNumberSigns() throws Exception {
        ISignatureResponse signed = signatureRequest().sendRequest("AP1", KNOWN, signable());
        assertEquals("500", signed.getStatus().getStatusCode());
        assertEquals(KNOWN, signed.getMSISDN());
        assertTrue(signed.getTransId().length() > 0);
        assertTrue(signsDocument(signed.getSignature(), folder.resolve("user.cer")));
    }

    @Test
    void anUnknownNumberGetsTheOperatorsError() throws Exception {
        ISignatureResponse response = signatureRequest().sendRequest("AP2", UNKNOWN, signable());
        assertEquals("105", response.getStatus().getStatusCode());
        assertEquals("UNKNOWN_CLIENT", response.getStatus().getStatusMessage());
        assertNull(response.getSignature());
    }

    @Test
    void aRequestTheServiceDoesNotAnswerFailsWithItsCause() throws Exception {
        MSSSignaturePortType port = new MSSSignatureService(new URL(params.getMsspSignatureQueryUrl()), new QName("", "")).getMSSSignature();
        try (ServerSocket closed = new ServerSocket(0)) {
            ((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, "http://localhost:" + closed.getLocalPort() + "/");
        }
        ESYAException failure = assertThrows(ESYAException.class, () -> signatureRequest(port).sendRequest("AP4", KNOWN, signable()));
        assertTrue(failure.getCause() != null);
    }

    @Test
    void aKnownNumbersProfileListsTheDigestsItSigns() throws Exception {
        AveaProfileRequest request = behindTheCheck(AveaProfileRequest.class,
                "logger", LoggerFactory.getLogger(AveaProfileRequest.class),
                "profilePort", new MSSProfileService(new URL(params.getMsspProfileQueryUrl())).getMSSProfile(),
                "profileReq", new MSSProfileReqType());
        request.setMSSParams(params);
        IProfileResponse profile = request.sendRequest("AP3", KNOWN);
        assertEquals("100", profile.getStatus().getStatusCode());
        assertTrue(Arrays.asList(profile.getSignatureProfiles()).contains(signable().getHashURI()));
    }
}
