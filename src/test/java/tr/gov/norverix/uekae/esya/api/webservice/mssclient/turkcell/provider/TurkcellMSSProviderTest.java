package tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.provider;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tr.gov.norverix.uekae.esya.api.webservice.mssclient.MSSTestSupport.*;

import com.turkcelltech.mobilesignature.validation.soap.MSS_ProfileQueryServiceLocator;
import com.turkcelltech.mobilesignature.validation.soap.MSS_SignatureServiceLocator;
import com.turkcelltech.mobilesignature.validation.soap.MSS_StatusQueryServiceLocator;

import java.nio.file.Path;
import java.util.Arrays;

import org.etsi.uri.TS102204.v1_1_2.MSS_ProfileReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_StatusReqType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

import standin.mss.MobileSignatureStandIn;
import standin.pki.PkiStandIn;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.profile.TurkcellProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.signature.TurkcellSignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.status.TurkcellStatusRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

class TurkcellMSSProviderTest {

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
    void withoutALicenceEveryRequesterIsRefused() {
        TurkcellMSSProvider provider = new TurkcellMSSProvider();
        ESYARuntimeException refusal = assertThrows(ESYARuntimeException.class, () -> provider.getProfileRequester(params));
        assertTrue(refusal.getMessage().contains("MOBILIMZA"), refusal.getMessage());
        assertThrows(ESYARuntimeException.class, () -> provider.getSignatureRequester(params));
        assertThrows(ESYARuntimeException.class, () -> provider.getStatusRequester(params));
    }

    private static TurkcellSignatureRequest signatureRequest() throws Exception {
        MSS_SignatureServiceLocator locator = new MSS_SignatureServiceLocator();
        locator.setMSS_SignatureEndpointAddress(params.getMsspSignatureQueryUrl());
        TurkcellSignatureRequest request = behindTheCheck(TurkcellSignatureRequest.class,
                "log", LoggerFactory.getLogger(TurkcellSignatureRequest.class),
                "request", new MSS_SignatureReqType(), "binding", locator.getMSS_Signature());
        request.setMSSParams(params);
        return request;
    }

    @Test
    void aKnownNumberSignsAndTheTransactionsStatusGivesTheSignature() throws Exception {
        ISignatureResponse signed = signatureRequest().sendRequest("AP1", KNOWN, signable());
        assertEquals("500", signed.getStatus().getStatusCode());
        assertEquals(KNOWN, signed.getMSISDN());
        assertTrue(signsDocument(signed.getSignature(), folder.resolve("user.cer")));

        MSS_StatusQueryServiceLocator locator = new MSS_StatusQueryServiceLocator();
        locator.setMSS_StatusPortEndpointAddress(params.getMsspStatusQueryUrl());
        TurkcellStatusRequest statusRequest = behindTheCheck(TurkcellStatusRequest.class,
                "logger", LoggerFactory.getLogger(TurkcellStatusRequest.class),
                "statusRequest", new MSS_StatusReqType(), "binding", locator.getMSS_StatusPort());
        statusRequest.setMSSParams(params);
        IStatusResponse status = statusRequest.sendRequest(signed.getTransId(), "AP2");
        assertEquals("500", status.getStatus().getStatusCode());
        assertArrayEquals(signed.getSignature(), status.getSignature());
    }

    @Test
    void anUnknownNumberGetsTheOperatorsError() throws Exception {
        ISignatureResponse response = signatureRequest().sendRequest("AP3", UNKNOWN, signable());
        assertEquals("105", response.getStatus().getStatusCode());
        assertEquals("UNKNOWN_CLIENT", response.getStatus().getStatusMessage());
    }

    @Test
    void aKnownNumbersProfileListsTheDigestsItSigns() throws Exception {
        MSS_ProfileQueryServiceLocator locator = new MSS_ProfileQueryServiceLocator();
        locator.setMSS_ProfilePortEndpointAddress(params.getMsspProfileQueryUrl());
        TurkcellProfileRequest request = behindTheCheck(TurkcellProfileRequest.class,
                "logger", LoggerFactory.getLogger(TurkcellProfileRequest.class),
                "profileRequest", new MSS_ProfileReqType(), "binding", locator.getMSS_ProfilePort());
        request.setMSSParams(params);
        IProfileResponse profile = request.sendRequest("AP4", KNOWN);
        assertEquals("100", profile.getStatus().getStatusCode());
        assertTrue(Arrays.asList(profile.getSignatureProfiles()).contains(signable().getHashURI()));
    }
}
