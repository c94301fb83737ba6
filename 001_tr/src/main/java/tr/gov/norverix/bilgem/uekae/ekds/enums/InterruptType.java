package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * EKDS üzerinden gerçekleşecek alınabilecek kesme çeşitlerini belirten numaralandırıcı
 * ALL_INTERRUPT = tüm kesme isteklerini alır.
 * CARD_OPERATION = kartla yapılan işlemi alır.
 * KEYPAD_OPERATION = tuş takımıyla yapılan işlemi alır.
 * INTERFACE_OPERATION = Arayüzle yapılan işlemleri alır.
 */
public enum InterruptType {
    /**
     * ALL_INTERRUPT uses -1, so it stays apart from the specific operation codes, which start at
     * 0.
     */
    ALL_INTERRUPT(-1),
    CARD_OPERATION(0),
    KEYPAD_OPERATION(1),
    INTERFACE_OPERATION(2);

    private int code;
    InterruptType(int c){
        this.code = c;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * Returns null for any code not listed here, including values below -1.
     */
    public static InterruptType getInterruptType(int code) {
        for (InterruptType interruptType : InterruptType.values()){
            if (interruptType.getCode() == code){
                return interruptType;
            }
        }
        return null;
    }
}
