package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * EKDS üzerinden gerçekleşecek kimlik doğrulama işleminin ne şekilde yapılacağını belli eden numaralandırıcı.
 * EKDS_AUTH_METHOD_USE = Kimlik Doğrulama method'una göre
 * EKDS_AUTH_USE_KDPS = Vatandaşın parmak ve yüz verilerinin karttaki veriler ile karşılaştırılması
 * EKDS_AUTH_DEFAULT = Anlaşma amacıyla hiçbir şey yapılmayacak
 */
public enum AuthenticationType {
        /**
         * The codes match declaration order, 0 to 2. A duplicate code would make the lookup return
         * the constant declared first.
         */
        AUTHENTICATION_WITH_METHOD(0),
        AUTHENTICATION_WITH_KDPS(1),
        AUTHENTICATION_WITH_DEFAULT(2);
        private int code;
        AuthenticationType(int c){
            this.code = c;
        }

        public int getCode()
        {
            return code;
        }

        /**
         * Returns null for any code outside 0 to 2 rather than throwing.
         */
        public static AuthenticationType getAuthenticationType(int code) {
            for(AuthenticationType authenticationType: AuthenticationType.values()){
                if(authenticationType.getCode() == code){
                    return authenticationType;
                }
            }
            return null;
        }
}
