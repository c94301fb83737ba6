/*
 * Loads one page of signing records, either started by the logged-in user or waiting for that
 * user, optionally filtered by status. getDocs calls isCredentialValid first. createURL then
 * assembles the endpoint and query string, and makeHttpRequest fetches it with the shared
 * credential's token and has Gson turn the reply into a PagedResult of SignDto.
 */
package org.caldavex.safir.imzager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.caldavex.safir.imzager.credential.SafirDepoCredential;
import org.caldavex.safir.imzager.dto.PageRequest;
import org.caldavex.safir.imzager.dto.PagedResult;
import org.caldavex.safir.imzager.dto.SignDto;
import org.caldavex.safir.imzager.dto.SignStatus;
import org.caldavex.safir.imzager.exception.SafirDepoException;
import org.caldavex.safir.imzager.restclient.RestClient;
import org.caldavex.safir.imzager.util.ImzagerUtils;
import org.caldavex.safir.imzager.util.Values;

/**
 * Get Documents which should be signed.
 *
 */
class DocsWaitingSigning {
	private SafirDepoCredential safirDepoCredential;

	public DocsWaitingSigning(SafirDepoCredential safirDepoCredential) {
		this.safirDepoCredential = safirDepoCredential;
	}

	public PagedResult<SignDto> getDocs(PageRequest pageRequest, boolean byOrToUser, SignStatus status)
			throws SafirDepoException {
		safirDepoCredential.isCredentialValid();
		return makeHttpRequest(pageRequest, byOrToUser, status);
	}

	private PagedResult<SignDto> makeHttpRequest(PageRequest pageRequest, boolean byOrToUser, SignStatus status)
			throws SafirDepoException {
		RestClient restClient = new RestClient();
		String url = createURL(pageRequest, byOrToUser, status);
		String accessToken = safirDepoCredential.getAccessToken();
		String output = restClient.getResponseFromRestService(url, accessToken);
		// Parsed with GSON
		Gson gson = new Gson();
		// A TypeToken is needed so Gson knows the page holds SignDto items, since erasure would
		// otherwise lose the generic argument.
		PagedResult<SignDto> pagedResult = gson.fromJson(output, new TypeToken<PagedResult<SignDto>>() {
		}.getType());
		return pagedResult;
	}

	private String createURL(PageRequest pageRequest, boolean byOrToUser, SignStatus status) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("https://");
		urlBuilder.append(Values.SAFIR_DEPO_DOMAIN);
		// true selects the by-user endpoint and false the to-user endpoint, matching the BY_USER
		// and TO_USER flags used by SafirImzager.
		if (byOrToUser) {
			urlBuilder.append(Values.DOCS_WAITING_FOR_SIGNING_END_POINT_BY_USER);
		} else {
			urlBuilder.append(Values.DOCS_WAITING_FOR_SIGNING_END_POINT_TO_USER);
		}
		// The status part carries its own trailing "&" so the page parameters can follow it. With
		// status null, the page parameters come right after "?".
		urlBuilder.append("?");
		urlBuilder.append(signStatusUrlPart(status));
		urlBuilder.append(ImzagerUtils.createPageRequestUrlPart(pageRequest));
		return urlBuilder.toString();
	}

	private String signStatusUrlPart(SignStatus status) {
		if (status != null) {
			return "status=" + status.get() + "&";
		}
		return "";
	}
}
