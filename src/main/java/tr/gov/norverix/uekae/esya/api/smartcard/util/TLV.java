package tr.gov.norverix.uekae.esya.api.smartcard.util;

import java.io.ByteArrayOutputStream;

/**
 * BER tag-length-value encoding of card data objects.
 */
public class TLV {

    private TLV() {
    }

    /**
     * The tag, the length in BER form (short form up to 127, else 0x81/0x82/0x83 and the length
     * bytes) and the value.
     */
    public static byte[] makeTLV(byte tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = value.length;
        if (length > 127) {
            int bytes = length > 0xFFFF ? 3 : length > 0xFF ? 2 : 1;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write(length >>> (8 * i));
            }
        } else {
            out.write(length);
        }
        out.write(value, 0, length);
        return out.toByteArray();
    }
}
