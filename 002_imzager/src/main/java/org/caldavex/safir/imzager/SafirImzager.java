package org.caldavex.safir.imzager;

import java.util.List;

import org.caldavex.safir.imzager.config.SafirImzagerConf;
import org.caldavex.safir.imzager.credential.IOAuth2;
import org.caldavex.safir.imzager.credential.SafirDepoCredential;
import org.caldavex.safir.imzager.credential.factory.OAuth2Factory;
import org.caldavex.safir.imzager.credential.token.Token;
import org.caldavex.safir.imzager.credential.token.TokenValidator;
import org.caldavex.safir.imzager.dto.PageRequest;
import org.caldavex.safir.imzager.dto.PagedResult;
import org.caldavex.safir.imzager.dto.SignDto;
import org.caldavex.safir.imzager.dto.SignResultDto;
import org.caldavex.safir.imzager.dto.SignStatus;
import org.caldavex.safir.imzager.dto.SignUserDto;
import org.caldavex.safir.imzager.exception.SafirDepoException;

/**
 * Entry point for the Safir Depo calls. Each operation builds a fresh helper around the one shared
 * credential, so logon and logout here affect every later call.
 */
public class SafirImzager {
	/**
	 * These constants name the boolean passed to DocsWaitingSigning.getDocs to choose the
	 * endpoint.
	 */
	private static final boolean BY_USER = true;
	private static final boolean TO_USER = false;


	private SafirDepoCredential safirDepoCredential;
	private int logonTimeOutInSeconds;

	/**
	 * Constructor
	 * 
	 * @param config
	 */
	public SafirImzager(SafirImzagerConf config) {
		// First setup all the stuff needed. Check if all information needed is
		// given
		validateConfig(config);

		// The timeout is read once, after validation, and copied as a primitive. Later changes to
		// config do not affect logon.
		logonTimeOutInSeconds = config.getTimeOutInSeconds();
		IOAuth2 oAuth2 = new OAuth2Factory(config).getOAuth2();
		this.safirDepoCredential = new SafirDepoCredential(oAuth2);
	}

	/**
	 * A null config is rejected explicitly before config.validate() would dereference it.
	 */
	private void validateConfig(SafirImzagerConf config) {
		if (config == null) {
			throw new IllegalArgumentException("SafirImzagerConf is null");
		}
		config.validate();
	}

	/**
	 * Get documents, which should be signed, by logged in user
	 * 
	 * @param pageRequest
	 * @return
	 * @throws SafirDepoException
	 */
	public PagedResult<SignDto> getDocsWaitingSignByUser(PageRequest pageRequest) throws SafirDepoException {
		DocsWaitingSigning docsWaitingSigning = new DocsWaitingSigning(safirDepoCredential);
		// A null status applies no status filter to documents sent by the user.
		return docsWaitingSigning.getDocs(pageRequest, BY_USER, null);
	}

	/**
	 * Get documents, which are for logged in user to sign
	 * 
	 * @param pageRequest
	 * @return
	 * @throws SafirDepoException
	 */
	public PagedResult<SignDto> getDocsWaitingSignToUser(PageRequest pageRequest, SignStatus status) throws SafirDepoException {
		DocsWaitingSigning docsWaitingSigning = new DocsWaitingSigning(safirDepoCredential);
		return docsWaitingSigning.getDocs(pageRequest, TO_USER, status);
	}

	/**
	 * Get the status information of document for given id.
	 * 
	 * @param pkSign
	 * @return
	 * @throws SafirDepoException
	 */
	public List<SignUserDto> getDocStatus(String pkSign) throws SafirDepoException {
		DocsWaitingSignStatus docsWaitingSigningStatus = new DocsWaitingSignStatus(safirDepoCredential);
		return docsWaitingSigningStatus.getStatus(pkSign);
	}

	/**
	 * Get information of document for given id.
	 * 
	 * @param pkSign
	 * @return
	 * @throws SafirDepoException
	 */
	public SignDto getDocInfo(String pkSign) throws SafirDepoException {
		DocWithId docWithId = new DocWithId(safirDepoCredential);
		return docWithId.getDoc(pkSign);
	}

	/**
	 * Show document on browser for given id.
	 * 
	 * @param pkSign
	 * @throws SafirDepoException
	 */
	public void showDocOnSafirdepo(String pkSign) throws SafirDepoException {
		ShowDocOnSafiredepo docOnSafirdepo = new ShowDocOnSafiredepo(safirDepoCredential);
		docOnSafirdepo.show(pkSign);
	}

	/**
	 * Logout from credential
	 */
	public void logout() {
		safirDepoCredential.logout();
	}

	/**
	 * Login and retrieve a token.
	 * 
	 * Used full name and email is used to validate the logged user with
	 * retrieved token.
	 * 
	 * @throws SafirDepoException
	 */
	public void logon(String fullName, String email) throws SafirDepoException {
		// A second logon without logout is refused instead of replacing the existing credential.
		if (safirDepoCredential.hasAlreadyCredential()) {
			throw new SafirDepoException("Was already signed in, should logout first",
					SafirDepoException.SafirDepoError.HAS_ALREADY_CREDENTIAL_SHOULD_LOGOUT);
		}
		Token token = safirDepoCredential.logon(logonTimeOutInSeconds);
		// Name and email are checked only after the token is obtained, and against that token.
		TokenValidator.validate(fullName, email, token);
	}

	/**
	 * Cancel user to continue login. If this method is not called, logon will
	 * continue wait until given time and timeout error will occur
	 */
	public void cancelLogon() {
		safirDepoCredential.cancelLogon();
	}

	/**
	 * Save Result of the signing to Safir Depo
	 * 
	 * @param signData
	 * @param pkSign
	 * @throws SafirDepoException
	 */
	public void saveSignResult(byte[] signData, String pkSign) throws SafirDepoException {
		SignResultSaver signResultSaver = new SignResultSaver(safirDepoCredential);
		// The id goes into the URL and signData becomes the raw request body.
		SignResultDto signResultDto = new SignResultDto(pkSign, signData);
		signResultSaver.saveSignResult(signResultDto);
	}

}
