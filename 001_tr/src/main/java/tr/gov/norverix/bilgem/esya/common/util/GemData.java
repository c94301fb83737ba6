/*
 * Carries, as one Serializable bean, the raw bytes of root X.509 and CVC certificates, several
 * private keys, CVCs, certificates and two PINs. Each field has a plain getter and setter pair,
 * with no validation and no state shared between fields, and any field stays null until it is set.
 */
package tr.gov.norverix.bilgem.esya.common.util;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or renaming
 * fields changes it, and instances serialized before the change will fail to deserialize.
 */
public class GemData implements Serializable {
	private byte[] rootX509Cert;
	private byte[] rootCVC;
	private byte[] gmPrivateKey;
	private byte[] rdPrivateKey;
	private byte[] x509PrivateKey;
	private byte[] encPrivateKey;
	private byte[] comPrivateKey;
	private byte[] gmCvc;
	private byte[] rdCvc;
	private byte[] x509Cert;
	private byte[] encCert;
	private byte[] comCert;
	private byte[] pin1;
	private byte[] pin2;

	/**
	 * Getters return the stored array itself, not a copy, so a caller's writes change this object.
	 */
	public byte[] getGmPrivateKey() {
		return gmPrivateKey;
	}


	/**
	 * Setters keep the caller's array reference, so later changes to that array show through the
	 * getters.
	 */
	public void setGmPrivateKey(byte[] gmPrivateKey) {
		this.gmPrivateKey = gmPrivateKey;
	}


	public byte[] getRdPrivateKey() {
		return rdPrivateKey;
	}


	public void setRdPrivateKey(byte[] rdPrivateKey) {
		this.rdPrivateKey = rdPrivateKey;
	}


	public byte[] getX509PrivateKey() {
		return x509PrivateKey;
	}


	public void setX509PrivateKey(byte[] x509PrivateKey) {
		this.x509PrivateKey = x509PrivateKey;
	}


	public byte[] getEncPrivateKey() {
		return encPrivateKey;
	}


	public void setEncPrivateKey(byte[] encPrivateKey) {
		this.encPrivateKey = encPrivateKey;
	}


	public byte[] getComPrivateKey() {
		return comPrivateKey;
	}


	public void setComPrivateKey(byte[] comPrivateKey) {
		this.comPrivateKey = comPrivateKey;
	}


	public byte[] getGmCvc() {
		return gmCvc;
	}


	public void setGmCvc(byte[] gmCvc) {
		this.gmCvc = gmCvc;
	}


	public byte[] getRdCvc() {
		return rdCvc;
	}


	public void setRdCvc(byte[] rdCvc) {
		this.rdCvc = rdCvc;
	}


	public byte[] getX509Cert() {
		return x509Cert;
	}


	public void setX509Cert(byte[] x509Cert) {
		this.x509Cert = x509Cert;
	}


	public byte[] getEncCert() {
		return encCert;
	}


	public void setEncCert(byte[] encCert) {
		this.encCert = encCert;
	}


	public byte[] getComCert() {
		return comCert;
	}


	public void setComCert(byte[] comCert) {
		this.comCert = comCert;
	}


	public byte[] getPin1() {
		return pin1;
	}


	public void setPin1(byte[] pin1) {
		this.pin1 = pin1;
	}


	public byte[] getPin2() {
		return pin2;
	}


	public void setPin2(byte[] pin2) {
		this.pin2 = pin2;
	}


	public byte[] getRootX509Cert() {
		return rootX509Cert;
	}


	public void setRootX509Cert(byte[] rootX509Cert) {
		this.rootX509Cert = rootX509Cert;
	}


	public byte[] getRootCVC() {
		return rootCVC;
	}


	public void setRootCVC(byte[] rootCVC) {
		this.rootCVC = rootCVC;
	}

	
}
