/*
 * Builds and sends an ETSI TS 102 204 profile query to Turkcell through an Axis stub, then wraps
 * the reply in TurkcellProfileResponse. The constructor runs the LV check and binds the stub to
 * the configured address and time limit. It then fills one reusable request through setMSSParams.
 * Each sendRequest adds the transaction id and MSISDN to that request before calling the stub.
 * setServiceUrl can move the stub to another address later.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.profile;

import com.turkcelltech.mobilesignature.validation.soap.MSS_ProfileQueryBindingStub;
import com.turkcelltech.mobilesignature.validation.soap.MSS_ProfileQueryServiceLocator;

import java.math.BigInteger;
import java.util.Calendar;

import org.apache.axis.types.NCName;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.MSS_ProfileReqType;
import org.etsi.uri.TS102204.v1_1_2.MeshMemberType;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractTypeAP_Info;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractTypeMSSP_Info;
import org.etsi.uri.TS102204.v1_1_2.MobileUserType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.lcns.LE;
import tr.gov.norverix.uekae.esya.api.common.lcns.LV;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

/**
 * Asks Turkcell for a mobile user's signature profile.
 */
public class TurkcellProfileRequest implements IProfileRequest {

    Logger logger = LoggerFactory.getLogger(TurkcellProfileRequest.class);

    private MSSParams params;

    MSS_ProfileQueryBindingStub binding;

    /**
     * Created with the instance so that setMSSParams can fill it; sendRequest reuses it and
     * overwrites the transaction id and mobile user each time.
     */
    private MSS_ProfileReqType profileRequest = new MSS_ProfileReqType();

    public TurkcellProfileRequest(MSSParams aParams) throws ESYAException {
        try {
            // This check sits outside the wrapping try below, so an LE surfaces as an
            // ESYARuntimeException that carries only LE's message.
            LV.getInstance().checkLD(LV.Urunler.MOBILIMZA);
        } catch (LE le) {
            throw new ESYARuntimeException(le.getMessage());
        }
        try {
            MSS_ProfileQueryServiceLocator locator = new MSS_ProfileQueryServiceLocator();
            String profileQueryUrl = aParams.getMsspProfileQueryUrl();
            // With no configured address, the locator keeps its own default endpoint.
            if (profileQueryUrl != null)
                locator.setMSS_ProfilePortEndpointAddress(profileQueryUrl);
            binding = locator.getMSS_ProfilePort();
            Integer timeOut = aParams.getConnectionTimeoutMs();
            // The parameter defaults to 0, so the stub keeps its transport's own timeout unless a
            // positive number of milliseconds was set.
            if (timeOut > 0)
                binding.setTimeout(timeOut);
            setMSSParams(aParams);
        } catch (Exception e) {
            logger.error("Profile query service could not be set up", e);
            throw new ESYAException("Profile query service could not be set up", e);
        }
    }

    @Override
    public void setMSSParams(MSSParams aParams) throws ESYAException {
        params = aParams;
        try {
            profileRequest.setMajorVersion(new BigInteger(params.get_majorVersion()));
            profileRequest.setMinorVersion(new BigInteger(params.get_minorVersion()));

            MessageAbstractTypeAP_Info apInfo = new MessageAbstractTypeAP_Info();
            // The AP id must parse as an Axis URI; otherwise setMSSParams throws an ESYAException
            // that names the id.
            apInfo.setAP_ID(new URI(params.get_apId()));
            apInfo.setAP_PWD(params.get_pwd());
            // The instant is stamped when the parameters are set, not at send time.
            apInfo.setInstant(Calendar.getInstance());
            profileRequest.setAP_Info(apInfo);

            MessageAbstractTypeMSSP_Info msspInfo = new MessageAbstractTypeMSSP_Info();
            MeshMemberType mesh = new MeshMemberType();
            mesh.setDNSName(params.get_dnsName());
            msspInfo.setMSSP_ID(mesh);
            profileRequest.setMSSP_Info(msspInfo);
        } catch (URI.MalformedURIException e) {
            throw new ESYAException("Wrong AP id: " + params.get_apId(), e);
        }
    }

    @Override
    public void setServiceUrl(String aServiceUrl) {
        // Sets the standard JAX-RPC endpoint property on the stub, which replaces the address
        // chosen at construction.
        binding._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, aServiceUrl);
    }

    @Override
    public IProfileResponse sendRequest(String aTransId, String aMSISDN) throws ESYAException {
        // The NCName is built before the try, so anything its constructor throws is not wrapped in
        // ESYAException.
        profileRequest.getAP_Info().setAP_TransID(new NCName(aTransId));
        MobileUserType mobileUser = new MobileUserType();
        mobileUser.setMSISDN(aMSISDN);
        profileRequest.setMobileUser(mobileUser);
        try {
            return new TurkcellProfileResponse(binding.MSS_ProfileQuery(profileRequest));
        } catch (Exception e) {
            logger.error("Profile query failed", e);
            throw new ESYAException("Profile query failed", e);
        }
    }
}
