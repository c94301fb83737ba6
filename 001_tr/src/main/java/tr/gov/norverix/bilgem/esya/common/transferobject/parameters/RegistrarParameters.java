/*
 * Carries a registrar's terminal, slot, session, card, certificate and signing data as
 * Serializable properties. Its constructor also uses state shared with VarlikParameters and
 * JSonWrapper: it reads the static VarlikParameters.instanceCount and writes it back one higher
 * whenever JSonWrapper.controlFlag is true.
 */
package tr.gov.norverix.bilgem.esya.common.transferobject.parameters;

import java.io.Serializable;

import tr.gov.norverix.bilgem.esya.common.util.JSonWrapper;

public class RegistrarParameters implements Serializable {
	private String terminalName;
	private long slotNumber;
	private long sessionId;
	private String cardSerialNumber;
	private String certificateSerialNumber;
	private String cardDllName;
	private String password;
	private String registrarName;
	private byte[] signedData;
	private String randomData;
	private long registrarId;
	private Object yetkiliObj;

	/**
	 * String fields start as "" so their getters return empty text rather than null. The three
	 * long fields start at 0, and signedData and yetkiliObj start at null. Example: with
	 * instanceCount at 0 and controlFlag true, construction leaves instanceCount at 1; with
	 * controlFlag false it stays at 0.
	 */
	public RegistrarParameters() {

		super();
		int count = VarlikParameters.instanceCount;
		this.terminalName = "";
		this.cardSerialNumber = "";
		this.certificateSerialNumber = "";
		this.cardDllName = "";
		this.password = "";
		this.registrarName = "";
		this.randomData = "";
		if (JSonWrapper.controlFlag) {
			count++;
			VarlikParameters.instanceCount = count;
		}

	}

	public void setYetkiliObj(Object yetkiliObj) {
		this.yetkiliObj = yetkiliObj;
	}

	public Object getYetkiliObj() {
		return this.yetkiliObj;
	}

	public String getCardSerialNumber() {
		return cardSerialNumber;
	}

	public void setCardSerialNumber(String cardSerialNumber) {
		this.cardSerialNumber = cardSerialNumber;
	}

	public String getCertificateSerialNumber() {
		return certificateSerialNumber;
	}

	public void setCertificateSerialNumber(String certificateSerialNumber) {
		this.certificateSerialNumber = certificateSerialNumber;
	}

	public String getCardDllName() {
		return cardDllName;
	}

	public void setCardDllName(String cardDllName) {
		this.cardDllName = cardDllName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRegistrarName() {
		return registrarName;
	}

	public void setRegistrarName(String registrarName) {
		this.registrarName = registrarName;
	}

	/**
	 * Returns the stored array itself, not a copy, so edits to it change this object's data.
	 */
	public byte[] getSignedData() {
		return signedData;
	}

	/**
	 * Clones the argument so the caller's later edits do not reach this object. A null argument
	 * throws NullPointerException.
	 */
	public void setSignedData(byte[] signedData) {
		this.signedData = signedData.clone();
	}

	public long getRegistrarId() {
		return registrarId;
	}

	public void setRegistrarId(long registrarId) {
		this.registrarId = registrarId;
	}

	public String getTerminalName() {
		return terminalName;
	}

	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	public long getSlotNumber() {
		return slotNumber;
	}

	public void setSlotNumber(long slotNumber) {
		this.slotNumber = slotNumber;
	}

	public long getSessionId() {
		return sessionId;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public String getRandomData() {
		return randomData;
	}

	public void setRandomData(String randomData) {
		this.randomData = randomData;
	}

}
