/*
 * Fills four public String constants when the class loads: the static block calls unpack twice,
 * unpack slices length-prefixed chunks, and decode XORs each chunk with a repeating
 * seven-character key.
 */
package tr.gov.norverix.bilgem.esya.common.util;

public class DosyaOkuYaz {

    public static final String SERTIFIKA;
    public static final String LABELBAS;
    public static final String IMZABAS;
    public static final String SIFREBAS;

    static {
        String[] decoded = new String[4];
        // The returned count is the next free slot, so the second call appends its strings after
        // the first call's.
        int count = unpack("", 8, decoded, 0);
        unpack("", 5, decoded, count);
        // Slots don't follow field order: slot 1 feeds SERTIFIKA and slot 0 feeds LABELBAS.
        SERTIFIKA = decoded[1];
        LABELBAS = decoded[0];
        IMZABAS = decoded[2];
        SIFREBAS = decoded[3];
    }

    // Splits a packed literal into length-prefixed chunks and stores each decoded chunk into target
    private static int unpack(String packed, int firstLength, String[] target, int index) {
        int chunkLength = firstLength;
        // Starting at -1 makes the first increment land on 0, and each later increment skips the
        // length character. With firstLength 8, the chunk is 0–7, the length sits at 8 and the
        // next chunk starts at 9.
        int offset = -1;
        while (true) {
            offset++;
            target[index++] = decode(packed.substring(offset, offset + chunkLength));
            offset += chunkLength;
            if (offset >= packed.length()) {
                return index;
            }
            chunkLength = packed.charAt(offset);
        }
    }

    private static String decode(String chunk) {
        char[] chars = chunk.toCharArray();
        int position = 0;
        // The do-while runs its body before checking, so a chunk needs at least one character.
        do {
            char mask;
            switch (position % 7) {
                case 0:
                    mask = 'S';
                    break;
                case 1:
                    mask = 'v';
                    break;
                case 2:
                    mask = 't';
                    break;
                case 3:
                    mask = 'y';
                    break;
                case 4:
                    mask = '=';
                    break;
                case 5:
                    mask = 'F';
                    break;
                default:
                    mask = '!';
                    break;
            }
            chars[position] = (char) (chars[position] ^ mask);
            position++;
        } while (position < chars.length);
        return new String(chars).intern();
    }
}
