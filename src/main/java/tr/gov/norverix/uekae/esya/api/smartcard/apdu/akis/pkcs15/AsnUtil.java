package tr.gov.norverix.uekae.esya.api.smartcard.apdu.akis.pkcs15;

/**
 * The PKCS#15 directory files hold the elements of a SEQUENCE OF without its header; this gives
 * the header that makes them decodable again.
 */
class AsnUtil {

    static byte[] constructASNHeader(int length) {
        if (length < 0x80)
            return new byte[] {0x30, (byte) length};
        if (length < 0x100)
            return new byte[] {0x30, (byte) 0x81, (byte) length};
        return new byte[] {0x30, (byte) 0x82, (byte) (length >> 8), (byte) length};
    }
}
