/*
 * Maps the bit positions 1 to 7 to AccessMode values of type DF, through a lookup in the nested
 * enum.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.amb;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.AccessMode;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.CardObjectType;

public class DfAmb extends Amb
{
    
    public enum DfAccessMode
    {
        BIT_DF_DELETE_CHILD(1), 
        BIT_DF_CREATE_EF(2), 
        BIT_DF_CREATE_DF(3), 
        BIT_DF_DEACTIVATE(4), 
        BIT_DF_ACTIVATE(5), 
        BIT_DF_TERMINATE(6), 
        BIT_DF_DELETE(7);

        int bitLoc;

        DfAccessMode(int bitLoc)
        {
            this.bitLoc = bitLoc;
        }

        /**
         * Searches the seven constants one by one, and each match builds a new AccessMode. A
         * position outside 1 to 7, such as 0 or 8, returns null.
         */
        public static AccessMode get(int bitLoc)
        {
            for (DfAccessMode dam : values())
                if (bitLoc == dam.bitLoc)
                {
                    return new AccessMode(CardObjectType.DF, dam.bitLoc);
                }
            
            return null;
        }
    }

    @Override
    public AccessMode getMode(int bitLoc)
    {
        return DfAccessMode.get(bitLoc);
    }

    
}
