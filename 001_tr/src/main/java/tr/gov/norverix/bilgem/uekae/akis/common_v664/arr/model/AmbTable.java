/*
 * Bit positions, numbered 1 to 8 from the lowest bit, in the access mode byte of each card object
 * kind: EF, DF, key and PIN. ArrResolver.search tests position p through the mask 1 << (p - 1), so
 * BIT_EF_APPEND (3) selects 0x04. The groups reuse the same positions with different meanings, so
 * a position is only read together with the object type.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

public interface AmbTable {

    //EF bit pos
    public static final int BIT_EF_READ = 1;
    public static final int BIT_EF_UPDATE_ERASE = 2;
    public static final int BIT_EF_APPEND = 3;
    public static final int BIT_EF_DEACTIVATE = 4;
    public static final int BIT_EF_ACTIVATE = 5;
    public static final int BIT_EF_TERMINATE = 6;
    public static final int BIT_EF_DELETE = 7;
    /**
     * Position 8 is mask 0x80, the sign bit of a byte; masking still works because the byte is
     * widened to int first.
     */
    public static final int BIT_EF_ZERO = 8;
    //DF bit pos
    public static final int BIT_DF_DELETE_CHILD = 1;
    public static final int BIT_DF_CREATE_EF = 2;
    public static final int BIT_DF_CREATE_DF = 3;
    public static final int BIT_DF_DEACTIVATE = 4;
    public static final int BIT_DF_ACTIVATE = 5;
    public static final int BIT_DF_TERMINATE = 6;
    public static final int BIT_DF_DELETE = 7;
    public static final int BIT_DF_ZERO = 8;

    //Key bit pos
    public static final int BIT_KEY_GET_DATA = 1;
    public static final int BIT_KEY_PUT_DATA = 2;
    public static final int BIT_KEY_EXT_AUTH_CDS = 3;
    public static final int BIT_KEY_INT_AUTH_CDS = 4;
    public static final int BIT_KEY_PSO_DEC = 5;
    public static final int BIT_KEY_DEV_AUTH = 6;
    public static final int BIT_KEY_PSO_VC_CDS = 7;
    public static final int BIT_KEY_ONE = 8;

    //PIN bit pos
    public static final int BIT_PIN_GET_DATA = 1;
    public static final int BIT_PIN_PUT_DATA = 2;
    public static final int BIT_PIN_MSE = 3;
    public static final int BIT_PIN_VERIFY = 4;
    public static final int BIT_PIN_CRD = 5;
    public static final int BIT_PIN_RRC = 6;
    public static final int BIT_PIN_RFU = 7;   //Reserved for future use
    public static final int BIT_PIN_ONE = 8;
}
