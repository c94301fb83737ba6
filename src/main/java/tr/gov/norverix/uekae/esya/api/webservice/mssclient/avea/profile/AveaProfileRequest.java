/*
 * Builds and sends an ETSI TS 102 204 profile query to AVEA through a JAX-WS port, then wraps the
 * reply in AveaProfileResponse. The constructor runs the LV check and creates the port from the
 * configured query address. It then fills one request object through setMSSParams. Each
 * sendRequest adds the transaction id and MSISDN to that same object before calling the port.
 * setServiceUrl can point the port at another address afterwards.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.profile;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.ws.BindingProvider;

import org.etsi.uri.ts102204.v1_1.MSSProfileReqType;
import org.etsi.uri.ts102204.v1_1.MeshMemberType;
import org.etsi.uri.ts102204.v1_1.MessageAbstractType;
import org.etsi.uri.ts102204.v1_1.MobileUserType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.com.ega.mssp.services.ap.MSSProfilePortType;
import tr.com.ega.mssp.services.ap.MSSProfileService;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.lcns.LE;
import tr.gov.norverix.uekae.esya.api.common.lcns.LV;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.tools.EDateTool;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

/**
 * Asks AVEA for a mobile user's signature profile.
 */
public class AveaProfileRequest implements IProfileRequest {

    Logger logger = LoggerFactory.getLogger(AveaProfileRequest.class);
    /**
     * One request object is kept and reused, and each sendRequest overwrites its transaction id
     * and mobile user, so calls on one instance must follow one another.
     */
    MSSProfileReqType profileReq;
    MSSProfilePortType profilePort;
    private MSSParams params;

    public AveaProfileRequest(MSSParams aParams) {
        try {
            // If this check throws LE, construction stops with an ESYARuntimeException that
            // carries only LE's message.
            LV.getInstance().checkLD(LV.Urunler.MOBILIMZA);
        } catch (LE le) {
            throw new ESYARuntimeException(le.getMessage());
        }
        try {
            profilePort = new MSSProfileService(new URL(aParams.getMsspProfileQueryUrl())).getMSSProfile();
        } catch (MalformedURLException e) {
            throw new ESYARuntimeException("Wrong profile query address: " + aParams.getMsspProfileQueryUrl(), e);
        }
        // Must exist before setMSSParams runs, because that method writes into it.
        profileReq = new MSSProfileReqType();
        setMSSParams(aParams);
    }

    @Override
    public void setMSSParams(MSSParams aParams) {
        params = aParams;
        // MSSParams fixes both versions to "1", so each becomes BigInteger 1.
        profileReq.setMajorVersion(new BigInteger(params.get_majorVersion()));
        profileReq.setMinorVersion(new BigInteger(params.get_minorVersion()));

        MessageAbstractType.APInfo tAPInfo = new MessageAbstractType.APInfo();
        tAPInfo.setAPID(params.get_apId());
        tAPInfo.setAPPWD(params.get_pwd());
        // The instant is taken here, when the parameters are set, not when sendRequest runs.
        tAPInfo.setInstant(EDateTool.getCurrentDtGreg());
        profileReq.setAPInfo(tAPInfo);

        MessageAbstractType.MSSPInfo tMSSPInfo = new MessageAbstractType.MSSPInfo();
        MeshMemberType tMeshMembType = new MeshMemberType();
        tMeshMembType.setDNSName(params.get_dnsName());
        tMSSPInfo.setMSSPID(tMeshMembType);
        profileReq.setMSSPInfo(tMSSPInfo);
    }

    /**
     * Overrides the address given at construction by setting the standard JAX-WS endpoint property
     * on the port's request context.
     */
    @Override
    public void setServiceUrl(String aServiceUrl) {
        ((BindingProvider) profilePort).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, aServiceUrl);
    }

    @Override
    public IProfileResponse sendRequest(String aTransId, String aMSISDN) throws ESYAException {
        // Relies on the APInfo that setMSSParams created; the transaction id is written into it
        // for this call.
        profileReq.getAPInfo().setAPTransID(aTransId);
        MobileUserType tMobileUser = new MobileUserType();
        tMobileUser.setMSISDN(aMSISDN);
        profileReq.setMobileUser(tMobileUser);
        try {
            return new AveaProfileResponse(profilePort.mssProfileQuery(profileReq));
        } catch (RuntimeException e) {
            logger.error("Profile query failed", e);
            throw new ESYAException("Profile query failed", e);
        }
    }
}
