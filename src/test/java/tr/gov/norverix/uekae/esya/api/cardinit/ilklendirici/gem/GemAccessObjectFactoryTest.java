/*
 * Encodes an access-mode object and a command-header object with GemAccessObjectFactory and
 * compares them with their expected tag, length and value bytes.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.gem;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;

/** The access-rule data objects of a Gem card as the factory encodes them. */
class GemAccessObjectFactoryTest {

    @Test
    void accessModeAndCommandHeaderObjectsAreTagLengthValue() throws Exception {
        Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer();
        GemAccessObjectFactory.createAMDO(0x03).encode(buffer, true);
        assertArrayEquals(new byte[] {(byte) 0x80, 0x01, 0x03}, buffer.getMsgCopy());

        // createCHDO returns the bytes directly: the tag passed in, a length of 2, then the two
        // value bytes.
        assertArrayEquals(new byte[] {(byte) 0x84, 0x02, 0x00, (byte) 0xA4},
                GemAccessObjectFactory.createCHDO((byte) 0x84, new byte[] {0x00, (byte) 0xA4}));
    }
}
