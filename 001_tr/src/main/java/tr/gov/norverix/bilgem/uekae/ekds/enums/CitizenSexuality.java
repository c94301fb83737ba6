package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * Kart üzerinde saklanan cinsiyetlerin sabit değerleri
 * SEX_NOT_INITIALIZED = Cinsiyet kayıtlı değil.
 * SEX_FEMALE = Cinsiyet kadın.
 * SEX_MALE = Cinsiyet erkek.
 */
public class CitizenSexuality {
        /**
         * Zero means not recorded, so a zero-filled field reads as unknown, not as female.
         */
        public static final int SEX_NOT_INITIALIZED = 0;
        public static final int SEX_FEMALE = 1;
        public static final int SEX_MALE = 2;
}
