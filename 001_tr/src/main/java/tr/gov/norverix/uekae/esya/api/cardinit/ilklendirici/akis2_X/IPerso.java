/*
 * Declares personalization operations for a card: writing the PKCS#15 ARR and two personalize
 * overloads that receive a private key as raw bytes.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.akis2_X;

import javax.smartcardio.CardException;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.model.AkisDataModelException;
import tr.gov.norverix.uekae.esya.api.cardinit.GemCVC.GemPersoObject;
import tr.gov.norverix.uekae.esya.api.cardinit.GemCVC.SMObjectContainer;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

import norverix.akis.cif.akisExceptions.UnsupportedVersionException;

public interface IPerso {

	public void personalize(byte[] privateKey) throws ESYAException, CardException;
	public void writePKCS15Arr() throws CardException, AkisDataModelException, UnsupportedVersionException;

    /**
     * This overload also takes a GemPersoObject and an SMObjectContainer alongside the key bytes.
     */
    public void personalize(GemPersoObject o, SMObjectContainer container, byte[] privateKey) throws ESYAException, CardException;
}
