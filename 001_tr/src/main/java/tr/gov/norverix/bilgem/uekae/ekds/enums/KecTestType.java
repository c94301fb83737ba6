package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * EKDS üzerinden gerçekleşecek test işlemlerinin çeşitlerinin belirtildiği numaralandırıcı
 * EKDS_TEST_FINGER_PRINT_EASY = Basit parmak izi testi gerçekleştirildi.
 * EKDS_TEST_FINGER_PRINT_ENHANCED = Gelişmiş parmak izi testi gerçekleştirildi.
 * EKDS_TEST_FINGER_VEIN = Parmak damarı testi gerçekleştirildi.
 * EKDS_TEST_KEYPAD = Tuş takımı testi gerçekleştirildi.
 * EKDS_TEST_LCD = LCD ekran testi gerçekleştirildi.
 * EKDS_TEST_LED = LED led testi gerçekleştirildi.
 */
public enum KecTestType {
        /**
         * The codes are set explicitly, so reordering the constants does not change what getCode
         * returns.
         */
        FINGER_PRINT_EASY(0),
        FINGER_PRINT_ENHANCED(1),
        FINGER_VEIN(2),
        KEYPAD(3),
        LCD(4),
        LED(5);

        private int code;
        KecTestType(int c){
            this.code = c;
        }

        public int getCode()
        {
            return code;
        }

        /**
         * Returns null for any code outside 0 to 5, so an unrecognised test code must be handled
         * by the caller.
         */
        public static KecTestType getKecTestType(int code) {
            for(KecTestType kecTestType : KecTestType.values()){
                if(kecTestType.getCode() == code){
                    return kecTestType;
                }
            }
            return null;
        }
}
