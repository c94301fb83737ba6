/*
 * Wraps an ETSI signature response and exposes its status, signature bytes, transaction id and
 * MSISDN by reading the wrapped object on each call. Nothing is copied or null-checked, so a
 * response missing one of these parts throws NullPointerException from the matching getter.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.signature;

import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureRespType;

import tr.gov.norverix.uekae.esya.api.infra.mobile.Status;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureResponse;

public class TurkcellSignatureResponse implements ISignatureResponse
{
	MSS_SignatureRespType response = null;
	
	public TurkcellSignatureResponse(MSS_SignatureRespType aResponse)
	{
		response = aResponse;
	}
	
	@Override
	public Status getStatus() 
	{
		// The numeric status code is turned into text so Status can carry it alongside the
		// message.
		return new Status(response.getStatus().getStatusCode().toString(),
							response.getStatus().getStatusMessage());
	}	

	@Override
	public byte[] getSignature() {
		
		return   (byte[])response.getMSS_Signature().getBase64Signature();
		
		
	}

	@Override
	public String getTransId() {
		
		return response.getMSSP_TransID().toString();
		
	}

	@Override
	public String getMSISDN() {
		return response.getMobileUser().getMSISDN();
	}
	public static int revision;
}
