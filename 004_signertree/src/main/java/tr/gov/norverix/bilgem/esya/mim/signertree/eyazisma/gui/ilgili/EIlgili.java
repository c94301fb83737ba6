/*
 * Holds an e-Yazisma party as one of three kinds: real person, legal entity or institution. It can
 * be built from a CTIlgili and converted back. Every method checks the fields in the same priority
 * order: gercekSahis, then tuzelSahis, then kurumKurulus.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ilgili;

import urn.dpt.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.dpt.eyazisma.schema.xsd.tipler.CTIlgili;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKisi;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.dpt.eyazisma.schema.xsd.tipler.CTTuzelSahis;

public class EIlgili {

    CTGercekSahis gercekSahis;
    CTTuzelSahis tuzelSahis;
    CTKurumKurulus kurumKurulus;
   
    /**
     * Static, so its value is shared by all instances. When it is 0, convertToCTIlgili keeps only
     * the first set field.
     */
    public static int convertMode;
    
    public EIlgiliTuru getIlgiliTuru() {

        // If more than one field is set, the first in priority order decides the type. With none
        // set the result is null.
        if (gercekSahis != null) {
            return EIlgiliTuru.GERCEK_SAHIS;
        }
        if (tuzelSahis != null) {
            return EIlgiliTuru.TUZEL_SAHIS;
        }
        if (kurumKurulus != null) {
            return EIlgiliTuru.KURUM_KURULUS;
        }

        return null;
    }

    public CTGercekSahis getGercekSahis() {
        return gercekSahis;
    }

    public void setGercekSahis(CTGercekSahis gercekSahis) {
        this.gercekSahis = gercekSahis;
    }

    public CTTuzelSahis getTuzelSahis() {
        return tuzelSahis;
    }

    public void setTuzelSahis(CTTuzelSahis tuzelSahis) {
        this.tuzelSahis = tuzelSahis;
    }

    public CTKurumKurulus getKurumKurulus() {
        return kurumKurulus;
    }

    public void setKurumKurulus(CTKurumKurulus kurumKurulus) {
        this.kurumKurulus = kurumKurulus;
    }

    /**
     * Copies the three references from ilgiliObj. A null argument throws NullPointerException.
     */
    public EIlgili(CTIlgili ilgiliObj) {
        this.gercekSahis = ilgiliObj.getGercekSahis();
        this.tuzelSahis = ilgiliObj.getTuzelSahis();
        this.kurumKurulus = ilgiliObj.getKurumKurulus();
    }

    public EIlgili() {
    }

    public CTIlgili convertToCTIlgili() {

        // Read once into a local, so the whole conversion uses one consistent mode.
        int mode = convertMode;
              
        CTIlgili retVal = new CTIlgili();

        if (gercekSahis != null) {
            retVal.setGercekSahis(gercekSahis);
            
            
            // Example: gercekSahis and kurumKurulus are both set. With mode 0 only gercekSahis is
            // copied. With mode 1 both are copied.
            if (mode == 0) {
                return retVal;
            }
        }
        if (tuzelSahis != null) {
            retVal.setTuzelSahis(tuzelSahis);
            if (mode == 0) {
                return retVal;
            }
        }
        if (kurumKurulus != null) {
            retVal.setKurumKurulus(kurumKurulus);
        }
        
        
        return retVal;
    }

    @Override
    public String toString() {
        if (gercekSahis != null) {
            CTKisi kisi = gercekSahis.getKisi();
            // Gives first name, a space, then surname. This assumes the person, name and surname
            // objects are non-null.
            return kisi.getIlkAdi().getValue() + " " + kisi.getSoyadi().getValue();
        }
        if (tuzelSahis != null) {
            return tuzelSahis.getAdi().getValue();
        }
        if (kurumKurulus != null) {
            return kurumKurulus.getAdi().getValue();
        }

        // Empty text when no field is set.
        return "";

    }
}
