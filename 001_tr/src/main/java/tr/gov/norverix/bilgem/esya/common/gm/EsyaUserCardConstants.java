/*
 * Mutable holder for user card settings, together with the AKIS command object and CVCContext used
 * with them. Every value is set and read through plain accessors with no checks, so each getter
 * returns whatever was last stored, null included.
 */
package tr.gov.norverix.bilgem.esya.common.gm;

import norverix.akis.cif.commands.AbstractAkisCommands;

public class EsyaUserCardConstants {

	// Card params
	private String varsayilanPUK;
	/**
	 * Shared by the PIN accessors: setVarsayilanPin writes it, and getVarsayilanSifre and
	 * getVarsayilanPin both return it, so those two getters always agree.
	 */
	private String varsayilanSifre;
	/**
	 * Until set, mAnahtarIthalMetodu reads 0, mTerminalAdi null and mIlklendir false;
	 * varsayilanPUK and userCardDll start null and mKartUreticiNo 0.
	 */
	private int mAnahtarIthalMetodu = 0;
	private String mTerminalAdi = null;
	private long mKartUreticiNo;
	private boolean mIlklendir = false;
	private String userCardDll;
	
	private AbstractAkisCommands abstractAkisCommands = null;
	
	private CVCContext cvcContext = null;
	
	
	
	public CVCContext getCvcContext() {
		return cvcContext;
	}
	public void setCvcContext(CVCContext cvcContext) {
		this.cvcContext = cvcContext;
	}
	public String getVarsayilanPUK() {
		return varsayilanPUK;
	}
	public void setVarsayilanPUK(String varsayilanPUK) {
		this.varsayilanPUK = varsayilanPUK;
	}
	public String getVarsayilanSifre() {
		return varsayilanSifre;
	}
	public void setVarsayilanPin(String varsayilanPin) {
		this.varsayilanSifre = varsayilanPin;
	}
	public int getmAnahtarIthalMetodu() {
		return mAnahtarIthalMetodu;
	}
	public void setmAnahtarIthalMetodu(int mAnahtarIthalMetodu) {
		this.mAnahtarIthalMetodu = mAnahtarIthalMetodu;
	}
	public String getmTerminalAdi() {
		return mTerminalAdi;
	}
	public void setmTerminalAdi(String mTerminalAdi) {
		this.mTerminalAdi = mTerminalAdi;
	}
	public long getmKartUreticiNo() {
		return mKartUreticiNo;
	}
	public void setmKartUreticiNo(long mKartUreticiNo) {
		this.mKartUreticiNo = mKartUreticiNo;
	}
	public boolean ismIlklendir() {
		return mIlklendir;
	}
	public void setmIlklendir(boolean mIlklendir) {
		this.mIlklendir = mIlklendir;
	}
	/**
	 * Returns the same field as getVarsayilanSifre; no setter named setVarsayilanSifre exists.
	 */
	public String getVarsayilanPin() {
		return varsayilanSifre;
	}
	public String getUserCardDll() {
		return userCardDll;
	}
	public void setUserCardDll(String userCardDll) {
		this.userCardDll = userCardDll;
	}
	public AbstractAkisCommands getAbstractAkisCommands() {
		return abstractAkisCommands;
	}
	public void setAbstractAkisCommands(AbstractAkisCommands abstractAkisCommands) {
		this.abstractAkisCommands = abstractAkisCommands;
	}
	
	
}
