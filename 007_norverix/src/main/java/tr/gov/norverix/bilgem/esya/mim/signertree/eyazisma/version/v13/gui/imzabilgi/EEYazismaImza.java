/*
 * Wraps a CTImza signature record so it can be shown as text, with toString building the signer's
 * label from whichever ID and name fields are present. A static Bundle array is kept beside it,
 * and it holds three null slots once the class has loaded.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.imzabilgi;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

import urn.dpt.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.dpt.eyazisma.schema.xsd.tipler.CTImza;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKisi;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.NameType;

@SuppressWarnings(value={"deprecation"})
public class EEYazismaImza {
    CTImza imza;
    public CTImza getCtImza(){
        return imza;
    }

    public EEYazismaImza(CTImza ctImza){
        this.imza = ctImza;
    }

    @Override
    public String toString(){
        // Stays empty when there is no signer; otherwise, for example, TCKN "123", first name
        // "Ali" and surname "Kaya" give "(123) Ali Kaya", while with no TCKN the result starts
        // with a space, as in " Ali Kaya".
        String sonuc = "";
        CTGercekSahis imzalayan = imza.getImzalayan();
        if(imzalayan != null){
            CTKisi kisi1 = imzalayan.getKisi();
            String tckn1 = imzalayan.getTCKN();
            if(tckn1 != null && !tckn1.isEmpty())
                sonuc = "(" + tckn1 + ")";
            if(kisi1 != null){
                NameType ilkAd1 = kisi1.getIlkAdi();
                if(ilkAd1 != null)
                    sonuc += " " + ilkAd1.getValue();
                NameType ikinciAd1 = kisi1.getIkinciAdi();
                if(ikinciAd1 != null)
                    sonuc += " " + ikinciAd1.getValue();
                NameType soyadi1 = kisi1.getSoyadi();
                if(soyadi1 != null )
                    sonuc += " " + soyadi1.getValue();
            }
        }

        return sonuc;

    }

    private static Bundle[] bundles;

    public static void setBundles(Bundle[] bundles1) {
        bundles = bundles1;
    }

    public static Bundle[] getBundles() {
        return bundles;
    }

    static {
        // Runs once at class load, when the field is still null, so the three-slot array is always
        // in place before any caller's setBundles.
        if (getBundles() == null) {
            setBundles(new Bundle[3]);
        }
    }
}
