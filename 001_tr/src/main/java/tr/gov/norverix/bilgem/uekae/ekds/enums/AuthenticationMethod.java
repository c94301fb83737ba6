/*
 * Names the certificate-based authentication methods, each tied to a fixed integer code that
 * getAuthenticationMethod turns back into a constant.
 */
package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * EKDS üzerinden gerçekleşecek doğrulama şekillerini belirleyen numaralandırıcı
 */
public enum AuthenticationMethod {
        CERTIFICATE(3),
        CERTIFICATE_PHOTO(4),
        CERTIFICATE_BIO(5),
        CERTIFICATE_BIO_PHOTO(6),
        CERTIFICATE_PIN(8),
        CERTIFICATE_PIN_PHOTO(9),
        CERTIFICATE_PIN_BIO(10),
        CERTIFICATE_PIN_BIO_PHOTO(11);

        private int code;
        AuthenticationMethod(int c){
            this.code = c;
        }
        public int getCode()
        {
            return code;
        }
    /**
     * Scans values() in declaration order and returns the constant whose code equals the argument;
     * codes outside 3–6 and 8–11, such as 7, yield null, so callers must check.
     */
    public static AuthenticationMethod getAuthenticationMethod(int code){
        for(AuthenticationMethod authenticationMethod : AuthenticationMethod.values()){
            if(authenticationMethod.getCode() == code){
                return authenticationMethod;
            }
        }
        return null;
    }
}
