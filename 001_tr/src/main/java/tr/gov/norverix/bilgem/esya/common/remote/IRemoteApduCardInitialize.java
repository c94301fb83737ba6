/*
 * Declares two card setup operations that report failure through ESYAException. One takes the
 * vendor, card name, package list, template version, raw data and reader name. The other is
 * CVC-based and takes a label, an SMObjectContainer and a GemPersoObject.
 */
package tr.gov.norverix.bilgem.esya.common.remote;

import tr.gov.norverix.uekae.esya.api.cardinit.GemCVC.GemPersoObject;
import tr.gov.norverix.uekae.esya.api.cardinit.GemCVC.SMObjectContainer;
import tr.gov.norverix.uekae.esya.api.cardinit.util.KartSablonVersiyonu;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public interface IRemoteApduCardInitialize {

    void cardInitialize(String cardVendor, String cardName, String packageList, KartSablonVersiyonu kartSablonVersiyonu, byte[] aData, String readerName) throws ESYAException;

    void cvcCardInitialize(String cardVendor, String cardName, String label, SMObjectContainer smObjectContainer, GemPersoObject gemPersoObject) throws ESYAException;

}
