package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * EKDS üzerinden gerçekleşecek doğrulama işlemlerinde, kullanılabilecek biyometrik değerleri belirleyen numaralandırıcı
 * FINGER_PRINT = Parmak izi biyometri tipi.
 * FINGER_VEIN = Parmak damarı biyometri tipi.
 */
public enum BiometricType {
    FINGER_PRINT(0),
    FINGER_VEIN(1);

    private int code;

    BiometricType(int c){
        this.code = c;
    }

    public int getCode(){
        return code;
    }

    /**
     * Returns null for any code other than 0 or 1, so callers passing raw codes must handle null.
     */
    public static BiometricType getBiometricType(int code){
        for(BiometricType biometricType : BiometricType.values()){
            if(biometricType.getCode() == code){
                return biometricType;
            }
        }
        return null;
    }
}
