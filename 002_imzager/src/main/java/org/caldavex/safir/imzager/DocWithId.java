/*
 * Fetches one signing record by its id from the Safir Depo REST API and maps the JSON reply to a
 * SignDto. getDoc first calls isCredentialValid on the shared credential. makeHttpRequest then
 * builds the URL, reads the access token from that credential, performs the GET through RestClient
 * and parses the body with Gson.
 */
package org.caldavex.safir.imzager;

import com.google.gson.Gson;

import org.caldavex.safir.imzager.credential.SafirDepoCredential;
import org.caldavex.safir.imzager.dto.SignDto;
import org.caldavex.safir.imzager.exception.SafirDepoException;
import org.caldavex.safir.imzager.restclient.RestClient;
import org.caldavex.safir.imzager.util.Values;

/**
 * Get Document infos with id.
 * 
 *
 */
public class DocWithId {
	private SafirDepoCredential safirDepoCredential;

	public DocWithId(SafirDepoCredential safirDepoCredential) {
		this.safirDepoCredential = safirDepoCredential;
	}

	public SignDto getDoc(String pkSign) throws SafirDepoException {
		safirDepoCredential.isCredentialValid();
		return makeHttpRequest(pkSign);
	}

	private SignDto makeHttpRequest(String pkSign) throws SafirDepoException {
		RestClient restClient = new RestClient();
		String url = createURL(pkSign);
		String accessToken = safirDepoCredential.getAccessToken();
		String output = restClient.getResponseFromRestService(url, accessToken);
		// Parsed with GSON
		Gson gson = new Gson();
		SignDto signDto = gson.fromJson(output, SignDto.class);
		return signDto;
	}

	private String createURL(String pkSign) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("https://");
		urlBuilder.append(Values.SAFIR_DEPO_DOMAIN);
		urlBuilder.append("/rest/api/signs");
		urlBuilder.append("/" + pkSign);
		return urlBuilder.toString();
	}
}
