/*
 * Bundles GM CVC certificate info with the CVCContext built from it and the AKIS command object
 * used alongside.
 */
package tr.gov.norverix.bilgem.esya.common.gm;

import norverix.akis.cif.commands.AbstractAkisCommands;

public class GMCvcData {
	
	
	private GMCvcSertifikaBilgisi gmCvcSertifikaBilgisi = null;
	
	/**
	 * CVC islemleri icin gereken bilgileri tutan context.
	 */
	private CVCContext cvcContext = null;
	
	/**
	 * AbstractAkisCommands for AkisCard.
	 */
	AbstractAkisCommands abstractAkisCommands = null;
	
	public AbstractAkisCommands getAbstractAkisCommands() {
		return abstractAkisCommands;
	}
	public void setAbstractAkisCommands(AbstractAkisCommands abstractAkisCommands) {
		this.abstractAkisCommands = abstractAkisCommands;
	}
	public CVCContext getCvcContext() {
		return cvcContext;
	}
	public void setCvcContext(CVCContext cvcContext) {
		this.cvcContext = cvcContext;
	}
	
	
	public GMCvcSertifikaBilgisi getGmCvcSertifikaBilgisi() {
		return gmCvcSertifikaBilgisi;
	}
	/**
	 * Stores the info, then replaces cvcContext with a fresh context built from it, discarding any
	 * context given to setCvcContext. If createContext throws, both fields already point at the
	 * new values.
	 */
	public void setGmCvcSertifikaBilgisi(GMCvcSertifikaBilgisi gmCvcSertifikaBilgisi) throws Exception {
		this.gmCvcSertifikaBilgisi = gmCvcSertifikaBilgisi;
		this.cvcContext = new CVCContext();
		this.cvcContext.createContext(gmCvcSertifikaBilgisi);
	}
}
