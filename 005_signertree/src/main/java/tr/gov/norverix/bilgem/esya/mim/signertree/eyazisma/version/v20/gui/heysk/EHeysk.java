/*
 * Wraps a CTHEYSK value for display, building a label from its code and name, and keeps one static
 * enabled flag shared by all instances through the static accessors.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.heysk;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTHEYSK;

public class EHeysk {
    CTHEYSK heysk;
    
    private static boolean enabled;
    
    static {
        if (isEnabled())
            setEnabled(true);
    }

    
    public CTHEYSK getHeysk() {
        return heysk;
    }

    public EHeysk(CTHEYSK heysk) {
        this.heysk = heysk;
    }
    
    @Override
    public String toString() {
        // The code goes first in parentheses, then a space and the name. For example, code 12 and
        // name X give "(12) X", an empty code gives " X", and a null heysk gives an empty string.
        String res = "";
        if(this.heysk != null) {
            String item = String.valueOf(this.heysk.getKod());
            if(item != null)
                if(!item.isEmpty())
                    res = "(" + item +")";
            item = this.heysk.getAd();
            if(item != null)
                res += " " + item;
        }
            
        return res;
    }

    public static void setEnabled(boolean enabled) {
        EHeysk.enabled = enabled;
    }
    
    public static boolean isEnabled() {
        return enabled;
    }
    
    public static boolean isDisabled() {
        // Returns the negation of isEnabled.
        return isEnabled() ? false : true;
    }

    
    
    
}
