/*
 * Builds a certificate body and its header wrapper byte by byte with a small tag-length-value
 * encoder. It then checks that ENonSelfDescCVCwithHeader unwraps the body, that the body yields
 * its authority reference, and that ESignatureAndPukRemainder re-encodes the signature and
 * remainder elements exactly as they were built. A second input without the remainder element
 * checks that the remainder comes back null and that the re-encoding then holds the signature
 * element alone.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** A non-self-descriptive CVC read through the wrapper gives the data a card verifies it with. */
class ENonSelfDescCVCwithHeaderTest {

    private static final byte[] SIGNATURE = filled(128, 0x11);
    private static final byte[] REMAINDER = filled(20, 0x22);
    private static final byte[] CAR = {'T', 'R', 'C', 'A', '0', '0', '0', '1'};

    @Test
    void certificateGivesSignatureRemainderAndAuthority() throws Exception {
        // The body is tag 0x7F21 holding three elements: a 132-byte signature element, a 23-byte
        // remainder element and a 10-byte authority element, so its length is 165, written as 0x81
        // 0xA5.
        byte[] cvc = tlv(0x7F21, concat(tlv(0x5F37, SIGNATURE), tlv(0x5F38, REMAINDER), tlv(0x42, CAR)));
        byte[] withHeader = tlv(0x7F22, concat(cvc, tlv(0x4D, new byte[] {1, 2, 3})));

        ENonSelfDescCVC body = new ENonSelfDescCVCwithHeader(withHeader).getNonSelfDescCVC();
        assertArrayEquals(CAR, body.getCar());
        byte[] forCard = new ESignatureAndPukRemainder(body.getSignature(), body.getPuKRemainder()).getEncoded();
        assertArrayEquals(concat(tlv(0x5F37, SIGNATURE), tlv(0x5F38, REMAINDER)), forCard);

        byte[] noRemainder = tlv(0x7F22, concat(tlv(0x7F21, concat(tlv(0x5F37, SIGNATURE), tlv(0x42, CAR))),
                tlv(0x4D, new byte[] {1})));
        ENonSelfDescCVC short1 = new ENonSelfDescCVCwithHeader(noRemainder).getNonSelfDescCVC();
        assertNull(short1.getPuKRemainder());
        assertArrayEquals(tlv(0x5F37, SIGNATURE),
                new ESignatureAndPukRemainder(short1.getSignature(), short1.getPuKRemainder()).getEncoded());
    }

    /**
     * Encodes one element. A tag above 0xFF takes two bytes, high byte first. The length takes one
     * byte below 128, 0x81 plus one byte below 256, and 0x82 plus two bytes beyond that; for
     * example, a 128-byte value gets 0x81 0x80.
     */
    private static byte[] tlv(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (tag > 0xFF) {
            out.write(tag >> 8);
        }
        out.write(tag & 0xFF);
        if (value.length < 128) {
            out.write(value.length);
        } else if (value.length < 256) {
            out.write(0x81);
            out.write(value.length);
        } else {
            out.write(0x82);
            out.write(value.length >> 8);
            out.write(value.length & 0xFF);
        }
        out.writeBytes(value);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] filled(int length, int value) {
        byte[] b = new byte[length];
        Arrays.fill(b, (byte) value);
        return b;
    }
}
