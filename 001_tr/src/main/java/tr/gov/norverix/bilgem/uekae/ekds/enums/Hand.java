package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * Kişinin parmaklarının elini belirten numaralandırıcı
 * EKDS_HAND_TYPE_UNKNOWN = Parmak hangi el olduğu bilinmiyor.
 * EKDS_HAND_TYPE_RIGHT = Sağ el.
 * EKDS_HAND_TYPE_LEFT = Sol el.
 */

public enum Hand {
        UNKNOWN_HAND((byte) 0),
        RIGHT((byte) 1),
        LEFT((byte) 2);

        private byte code;
        Hand(byte c){
            this.code = c;
        }

        public byte getCode()
        {
            return code;
        }

        /**
         * The int argument is compared with the widened byte code. Only 0 to 2 match; any other
         * value returns null, not UNKNOWN_HAND.
         */
        public static Hand getHand(int code){
            for(Hand hand : Hand.values()){
                if(hand.getCode() == code){
                    return hand;
                }
            }
            return null;
        }
    }
