package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * EKDS üzerinden gerçekleşecek olan bir kartla ilgili işlemlerdeki çıkabilecek sonuçlar
 * EKDS_CARD_MESSAGE_EJECTED = Kart cihazdan çıkartıldı.
 * EKDS_CARD_MESSAGE_INSERTED = Kart servis edilmek üzere cihaza sokuldu.
 * EKDS_CARD_MESSAGE_BLOCKED_CARD_INSERTED = Kartı çıkartılamayan bir kart sokuldu.
 */
public class CardOpTypes {
    /**
     * These are plain int constants, not an enum, so any int is accepted wherever they are
     * expected.
     */
    public static final int CARD_EJECTED = 0;
    public static final int CARD_INSERTED = 1;
    public static final int BLOCKED_CARD_INSERTED = 2;
}
