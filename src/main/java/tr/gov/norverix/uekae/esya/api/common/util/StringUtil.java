package tr.gov.norverix.uekae.esya.api.common.util;

/**
 * Conversions between byte arrays and their hexadecimal text.
 */
public class StringUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private StringUtil() {
    }

    /**
     * Hexadecimal text of the bytes, two upper case digits a byte.
     */
    public static String toHexString(byte[] aBytes) {
        if (aBytes == null) {
            return null;
        }
        char[] out = new char[aBytes.length * 2];
        for (int i = 0; i < aBytes.length; i++) {
            out[2 * i] = HEX[(aBytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[aBytes[i] & 0xF];
        }
        return new String(out);
    }

    /**
     * Same as {@link #toHexString(byte[])}.
     */
    public static String toString(byte[] aBytes) {
        return toHexString(aBytes);
    }

    /**
     * Bytes of a hexadecimal text; white space is skipped, an odd digit count gets a leading zero.
     */
    public static byte[] toByteArray(String aHex) {
        String hex = aHex.replaceAll("\\s", "");
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException(aHex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
