package tr.gov.norverix.bilgem.esya.common.gm;

import tr.gov.norverix.uekae.esya.api.cardinit.GemCVC.GemPersoObject;
import tr.gov.norverix.uekae.esya.api.cardinit.GemCVC.SMObjectContainer;

/**
 * AKIS kart cvc islemleri icin gereken bilgiler.
 * 
 *
 */
public class CardCvcData {

	/**
	 * Karta yuklenecek SM destekli cvc objelerinin aciklamalari.
	 */
	private SMObjectContainer smObjectContainer = null;
	
	
	/**
	 * Gemplus karta yazilacak perso objesi.
	 */
	private GemPersoObject gemPersoObject = null;
	
	
	public SMObjectContainer getSmObjectContainer() {
		return smObjectContainer;
	}
	
	public void setSmObjectContainer(SMObjectContainer smObjectContainer) {
		this.smObjectContainer = smObjectContainer;
	}
	
	public GemPersoObject getGemPersoObject() {
		return gemPersoObject;
	}
	
	public void setGemPersoObject(GemPersoObject gemPersoObject) {
		this.gemPersoObject = gemPersoObject;
	}
}
