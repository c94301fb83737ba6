/*
 * Builds and sends a synchronous ETSI TS 102 204 signature request over a JAX-WS port. The
 * constructor checks the license, resolves the service endpoint and sets the connection timeout.
 * It then fills one MSSSignatureReqType with fixed defaults through setMSSParams. Each sendRequest
 * call writes the transaction id, MSISDN and signable data into that same request object and posts
 * it, wrapping the reply in an AveaSignatureResponse. Message texts, context keys and XML names
 * come from the strings table, which is built when the class loads.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.signature;

import com.sun.org.apache.xml.internal.utils.URI;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.etsi.uri.ts102204.v1_1.DataType;
import org.etsi.uri.ts102204.v1_1.MSSSignatureReqType;
import org.etsi.uri.ts102204.v1_1.MSSSignatureRespType;
import org.etsi.uri.ts102204.v1_1.MeshMemberType;
import org.etsi.uri.ts102204.v1_1.MessageAbstractType;
import org.etsi.uri.ts102204.v1_1.MessagingModeType;
import org.etsi.uri.ts102204.v1_1.MobileUserType;
import org.etsi.uri.ts102204.v1_1.MssURIType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.com.ega.mssp.services.ap.MSSSignaturePortType;
import tr.com.ega.mssp.services.ap.MSSSignatureService;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.lcns.LE;
import tr.gov.norverix.uekae.esya.api.common.lcns.LV;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.tools.EDateTool;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer.ISignable;

/**
 * AVEA signature request.
 */

public class AveaSignatureRequest implements ISignatureRequest {

    Logger logger = LoggerFactory.getLogger(AveaSignatureRequest.class);
    /**
     * One request object is shared by every sendRequest call: per-call fields are overwritten in
     * place, and fields that are set only under a condition keep values from earlier calls.
     */
    MSSSignatureReqType signatureReq;
    MSSSignaturePortType signaturePort;
    private MSSParams params;

    public AveaSignatureRequest(MSSParams aParams) {
        try{
            // Runs before any service setup, so an unlicensed caller fails with
            // ESYARuntimeException and no port is created.
            LV.getInstance().checkLD(LV.Urunler.MOBILIMZA);
        } catch (LE le){
            throw new ESYARuntimeException(AveaSignatureRequest.strings[1] + le.getMessage());
        }
        MSSSignatureService signatureService = null;
        String tSignatureQueryURL = aParams.getMsspSignatureQueryUrl();
        if (tSignatureQueryURL != null) {
            try {
                URL url = null;
                // Base for resolving the URL: a relative value is taken against the directory of
                // the generated service class, while an absolute URL replaces the base entirely.
                URL baseUrl = MSSSignatureService.class.getResource("");
                // The suffix from strings[7] is appended only when the URL does not already end
                // with strings[6], so a URL passed with or without that ending resolves to the
                // same endpoint.
                if (tSignatureQueryURL.endsWith(AveaSignatureRequest.strings[6]))
                    url = new URL(baseUrl,tSignatureQueryURL);
                else
                    url = new URL(baseUrl,tSignatureQueryURL+AveaSignatureRequest.strings[7]);
                
                signatureService = new MSSSignatureService(url,
                        new QName(AveaSignatureRequest.strings[5], AveaSignatureRequest.strings[3]));
            } catch (MalformedURLException e) {
                logger.warn(AveaSignatureRequest.strings[4]+tSignatureQueryURL);
                logger.warn(e.getMessage());
                // Fall back to the default service
                signatureService = new MSSSignatureService();
            }
        } else
            signatureService = new MSSSignatureService();

        signaturePort = signatureService.getMSSSignature();

        // Set connection timeout for the service endpoint
        Integer tRequestTimeout = aParams.getConnectionTimeoutMs();
        // Only a positive timeout is written to the request context; zero or a negative value
        // leaves the binding's own default in place.
        if (tRequestTimeout > 0){
            BindingProvider signatureBinding = (BindingProvider) signaturePort;
            signatureBinding.getRequestContext().put(AveaSignatureRequest.strings[2], String.valueOf(tRequestTimeout));
        }
        // Must exist before setMSSParams runs, because fillRequestDefaults writes straight into
        // it.
        signatureReq = new MSSSignatureReqType();
        setMSSParams(aParams);
    }

    @Override
    public void setMSSParams(MSSParams aParams) {
        params = aParams;
        try {
            // Failures here, such as a non-numeric version string, are only logged and can leave
            // the request partly filled, in which case a later sendRequest fails inside
            // fillSignableData.
            fillRequestDefaults();
        } catch (Exception e) {
            logger.error(AveaSignatureRequest.strings[0], e);
        }

    }

    @Override
    public void setServiceUrl(String aServiceUrl) {
        // Not supported; the service URL is fixed at construction
    }

    @Override
    public ISignatureResponse sendRequest(String aTransId, String msisdn, ISignable aSignable) throws ESYAException {
        AveaSignatureResponse tSignatureResponse = null;
        try{
            fillSignableData(aTransId, msisdn, aSignable);
            // Blocking web-service call; the messaging mode was set to SYNCH in
            // fillRequestDefaults.
            MSSSignatureRespType signatureResponse = signaturePort.mssSignature(signatureReq);
            tSignatureResponse = new AveaSignatureResponse(signatureResponse);

        } catch (Exception e) {
            logger.error(AveaSignatureRequest.strings[10], e);
            // Every failure, including a null field from a partly filled request, is rethrown as a
            // checked ESYAException with the cause kept.
            throw new ESYAException(AveaSignatureRequest.strings[10], e);
        }

        return tSignatureResponse;
    }

    private void fillSignableData(String aTransId, String aMsisdn, ISignable aSignable)
            throws  URI.MalformedURIException,
            org.apache.axis.types.URI.MalformedURIException{

        // Relies on fillRequestDefaults having created APInfo. Its Instant is not refreshed here,
        // so it keeps the time of the last setMSSParams call.
        signatureReq.getAPInfo().setAPTransID(aTransId);

        MobileUserType tMobileUser = new MobileUserType();
        tMobileUser.setMSISDN(aMsisdn);
        signatureReq.setMobileUser(tMobileUser);

        // Rebuilds the MSSP info exactly as the defaults do, from the same DNS name.
        MessageAbstractType.MSSPInfo tMSSPInfo = new MessageAbstractType.MSSPInfo();
        MeshMemberType tMeshMembType = new MeshMemberType();
        tMeshMembType.setDNSName(params.get_dnsName());
        tMSSPInfo.setMSSPID(tMeshMembType);
        signatureReq.setMSSPInfo(tMSSPInfo);


        // Reuses the DataType placed by fillRequestDefaults and overwrites its encoding, value and
        // MIME type from the signable.
        DataType dataToBeSigned = signatureReq.getDataToBeSigned();
        dataToBeSigned.setEncoding(aSignable.getEncoding());
        dataToBeSigned.setValue(aSignable.getValueToBeSigned());
        dataToBeSigned.setMimeType(aSignable.getMimeType());

        signatureReq.setDataToBeSigned(dataToBeSigned);

        DataType tDataTBDisplayed = signatureReq.getDataToBeDisplayed();
            // The displayed-data encoding and MIME type are reset on each call from strings[9] and
            // strings[8], replacing the defaults taken from strings[11] and strings[12].
            tDataTBDisplayed.setEncoding(AveaSignatureRequest.strings[9]);
            tDataTBDisplayed.setMimeType(AveaSignatureRequest.strings[8]);
            tDataTBDisplayed.setValue(aSignable.getValueToBeDisplayed());
        signatureReq.setDataToBeDisplayed(tDataTBDisplayed);

        MssURIType format = new MssURIType();
        format.setMssURI(aSignable.getSignatureType().getSignatureUrl());
        signatureReq.setMSSFormat(format);

        // Without a hash URI no profile is set, so a profile from an earlier call on this object
        // stays in the request.
        if (aSignable.getHashURI() != null){
            MssURIType profile = new MssURIType();
            profile.setMssURI(aSignable.getHashURI());
            signatureReq.setSignatureProfile(profile);
        }
    }

    private void fillRequestDefaults() throws URI.MalformedURIException {
        // Version strings are parsed with BigInteger, so a non-numeric value throws
        // NumberFormatException, which setMSSParams catches and logs.
        signatureReq.setMajorVersion(new BigInteger(params.get_majorVersion()));
        signatureReq.setMinorVersion(new BigInteger(params.get_minorVersion()));

        MessageAbstractType.APInfo tAPInfo = new MessageAbstractType.APInfo();
        tAPInfo.setAPID(params.get_apId());
        tAPInfo.setAPPWD(params.get_pwd());
        // The timestamp is taken once per setMSSParams call, not once per send.
        tAPInfo.setInstant(EDateTool.getCurrentDtGreg());
        signatureReq.setAPInfo(tAPInfo);

        MessageAbstractType.MSSPInfo tMSSPInfo = new MessageAbstractType.MSSPInfo();
        MeshMemberType tMeshMembType = new MeshMemberType();
        tMeshMembType.setDNSName(params.get_dnsName());
        tMSSPInfo.setMSSPID(tMeshMembType);
        signatureReq.setMSSPInfo(tMSSPInfo);

        signatureReq.setDataToBeSigned(new DataType());

        DataType tDataTBDisplayed = new DataType();
        tDataTBDisplayed.setEncoding(AveaSignatureRequest.strings[11]);
        tDataTBDisplayed.setMimeType(AveaSignatureRequest.strings[12]);

        signatureReq.setDataToBeDisplayed(tDataTBDisplayed);

        // The MSSP timeout enters the message through its decimal string; for example, 120 becomes
        // BigInteger 120.
        final String tReqTimeOutValue = String.valueOf(params.getMsspRequestTimeout());
        signatureReq.setTimeOut(new BigInteger(tReqTimeOutValue));

        signatureReq.setMessagingMode(MessagingModeType.SYNCH);

    }

    private static final String[] strings;

    static {
        // Each entry goes through decode when the class loads, and the results are used by
        // position throughout the class.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
    }

    // Reverses the XOR masking applied to the stored strings
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // The mask repeats with a period of five, so index 7 uses the same mask as index 2.
            // Because XOR is its own inverse, running decode twice returns the input.
            switch (index % 5) {
                case 0:
                    mask = 109;
                    break;
                case 1:
                    mask = 88;
                    break;
                case 2:
                    mask = 92;
                    break;
                case 3:
                    mask = 75;
                    break;
                default:
                    mask = 120;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interned, so equal results share one String instance.
        return new String(chars).intern();
    }

}
