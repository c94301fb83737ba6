package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * EKDS üzerinden gerçekleşecek doğrulama işlerinde kullanılan sabiteler.
 *
 * KART_DOGRULA : Karta erişim için kullanılır.
 * PIN_DOGRULA  : Karttaki şifrenin doğrulanması için kullanılır.
 * BIOMETRIC_DOGRULA : Kişinin biyometrik değerlerinin doğrulanması için kullanılır.
 *
 */
    public enum AssuranceLevel{
        KART_DOGRULA,
        PIN_DOGRULA,
        BIOMETRIC_DOGRULA

}
