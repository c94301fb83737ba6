package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * EKDS üzerinden gerçekleşecek doğrulama işlemlerinde numaranın kaynağını belirlemek amacıyla kullanılan numaralandırıcı iki türlü kaynağı belirtmiştir.
 * APPLICATION = Numara servis gerçekleştiren bilgisayar tarafından üretilecek.
 * DEVICE = Numara KDS cihazı üzerinde oluşturulacak.
 * Bu numarayı oluşturmak ve saklamakta gerekli güvenlik hizmeti yerine getirilmelidir.
 */
public enum NonceSource {
        /**
         * Code 0 means the nonce comes from the serving computer and 1 means it is created on the
         * device.
         */
        APPLICATION(0),
        DEVICE(1);

        private int code;
        NonceSource(int c){
            this.code = c;
        }

        public int getCode()
        {
            return code;
        }

        /**
         * Returns null for any code other than 0 or 1, so callers must check before use.
         */
        public static NonceSource getNonceSource(int code)
        {
            for(NonceSource nonceSource : NonceSource.values()){
                if(nonceSource.getCode() == code){
                    return nonceSource;
                }
            }
            return null;
        }
}
