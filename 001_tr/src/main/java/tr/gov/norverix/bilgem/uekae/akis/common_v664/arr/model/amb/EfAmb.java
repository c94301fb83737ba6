/*
 * Maps the bit positions 1 to 7 to AccessMode values of type EF, through a lookup in the nested
 * enum.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.amb;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.AccessMode;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.CardObjectType;

public class EfAmb extends Amb
{
    
    public enum EfAccessMode
    {
        BIT_EF_READ(1), 
        BIT_EF_UPDATE_ERASE(2), 
        BIT_EF_APPEND(3), 
        BIT_EF_DEACTIVATE(4), 
        BIT_EF_ACTIVATE(5), 
        BIT_EF_TERMINATE(6), 
        BIT_EF_DELETE(7);

        int bitPos;

        EfAccessMode(int bitLoc)
        {
            this.bitPos = bitLoc;
        }

        /**
         * Each match builds a new AccessMode of type EF with that position. A position outside 1
         * to 7, such as 8, returns null.
         */
        public static AccessMode get(int bitPos)
        {
            for (EfAccessMode eam : values())
                if (bitPos == eam.bitPos)
                {
                    return new AccessMode(CardObjectType.EF, eam.bitPos);
                }

            return null;
        }

        /**
         * Returns the stored position, for example 1 for BIT_EF_READ.
         */
        public int getBitPosition()
        {
            return bitPos;
        }
    }

    @Override
    public AccessMode getMode(int bitLoc)
    {
        return EfAccessMode.get(bitLoc);
    }

}
