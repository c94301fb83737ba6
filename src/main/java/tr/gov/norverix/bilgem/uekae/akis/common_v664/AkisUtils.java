package tr.gov.norverix.bilgem.uekae.akis.common_v664;

/**
 * Byte array helpers of the AKIS data model.
 */
public class AkisUtils {

    private AkisUtils() {
    }

    /**
     * Returns a new array holding base followed by data. Either may be null: callers start an
     * accumulation with a null base, and a null data leaves base as it is.
     */
    public static byte[] appendByteArray(byte[] data, byte[] base) {
        if (data == null) {
            return base;
        }
        if (base == null) {
            return data.clone();
        }
        byte[] joined = new byte[base.length + data.length];
        System.arraycopy(base, 0, joined, 0, base.length);
        System.arraycopy(data, 0, joined, base.length, data.length);
        return joined;
    }
}
