/*
 * Uploads the bytes produced by signing to Safir Depo for one signing record. saveSignResult calls
 * isCredentialValid, builds the sign-output URL from the DTO's id, and sends the signature data as
 * an octet stream with the shared credential's access token. Nothing from the reply is returned.
 */
package org.caldavex.safir.imzager;

import org.caldavex.safir.imzager.credential.SafirDepoCredential;
import org.caldavex.safir.imzager.dto.SignResultDto;
import org.caldavex.safir.imzager.exception.SafirDepoException;
import org.caldavex.safir.imzager.restclient.RestClient;
import org.caldavex.safir.imzager.util.Values;

/**
 * Save Result of the signing to Safir Depo
 * 
 *
 */
class SignResultSaver {
	private SafirDepoCredential safirDepoCredential;

	public SignResultSaver(SafirDepoCredential safirDepoCredential) {
		this.safirDepoCredential = safirDepoCredential;
	}

	public void saveSignResult(SignResultDto signResultDto) throws SafirDepoException {
		safirDepoCredential.isCredentialValid();
		RestClient restClient = new RestClient();
		String url = createURL(signResultDto.getPkSign());
		String accessToken = safirDepoCredential.getAccessToken();
		restClient.sendOctetStreamToRestService(url, accessToken, signResultDto.getSignData());
	}

	private String createURL(String pkSign) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("https://");
		urlBuilder.append(Values.SAFIR_DEPO_DOMAIN);
		urlBuilder.append("/rest/api/signs/sign-output");
		urlBuilder.append("/" + pkSign);
		return urlBuilder.toString();
	}
}
