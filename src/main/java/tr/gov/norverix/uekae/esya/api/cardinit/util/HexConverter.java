/*
 * Static helpers that turn bytes and ints into uppercase hex text and parse hex text back into
 * bytes.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.util;

/**
 * Hexadecimal text of bytes and ints, as the card initialisation writes APDUs in its messages.
 */
public class HexConverter {

    public static boolean countingEnabled;

    public static String byteToHexString(byte b) {
        // Masking with 0xFF keeps negative bytes to two digits: (byte) -1 gives "FF", not
        // "FFFFFFFF".
        return String.format("%02X", b & 0xFF);
    }

    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes)
            s.append(byteToHexString(b));
        return s.toString();
    }

    public static String byteArrayToHexString(int[] bytes) {
        StringBuilder s = new StringBuilder();
        for (int b : bytes)
            s.append(byteToHexString((byte) b));
        return s.toString();
    }

    public static String intToHexString(int value) {
        // There is no padding: 10 gives "A", while a negative value gives all eight digits of its
        // two's complement.
        return Integer.toHexString(value).toUpperCase();
    }

    public static byte[] hexStringToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }
}
