/*
 * Holds one interned constant, produced when the class loads by passing a masked literal through
 * decode.
 */
package tr.gov.norverix.bilgem.esya.common.authentication;

public class AuthenticationUtils {
    /**
     * Computed once during static initialisation. intern returns the canonical pooled instance of
     * the decoded string.
     */
    public static final String SPRING_SECURITY_DEFAULT_PASSWORD = decode("").intern();

    // Reverses the XOR masking applied to the stored literal
    private static String decode(String masked) {
        // Works on a char copy of the input, so the output always has the same length as the
        // input.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // Each character is XORed with one of seven masks chosen by its index modulo 7, so
            // index 7 reuses the index-0 mask. Because XOR is its own inverse, running the same
            // routine twice gives back the starting text.
            switch (i % 7) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 42;
                    break;
                case 2:
                    mask = 4;
                    break;
                case 3:
                    mask = 82;
                    break;
                case 4:
                    mask = 26;
                    break;
                case 5:
                    mask = 20;
                    break;
                default:
                    mask = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars);
    }
}
