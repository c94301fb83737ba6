package norverix.akis.cif.dataStructures;

/**
 * Header of a security data object (a key or PIN) of an AKIS card: its reference, counters and
 * lengths, and the access rule that guards it.
 */
public class SDOHeader {

    private final byte sdoReference;
    private final byte[] name;
    private final int retryLimit;
    private final int usageLimit;
    private final int minLength;
    private final int maxLength;
    private final ARR arr;
    private final byte[] keyAlgorithm;
    private final byte[] proprietary;

    public SDOHeader(byte sdoReference, byte[] name, int retryLimit, int usageLimit, int minLength, int maxLength,
            ARR arr, byte[] keyAlgorithm, byte[] proprietary) {
        this.sdoReference = sdoReference;
        this.name = name;
        this.retryLimit = retryLimit;
        this.usageLimit = usageLimit;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.arr = arr;
        this.keyAlgorithm = keyAlgorithm;
        this.proprietary = proprietary;
    }
}
