/*
 * Retrieves, for one signing record, the list of users and groups tracked for signing, as
 * SignUserDto entries. getStatus first calls isCredentialValid on the shared credential. The
 * request then goes to the record's /status sub-path with that credential's access token, and Gson
 * parses the JSON array in the reply.
 */
package org.caldavex.safir.imzager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.caldavex.safir.imzager.credential.SafirDepoCredential;
import org.caldavex.safir.imzager.dto.SignUserDto;
import org.caldavex.safir.imzager.exception.SafirDepoException;
import org.caldavex.safir.imzager.restclient.RestClient;
import org.caldavex.safir.imzager.util.Values;

/**
 * Get Users and Groups who should sign the document.
 * 
 *
 */
public class DocsWaitingSignStatus {

	private SafirDepoCredential safirDepoCredential;

	public DocsWaitingSignStatus(SafirDepoCredential safirDepoCredential) {
		this.safirDepoCredential = safirDepoCredential;
	}

	public List<SignUserDto> getStatus(String pkSign) throws SafirDepoException {
		safirDepoCredential.isCredentialValid();
		return makeHttpRequest(pkSign);
	}

	private List<SignUserDto> makeHttpRequest(String pkSign) throws SafirDepoException {
		RestClient restClient = new RestClient();
		String url = createURL(pkSign);
		String accessToken = safirDepoCredential.getAccessToken();
		String output = restClient.getResponseFromRestService(url, accessToken);
		// Parsed with GSON
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic type List<SignUserDto> at runtime.
		// With a plain List.class, Gson would fill the list with maps instead of SignUserDto
		// objects.
		List<SignUserDto> personDto = gson.fromJson(output, new TypeToken<List<SignUserDto>>() {
		}.getType());
		return personDto;
	}

	private String createURL(String pkSign) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("https://");
		urlBuilder.append(Values.SAFIR_DEPO_DOMAIN);
		urlBuilder.append("/rest/api/signs");
		urlBuilder.append("/" + pkSign);
		urlBuilder.append("/status");
		return urlBuilder.toString();
	}
}
