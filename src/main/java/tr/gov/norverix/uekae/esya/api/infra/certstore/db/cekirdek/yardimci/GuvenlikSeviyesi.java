package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

/**
 * The trust level of a root certificate in the store; the values are those of the bundle's
 * KOKGuvenSeviyesi (kanuni, kurumsal, kisisel).
 */
public enum GuvenlikSeviyesi {
    LEGAL(1),
    ORGANIZATIONAL(2),
    PERSONAL(3);

    private final int value;

    GuvenlikSeviyesi(int aValue) {
        value = aValue;
    }

    public int getValue() {
        return value;
    }

    public static GuvenlikSeviyesi fromValue(int aValue) {
        for (GuvenlikSeviyesi level : values()) {
            if (level.value == aValue) {
                return level;
            }
        }
        throw new IllegalArgumentException("Unknown security level " + aValue);
    }
}
