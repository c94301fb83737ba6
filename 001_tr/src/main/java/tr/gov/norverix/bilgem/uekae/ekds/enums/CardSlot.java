package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * EKDS üzerinden gerçekleşecek kart işlemleri için, karta erişimi sağlayacak portun belirlendiği sabitler.
 * SERVED = Servis edilen portumuz.
 * ATTENDING = İlgilenilen portumuz.
 */
public enum CardSlot {
        SERVED((byte) 0),
        ATTENDING((byte) 1);
        private byte code;
        CardSlot(byte c){
            this.code = c;
        }

        public byte getCode()
        {
            return code;
        }

        /**
         * Takes an int, but the codes are bytes, and the comparison widens the byte. Only 0 and 1
         * match; anything else returns null.
         */
        public static CardSlot getCardSlot(int code){
            for(CardSlot cardSlot : CardSlot.values()){
                if(cardSlot.getCode() == code){
                    return cardSlot;
                }
            }
            return null;
        }
}
