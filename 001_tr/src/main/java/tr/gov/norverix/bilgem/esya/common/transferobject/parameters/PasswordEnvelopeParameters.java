/*
 * Carries a person's and card's details, along with card secrets such as PIN and PUK, as
 * Serializable byte arrays behind String getters and setters. Each setter encodes its text through
 * encodeText with charsetName, and each getter decodes the bytes back through decodeText, so
 * callers never handle the arrays. A field that was never set reads back as an empty string. The
 * list of CardPasswordParameters is kept and returned as given, with no conversion.
 */
package tr.gov.norverix.bilgem.esya.common.transferobject.parameters;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class PasswordEnvelopeParameters implements Serializable {

	/**
	 * Each byte-array field holds the encoding of the text last passed to its setter, or null if
	 * it was never set. For example, in UTF-8 "a" is stored as one byte and "ş" as two.
	 */
	private byte[] nameSurname;
	private byte[] mail;
	private byte[] identityNumber;
	private byte[] address;
	private byte[] certificateSerialNumber;
	private byte[] moneylimit;
	private byte[] state;
	private byte[] county;
	private byte[] postCode;
	private byte[] institutionName;
	private byte[] department;
	private byte[] securityWord;
	private byte[] cardSerialNumber;
	private byte[] cardId;
	private byte[] webPassword;
	private byte[] pin;
	private byte[] pinLetter;
	private byte[] puk;
	private byte[] pukLetter;

	/**
	 * Stored and returned by reference, so later changes a caller makes to the list show through
	 * this object.
	 */
	private List<CardPasswordParameters> cardPasswordParametersList;

	/**
	 * Shared by encodeText and decodeText so bytes always round-trip through the same charset. It
	 * has no setter, and every Java platform must support UTF-8, so the exception branches are not
	 * reached with this value.
	 */
	private String charsetName = "UTF-8";

	/**
	 * Returns "" for a null array, so an unset field reads as empty rather than null. On an
	 * unknown charset it prints the stack trace and also returns "".
	 */
	private String decodeText(byte[] barray) {
		String res = "";
		try {
			if(barray == null) {
				return res;
			}
			res = new String(barray, charsetName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * A null text throws NullPointerException from getBytes, since nothing checks for it first. On
	 * an unknown charset the stack trace is printed and null is returned, which the matching
	 * getter then reads as "".
	 */
	private byte[] encodeText(String text) {
		byte[] response = null;
		try {
			response = text.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	public String getNameSurname() {
		return decodeText(nameSurname);
	}

	public String getMail() {
		return decodeText(mail);
	}

	public String getIdentityNumber() {
		return decodeText(identityNumber);
	}

	public String getAddress() {
		return decodeText(address);
	}

	public String getCertificateSerialNumber() {
		return decodeText(certificateSerialNumber);
	}

	public String getMoneylimit() {
		return decodeText(moneylimit);
	}

	public String getState() {
		return decodeText(state);
	}

	public String getCounty() {
		return decodeText(county);
	}
	
	public String getCardId() {
		return decodeText(cardId);
	}

	public String getPostCode() {
		return decodeText(postCode);
	}

	public String getInstitutionName() {
		return decodeText(institutionName);
	}

	public String getPukLetter() {
		return decodeText(pukLetter);
	}

	public String getWebPassword() {
		return decodeText(webPassword);
	}

	public String getDepartment() {
		return decodeText(department);
	}

	public String getSecurityWord() {
		return decodeText(securityWord);
	}

	public String getCardSerialNumber() {
		return decodeText(cardSerialNumber);
	}


	public String getPin() {
		return decodeText(pin);
	}

	public String getPinLetter() {
		return decodeText(pinLetter);
	}

	public String getPuk() {
		return decodeText(puk);
	}

	/**
	 * Each setter replaces the stored array with a fresh encoding. Setting "" stores a zero-length
	 * array, which reads back as "", the same as an unset field.
	 */
	public void setNameSurname(String text) {
		nameSurname = encodeText(text);
	}

	public void setMail(String text) {
		mail = encodeText(text);
	}

	public void setIdentityNumber(String text) {
		identityNumber = encodeText(text);
	}

	public void setAddress(String text) {
		address = encodeText(text);
	}

	public void setCertificateSerialNumber(String text) {
		certificateSerialNumber = encodeText(text);
	}

	public void setMoneylimit(String text) {
		moneylimit = encodeText(text);
	}

	public void setState(String text) {
		state = encodeText(text);
	}

	public void setCounty(String text) {
		county = encodeText(text);
	}

	public void setPostCode(String text) {
		postCode = encodeText(text);
	}

	public void setInstitutionName(String text) {
		institutionName = encodeText(text);
	}

	public void setDepartment(String text) {
		department = encodeText(text);
	}

	public void setSecurityWord(String text) {
		securityWord = encodeText(text);
	}

	public void setCardSerialNumber(String text) {
		cardSerialNumber = encodeText(text);
	}

	public void setWebPassword(String text) {
		webPassword = encodeText(text);
	}

	public void setPin(String text) {
		pin = encodeText(text);
	}

	public void setPuk(String text) {
		puk = encodeText(text);
	}

	public void setPinLetter(String text) {
		pinLetter = encodeText(text);
	}

	public void setPukLetter(String text) {
		pukLetter = encodeText(text);
	}

	public List<CardPasswordParameters> getCardPasswordParametersList() {
		return cardPasswordParametersList;
	}

	public void setCardPasswordParametersList(List<CardPasswordParameters> cardPasswordParametersList) {
		this.cardPasswordParametersList = cardPasswordParametersList;
	}

	public void setCardId(String text) {
		cardId = encodeText(text);
	}
}
