/*
 * Builds and sends a synchronous ETSI TS 102 204 signature request through an Axis SOAP stub. The
 * constructor checks the licence, creates the binding from the service locator, optionally
 * overriding the endpoint and timeout, and then fills the reusable request skeleton through
 * setMSSParams. Each sendRequest call writes the per-transaction fields into that same request
 * object: transaction id, MSISDN, data to sign and display, signature format and optional profile.
 * It then wraps the reply in a TurkcellSignatureResponse. Because the request is shared and
 * changed on every send, concurrent sends on one instance would overwrite each other's fields.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.signature;

import com.turkcelltech.mobilesignature.validation.soap.MSS_SignatureBindingStub;
import com.turkcelltech.mobilesignature.validation.soap.MSS_SignatureServiceLocator;

import java.math.BigInteger;
import java.util.Calendar;

import org.apache.axis.types.NCName;
import org.apache.axis.types.PositiveInteger;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.DataType;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureRespType;
import org.etsi.uri.TS102204.v1_1_2.MeshMemberType;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractType;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractTypeAP_Info;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractTypeMSSP_Info;
import org.etsi.uri.TS102204.v1_1_2.MessagingModeType;
import org.etsi.uri.TS102204.v1_1_2.MobileUserType;
import org.etsi.uri.TS102204.v1_1_2.MssURIType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.lcns.LE;
import tr.gov.norverix.uekae.esya.api.common.lcns.LV;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer.ISignable;

public class TurkcellSignatureRequest implements ISignatureRequest<MSSParams,ISignatureResponse>
{
	Logger log = LoggerFactory.getLogger(TurkcellSignatureRequest.class);
	/**
	 * Created only in the constructor, so setServiceUrl and sendRequest depend on a successfully
	 * constructed instance.
	 */
	MSS_SignatureBindingStub binding;
    private MSSParams params;
	
	/**
	 * Holds fields shared by every send: populateRequest sets the fixed parts, and prepareRequest
	 * overwrites the per-call ones.
	 */
	private MSS_SignatureReqType request;

    public TurkcellSignatureRequest(MSSParams aParams) throws ESYAException
    {
        int revision = TurkcellSignatureResponse.revision;
        request = new MSS_SignatureReqType();

        try {
            LV.getInstance().checkLD(LV.Urunler.MOBILIMZA);
        } catch (LE le) {
            // The licence failure surfaces before any SOAP objects are created.
            throw new ESYARuntimeException(messages[0]+le.getMessage());
        }
		
        try {
        	log.debug(messages[2]);
	        MSS_SignatureServiceLocator locator = new MSS_SignatureServiceLocator();
            String sigQueryUrl = aParams.getMsspSignatureQueryUrl();
            // A null URL keeps the locator's default endpoint.
            if (sigQueryUrl != null)
                locator.setMSS_SignatureEndpointAddress(sigQueryUrl);
            binding = (MSS_SignatureBindingStub)locator.getMSS_Signature();
            Integer timeoutMs = aParams.getConnectionTimeoutMs();
            // The Integer is unboxed here, so a null timeout throws NullPointerException, which
            // the catch below wraps as ESYAException. Zero or negative values keep the stub's
            // default timeout.
            if (timeoutMs > 0)
                binding.setTimeout(timeoutMs);
	        log.debug(messages[3]);
	        // Any ESYAException from setMSSParams is caught again below and rewrapped under
	        // messages[1].
	        setMSSParams(aParams);
		} catch (Exception e) {
			String str = messages[1];
			log.error(str,e);
			throw new ESYAException(str, e);
		}
        if (revision != 0)
            MessageAbstractType.h = !MessageAbstractType.h;
    }

	@Override
	public void setMSSParams(MSSParams aParams) throws ESYAException 
	{
		log.debug(messages[9]);
		// The params are replaced before population, so if populateRequest fails, the new params
		// are already stored and the request may be only partly filled.
		params = aParams;
		try{
			populateRequest();
		}catch (Exception e) {
			String str = messages[10];
			log.error(str,e);
			throw new ESYAException(str,e);
		}
		log.debug(messages[11]);
	}

	private void populateRequest() throws URI.MalformedURIException {
    	// BigInteger(String) throws NumberFormatException for non-numeric version text, and
    	// setMSSParams turns it into ESYAException.
    	request.setMajorVersion(new BigInteger(params.get_majorVersion()));
		request.setMinorVersion(new BigInteger(params.get_minorVersion()));
		 
		MessageAbstractTypeAP_Info ap_Info = new MessageAbstractTypeAP_Info();
		URI apId = new URI(params.get_apId());
		ap_Info.setAP_ID(apId);
		ap_Info.setAP_PWD(params.get_pwd());
		// The instant is taken when the request is populated, at construction or in setMSSParams,
		// not at each send.
		ap_Info.setInstant(Calendar.getInstance());
		request.setAP_Info(ap_Info);

		MessageAbstractTypeMSSP_Info mssp_Info = new MessageAbstractTypeMSSP_Info();
		MeshMemberType mesh = new MeshMemberType();
		mesh.setDNSName(params.get_dnsName());
		mssp_Info.setMSSP_ID(mesh);
		
		request.setMSSP_Info(mssp_Info);
		
		// These are empty placeholders; prepareRequest calls getDataToBeSigned and
		// getDataToBeDisplayed on them, so without them those calls would return null.
		request.setDataToBeSigned(new DataType());
		
		DataType dataToDisplay = new DataType();
		dataToDisplay.setEncoding(messages[7]);
		dataToDisplay.setMimeType(messages[8]);
		
		
		request.setDataToBeDisplayed(new DataType());
		request.setMessagingMode(MessagingModeType.synch);
		String str = String.valueOf(params.getMsspRequestTimeout());
		// PositiveInteger rejects values below 1. For example, a timeout of 120 becomes the text
		// "120" and is accepted, while 0 throws and is wrapped by setMSSParams.
		PositiveInteger pi = new PositiveInteger(str);
		request.setTimeOut(pi);
	}

	@Override
	public void setServiceUrl(String aServiceUrl) {
		// Stores the URL on the stub under the property key in messages[14].
		binding._setProperty(messages[14], aServiceUrl);
	}

	@Override
	public ISignatureResponse sendRequest(String aTransId, String aMSISDN,
			ISignable aSignable) throws ESYAException 
	{
		int revision = TurkcellSignatureResponse.revision;
		MSS_SignatureRespType response;
		ISignatureResponse iresponse;
		log.debug(messages[6]);
		try {			
			// Per-call fields are written into the shared request just before the blocking call.
			// Any failure here, including invalid ids or URIs, or any SOAP fault, lands in the
			// catch and becomes ESYAException.
			prepareRequest(aTransId, aMSISDN, aSignable);		
			response = binding.MSS_Signature(request);
			log.debug(messages[5]);
			iresponse = new TurkcellSignatureResponse(response);
		} catch (Exception e) {
			String str = messages[4];
			log.error(str,e);
			throw new ESYAException(str,e);
		}
		if (MessageAbstractType.h)
			TurkcellSignatureResponse.revision = revision + 1;
		return iresponse;		
	}

	private void prepareRequest(String transId, String msisdn,
			ISignable aSignable) throws URI.MalformedURIException {
		// NCName accepts only valid XML names, so a transaction id such as "12345", which starts
		// with a digit, throws here.
		request.getAP_Info().setAP_TransID(new NCName(transId));
		// A fresh MobileUserType on each call keeps the previous MSISDN from carrying over.
		MobileUserType mobileUser = new MobileUserType();
		request.setMobileUser(mobileUser);
		request.getMobileUser().setMSISDN(msisdn);
		
		request.getDataToBeSigned().set_value(aSignable.getValueToBeSigned());
		request.getDataToBeSigned().setEncoding(aSignable.getEncoding());
		request.getDataToBeSigned().setMimeType(aSignable.getMimeType());

		request.getDataToBeDisplayed().set_value(aSignable.getValueToBeDisplayed());
		request.getDataToBeDisplayed().setMimeType(messages[12]);
		request.getDataToBeDisplayed().setEncoding(messages[13]);

		MssURIType sigUrl = new MssURIType();
		sigUrl.setMssURI(new URI(aSignable.getSignatureType().getSignatureUrl()));
		request.setMSS_Format(sigUrl);
		// When the hash URI is null, this block is skipped and any SignatureProfile set by an
		// earlier send stays on the shared request.
		if(aSignable.getHashURI() != null){
			MssURIType hashUrl = new MssURIType();
			hashUrl.setMssURI(new URI(aSignable.getHashURI()));
			request.setSignatureProfile(hashUrl);
		}
	}

	// Strings are stored XOR-masked with a five-character key.
	private static String decode(String aEncoded) {
		char[] chars = aEncoded.toCharArray();
		// The key cycles with i % 5: position 6 uses key 93, the same as positions 1 and 11.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0: key = 35; break;
			case 1: key = 93; break;
			case 2: key = 84; break;
			case 3: key = 79; break;
			default: key = 80; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Decoded once at class load; indices 0 to 14 are referenced by the log calls, exception texts
	 * and fixed encoding and MIME values above.
	 */
	private static final String[] messages = {
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode("")
	};
}
