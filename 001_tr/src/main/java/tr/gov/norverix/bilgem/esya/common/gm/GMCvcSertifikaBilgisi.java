/*
 * Serializable carrier for three certificate byte arrays plus a card name, slot number, key label
 * and card PIN. Setters store, and getters return, the given arrays themselves rather than copies,
 * so changing an array afterwards changes what this object holds.
 */
package tr.gov.norverix.bilgem.esya.common.gm;

import java.io.Serializable;

public class GMCvcSertifikaBilgisi implements Serializable{
	
	private byte[] mRootCaCertificate;
	private byte[] mRootCaCvcCertificate;
	private byte[] gmCvCertificate;
	private String gmCardName;
	private long gmSlotNo;
	private String gmKeyLabel;
	/**
	 * Like every field here it is not transient, so it is written out with the rest when the
	 * object is serialized.
	 */
	private byte[] gmCardPin;
	
	
	public byte[] getmRootCaCertificate() {
		return mRootCaCertificate;
	}
	public void setmRootCaCertificate(byte[] mRootCaCertificate) {
		this.mRootCaCertificate = mRootCaCertificate;
	}
	public byte[] getmRootCaCvcCertificate() {
		return mRootCaCvcCertificate;
	}
	public void setmRootCaCvcCertificate(byte[] mRootCaCvcCertificate) {
		this.mRootCaCvcCertificate = mRootCaCvcCertificate;
	}
	public byte[] getGmCvCertificate() {
		return gmCvCertificate;
	}
	public void setGmCvCertificate(byte[] gmCvCertificate) {
		this.gmCvCertificate = gmCvCertificate;
	}
	public String getGmCardName() {
		return gmCardName;
	}
	public void setGmCardName(String gmCardName) {
		this.gmCardName = gmCardName;
	}
	public long getGmSlotNo() {
		return gmSlotNo;
	}
	public void setGmSlotNo(long gmSlotNo) {
		this.gmSlotNo = gmSlotNo;
	}
	public String getGmKeyLabel() {
		return gmKeyLabel;
	}
	public void setGmKeyLabel(String gmKeyLabel) {
		this.gmKeyLabel = gmKeyLabel;
	}
	public byte[] getGmCardPin() {
		return gmCardPin;
	}
	public void setGmCardPin(byte[] gmCardPin) {
		this.gmCardPin = gmCardPin;
	}
	

}
