/*
 * Opens the Safir Depo web page for one signing record in the system's default browser. show calls
 * isCredentialValid first, then builds the page URL from the id and hands it to java.awt.Desktop.
 * No access token is put into this URL.
 */
package org.caldavex.safir.imzager;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.caldavex.safir.imzager.credential.SafirDepoCredential;
import org.caldavex.safir.imzager.exception.SafirDepoException;
import org.caldavex.safir.imzager.util.Values;

/**
 * Show document on Safir Depo with given id
 * 
 *
 */
public class ShowDocOnSafiredepo {
	private SafirDepoCredential safirDepoCredential;

	public ShowDocOnSafiredepo(SafirDepoCredential safirDepoCredential) {
		this.safirDepoCredential = safirDepoCredential;
	}

	public void show(String pkSign) throws SafirDepoException {
		safirDepoCredential.isCredentialValid();
		String url = createUrl(pkSign);
		try {
			// Open browser
			Desktop.getDesktop().browse(new URI(url));
		} catch (IOException e) {
			throw new SafirDepoException("Error while openning document on Browser",
					SafirDepoException.SafirDepoError.ERROR_IN_OPENNING_BROWSER);
		} catch (URISyntaxException e) {
			throw new SafirDepoException("Error in URL while openning document on Safir Depo",
					SafirDepoException.SafirDepoError.ERROR_IN_URL);
		}
	}

	private String createUrl(String pkSign) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("https://");
		urlBuilder.append(Values.SAFIR_DEPO_DOMAIN);
		urlBuilder.append("/signatures/info");
		urlBuilder.append("/");
		urlBuilder.append(pkSign);
		return urlBuilder.toString();
	}
}
