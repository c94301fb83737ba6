package tr.gov.norverix.uekae.esya.api.common.util;

/**
 * Byte array helpers.
 */
public class UtilBytes {

    private UtilBytes() {
    }

    /**
     * The first array followed by all the others, in order.
     */
    public static byte[] concatAll(byte[] aFirst, byte[]... aRest) {
        int length = aFirst.length;
        for (byte[] b : aRest) {
            length += b.length;
        }
        byte[] out = new byte[length];
        System.arraycopy(aFirst, 0, out, 0, aFirst.length);
        int pos = aFirst.length;
        for (byte[] b : aRest) {
            System.arraycopy(b, 0, out, pos, b.length);
            pos += b.length;
        }
        return out;
    }
}
