/*
 * Holds the data for one card-reader slot: its name, slot number, card type, an optional card
 * handle and the certificates read from it. The certificate list starts empty and grows through
 * addCertInfo. toString gives just the reader name.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.CardType;

public class ReaderInfo {
    
    String readerName;
    long slotNo;
    CardType cardType;
    List<CertInfo> certInfoList;
    /**
     * Stays null until setBasicSmartCard is called.
     */
    EBasicSmartCard basicSmartCard;

    /**
     * Returns the list field itself, so changes made by callers affect this object.
     */
    public List<CertInfo> getmCertInfoList() {
        return certInfoList;
    }
    /**
     * Starts false and changes only through setLoaded.
     */
    boolean loaded = false;
    
    ReaderInfo(String iReaderName, long iSlotNo, CardType ct){
        readerName = iReaderName;
        slotNo = iSlotNo;
        cardType = ct;
        certInfoList = new ArrayList<CertInfo>();
    }

    public String getmReaderName() {
        return readerName;
    }

    public long getmSlotNo() {
        return slotNo;
    }

    
    public EBasicSmartCard getBasicSmartCard() {
        return basicSmartCard;
    }

    public void setBasicSmartCard(EBasicSmartCard basicSmartCard) {
        this.basicSmartCard = basicSmartCard;
    }

    
    public boolean ismIsLoaded() {
        return loaded;
    }

    public CardType getmCardType() {
        return cardType;
    }

    

    
    @Override
    public String toString() {
        return readerName;
    }
    
    public void setLoaded(boolean iLoaded){
        loaded = iLoaded;
        
    }
    
    void addCertInfo(CertInfo iCertInfo){
        certInfoList.add(iCertInfo);
    }
}
