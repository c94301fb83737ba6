/*
 * Maps the bit positions 1 to 7 to AccessMode values of type KEY, through a lookup in the nested
 * enum.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.amb;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.AccessMode;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.CardObjectType;

public class KeyAmb extends Amb
{
    
    public enum KeyAccessMode
    {
        BIT_KEY_GET_DATA(1), 
        BIT_KEY_PUT_DATA(2), 
        BIT_KEY_EXT_AUTH_CDS(3), 
        BIT_KEY_GEN_KEY(4), 
        BIT_KEY_PSO_DEC(5), 
        BIT_KEY_DEV_AUTH(6), 
        BIT_KEY_PSO_VC_CDS(7);

        int bitLoc;

        KeyAccessMode(int bitLoc)
        {
            this.bitLoc = bitLoc;
        }

        /**
         * Searches the seven constants one by one, and each match builds a new AccessMode. A
         * position outside 1 to 7, such as 0, returns null.
         */
        public static AccessMode get(int bitLoc)
        {
            for (KeyAccessMode kam : values())
                if (bitLoc == kam.bitLoc)
                {
                    return new AccessMode(CardObjectType.KEY, kam.bitLoc);
                }
            
            return null;
        }
    }

    @Override
    public AccessMode getMode(int bitLoc)
    {
        return KeyAccessMode.get(bitLoc);
    }

}
