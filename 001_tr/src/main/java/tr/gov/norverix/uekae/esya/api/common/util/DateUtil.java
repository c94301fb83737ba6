/*
 * Formats dates as text through one shared SimpleDateFormat whose pattern is restored by decode
 * when the class loads.
 */
package tr.gov.norverix.uekae.esya.api.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static SimpleDateFormat dayMonthYear24hoursFormatter = new SimpleDateFormat(decode(""));

    /**
     * Synchronized because SimpleDateFormat keeps internal state while formatting, so concurrent
     * calls through this method take turns on the shared formatter; a null aDate throws
     * NullPointerException.
     */
    public static synchronized String formatDateByDayMonthYear24hours(Date aDate) {
        // Passes the epoch milliseconds, which format(Object) accepts as a Number.
        return dayMonthYear24hoursFormatter.format(aDate.getTime());
    }

    /**
     * Restores an encoded string literal by XOR-ing each char with a repeating key
     */
    private static String decode(String encoded) {
        // XOR with the same key restores the input, so one routine both encodes and decodes.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every seven positions, so index 8 uses the key for position 1.
            switch (i % 7) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 55;
                    break;
                case 4:
                    key = 49;
                    break;
                case 5:
                    key = 98;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the canonical pooled instance of the restored text.
        return new String(chars).intern();
    }
}
