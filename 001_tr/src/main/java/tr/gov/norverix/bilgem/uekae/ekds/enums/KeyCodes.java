package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * EKDS üzerinden gerçekleşecek tuşlarla yapılan etkileşimlerde kullanılan sabiteler.
 * NUM_0_KEY = Sıfır tuşu basıldı.
 * NUM_1_KEY = Bir tuşu basıldı.
 * NUM_2_KEY = İki tuşu basıldı.
 * NUM_3_KEY = Üç tuşu basıldı.
 * NUM_4_KEY = Dört tuşu basıldı.
 * NUM_5_KEY = Beş tuşu basıldı.
 * NUM_6_KEY = Altı tuşu basıldı.
 * NUM_7_KEY = Yedi tuşu basıldı.
 * NUM_8_KEY = Sekiz tuşu basıldı.
 * NUM_9_KEY = Dokuz tuşu basıldı.
 * F1_KEY = F1 tuşu basıldı.
 * F2_KEY = F2 tuşu basıldı.
 * F3_KEY = F3 tuşu basıldı.
 * F4_KEY = F4 tuşu basıldı.
 * CANCEL_KEY = Geri tuşu basıldı.
 * OK_KEY = Tamam tuşu basıldı.
 * PASS_KEY = Atla tuşu basıldı.
 */
    public class KeyCodes {
        /**
         * For digit keys the code equals the digit, e.g. NUM_7_KEY is 7, so code <= 9 separates
         * digit keys from function and control keys.
         */
        public static final int   NUM_0_KEY = 0;
        public static final int   NUM_1_KEY = 1;
        public static final int   NUM_2_KEY = 2;
        public static final int   NUM_3_KEY = 3;
        public static final int   NUM_4_KEY = 4;
        public static final int   NUM_5_KEY = 5;
        public static final int   NUM_6_KEY = 6;
        public static final int   NUM_7_KEY = 7;
        public static final int   NUM_8_KEY = 8;
        public static final int   NUM_9_KEY = 9;
        /**
         * The function and control keys follow at 10 to 16 with no gaps.
         */
        public static final int   F1_KEY = 10;
        public static final int   F2_KEY = 11;
        public static final int   F3_KEY = 12;
        public static final int   F4_KEY = 13;
        public static final int   CANCEL_KEY = 14;
        public static final int   OK_KEY = 15;
        public static final int   PASS_KEY = 16;
}
