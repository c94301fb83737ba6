/*
 * Maps the bit positions 1 to 8 to AccessMode values of type PIN, through a lookup in the nested
 * enum.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.amb;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.AccessMode;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.CardObjectType;

public class PinAmb extends Amb
{
    
    public enum PinAccessMode
    {
        BIT_PIN_GET_DATA(1), 
        BIT_PIN_PUT_DATA(2), 
        BIT_PIN_RFU_1(3), 
        BIT_PIN_VERIFY(4), 
        BIT_PIN_CRD(5), 
        BIT_PIN_RRC(6), 
        BIT_PIN_RFU_2(7), 
        BIT_PIN_ONE(8);

        int bitLoc;

        PinAccessMode(int bitLoc)
        {
            this.bitLoc = bitLoc;
        }

        /**
         * The RFU positions 3 and 7 and position 8 also return a mode. Only values outside 1 to 8,
         * such as 0 or 9, return null.
         */
        public static AccessMode get(int bitLoc)
        {
            for (PinAccessMode pam : values())
                if (bitLoc == pam.bitLoc)
                {
                    return new AccessMode(CardObjectType.PIN, pam.bitLoc);
                }
            
            return null;
        }
    }

    @Override
    public AccessMode getMode(int bitLoc)
    {
        return PinAccessMode.get(bitLoc);
    }

}
