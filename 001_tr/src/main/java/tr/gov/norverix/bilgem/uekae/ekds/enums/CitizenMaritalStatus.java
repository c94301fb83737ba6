package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * Kart üzerinde kayıtlı medeni durumların sabit değerleri.
 * MARITAL_NOT_INITIALIZED = Medeni durum kayıtlı değil.
 * MARITAL_SINGLE = Medeni durum bekar
 * MARITAL_MARRIED = Medeni durum evli.
 * MARITAL_WIDOWED = Medeni durum dul.
 * MARITAL_DIVORCED = Medeni durum boşanmış.
 * MARITAL_CANCELLED = Medeni durum iptal edilmiş.
 * MARITAL_ANNULMENT = Medeni durum ilişiği kesilmiş.
 */
public class CitizenMaritalStatus {
        /**
         * Zero means nothing is recorded on the card, so a zero-filled field reads as not
         * initialized rather than as any marital status.
         */
        public static final int MARITAL_NOT_INITIALIZED = 0;
        public static final int MARITAL_SINGLE = 1;
        public static final int MARITAL_MARRIED = 2;
        public static final int MARITAL_WIDOWED = 3;
        public static final int MARITAL_DIVORCED = 4;
        public static final int MARITAL_CANCELLED = 5;
        public static final int MARITAL_ANNULMENT = 6;
}
