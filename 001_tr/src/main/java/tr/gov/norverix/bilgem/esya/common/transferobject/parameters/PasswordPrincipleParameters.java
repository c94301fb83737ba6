/*
 * Holds one password principle record: two ids, three texts, three integer type codes, two flags
 * and two password byte arrays, all as plain Serializable properties with getters and setters. The
 * two arrays are handled differently: password is copied when set, while fixedPassword is kept by
 * reference.
 */
package tr.gov.norverix.bilgem.esya.common.transferobject.parameters;

import java.io.Serializable;

public class PasswordPrincipleParameters implements Serializable {
	
	private long detailId;
	
	private long masterDetailId;
	
	private String principle;
	
	private String directoryName;
	
	private String description;
	
	private int passwordGenerationType;
	
	private int changeMethod;
	
	private int passwordType;
	
	/**
	 * Both flags start false and both arrays start null, so the two array getters return null
	 * until their setters are called.
	 */
	private boolean passwordSave = false;
	
	private boolean passwordPrint = false;
	
	private byte[] fixedPassword = null;
	
	private byte[] password = null;

	public long getDetailId() {
		return detailId;
	}

	public void setDetailId(long detailId) {
		this.detailId = detailId;
	}

	public long getMasterDetailId() {
		return masterDetailId;
	}

	public void setMasterDetailId(long masterDetailId) {
		this.masterDetailId = masterDetailId;
	}

	public String getPrinciple() {
		return principle;
	}

	public void setPrinciple(String principle) {
		this.principle = principle;
	}

	public String getDirectoryName() {
		return directoryName;
	}

	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPasswordGenerationType() {
		return passwordGenerationType;
	}

	public void setPasswordGenerationType(int passwordGenerationType) {
		this.passwordGenerationType = passwordGenerationType;
	}

	public int getChangeMethod() {
		return changeMethod;
	}

	public void setChangeMethod(int changeMethod) {
		this.changeMethod = changeMethod;
	}

	public int getPasswordType() {
		return passwordType;
	}

	public void setPasswordType(int passwordType) {
		this.passwordType = passwordType;
	}

	public boolean isPasswordSave() {
		return passwordSave;
	}

	public void setPasswordSave(boolean passwordSave) {
		this.passwordSave = passwordSave;
	}

	public boolean isPasswordPrint() {
		return passwordPrint;
	}

	public void setPasswordPrint(boolean passwordPrint) {
		this.passwordPrint = passwordPrint;
	}

	/**
	 * Returns the stored array itself, so a caller that edits its bytes edits this object's copy.
	 */
	public byte[] getPassword() {
		return password;
	}

	/**
	 * Clones the argument so later edits to the caller's array do not reach this object. A null
	 * argument throws NullPointerException.
	 */
	public void setPassword(byte[] password) {
		this.password = password.clone();
	}

	public byte[] getFixedPassword() {
		return fixedPassword;
	}

	/**
	 * Keeps the caller's array as it is, so later changes to it show through getFixedPassword.
	 */
	public void setFixedPassword(byte[] fixedPassword) {
		this.fixedPassword = fixedPassword;
	}

}
