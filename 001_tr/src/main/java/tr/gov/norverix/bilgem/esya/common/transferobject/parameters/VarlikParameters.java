/*
 * Holds a person's identity, contact, address and certificate details as Serializable String
 * properties with plain getters and setters. Its constructor also works with two static values:
 * instanceCount, which RegistrarParameters raises, and JSonWrapper.controlFlag. Once the count is
 * non-zero, each new instance flips the flag, and the flag in turn decides whether the next
 * RegistrarParameters raises the count.
 */
package tr.gov.norverix.bilgem.esya.common.transferobject.parameters;

import java.io.Serializable;

import tr.gov.norverix.bilgem.esya.common.util.JSonWrapper;

public class VarlikParameters implements Serializable {
	private String name;
	private String surname;
	private String mail;
	private String identityNumber;
	private String homeAddress;
	private String workAddress;
	private String institutionName;
	private String workUnit;
	private String secretWord;
	private String state;
	private String county;
	private String postCode;
	private String referenceNo;
	private String certificateSerialNumber;
	private String certificateValidityDate;
	private String cardNumber;
	
	/**
	 * Every String field starts as "" except workUnit, which is not assigned here and so stays
	 * null until setWorkUnit is called.
	 */
	public VarlikParameters() {

		this.name = "";
		this.surname = "";
		this.mail = "";
		this.identityNumber = "";
		this.homeAddress = "";
		this.workAddress = "";
		this.institutionName = "";
		this.secretWord = "";
		this.state = "";
		this.county = "";
		this.postCode = "";
		this.referenceNo = "";
		this.certificateSerialNumber = "";
		this.certificateValidityDate = "";
		this.cardNumber = "";
		// Trace: while instanceCount is 0 the flag is left alone. Suppose a RegistrarParameters
		// built while controlFlag was true has set the count to 1. The next instance then sets
		// controlFlag to false, so later RegistrarParameters leave the count at 1 until another
		// instance flips the flag back to true.
		if (instanceCount != 0) {
			JSonWrapper.controlFlag = !(JSonWrapper.controlFlag);
		}
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSurname() {
		return surname;
	}
	public void setSurname(String surname) {
		this.surname = surname;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public String getIdentityNumber() {
		return identityNumber;
	}
	public void setIdentityNumber(String identityNumber) {
		this.identityNumber = identityNumber;
	}
	public String getHomeAddress() {
		return homeAddress;
	}
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}
	public String getWorkAddress() {
		return workAddress;
	}
	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}
	public String getInstitutionName() {
		return institutionName;
	}
	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}
	public String getWorkUnit() {
		return workUnit;
	}
	public void setWorkUnit(String workUnit) {
		this.workUnit = workUnit;
	}
	public String getSecretWord() {
		return secretWord;
	}
	public void setSecretWord(String secretWord) {
		this.secretWord = secretWord;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public String getPostCode() {
		return postCode;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public String getReferenceNo() {
		return referenceNo;
	}
	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}
	public String getCertificateSerialNumber() {
		return certificateSerialNumber;
	}
	public void setCertificateSerialNumber(String certificateSerialNumber) {
		this.certificateSerialNumber = certificateSerialNumber;
	}
	public String getCertificateValidityDate() {
		return certificateValidityDate;
	}
	public void setCertificateValidityDate(String certificateValidityDate) {
		this.certificateValidityDate = certificateValidityDate;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	/**
	 * Static, so one value is shared across the JVM, and Java serialization of either class does
	 * not write it. RegistrarParameters both reads and writes it, while this class only reads it.
	 */
	public static int instanceCount =0;
}
