// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.util.Arrays;

/** BIT STRING: {@code numbits} bits, first bit in the high bit of {@code value[0]}. */
public class Asn1BitString extends Asn1Type {
    private static final long serialVersionUID = 1L;

    public int numbits;
    public byte[] value;

    public Asn1BitString() {
        value = new byte[0];
    }

    public Asn1BitString(int numbits, byte[] data) {
        this.numbits = numbits;
        this.value = data;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        byte[] content = decodeContent(buffer, explicit, implicitLength, 3);
        if (content.length == 0 || (content[0] & 0xFF) > 7 || (content.length == 1 && content[0] != 0)) {
            throw new Asn1InvalidLengthException(Asn1Exception.at(buffer, "invalid bit string"));
        }
        numbits = (content.length - 1) * 8 - content[0];
        value = Arrays.copyOfRange(content, 1, content.length);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int bytes = (numbits + 7) / 8;
        if (numbits < 0 || value == null || value.length < bytes) {
            throw new Asn1InvalidLengthException();
        }
        byte[] content = new byte[bytes + 1];
        content[0] = (byte) ((8 - numbits % 8) % 8);
        System.arraycopy(value, 0, content, 1, bytes);
        return encodeContent(buffer, explicit, content, 3);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Asn1BitString)) {
            return false;
        }
        Asn1BitString b = (Asn1BitString) o;
        int bytes = (numbits + 7) / 8;
        return b.numbits == numbits && Arrays.equals(value, 0, bytes, b.value, 0, bytes);
    }

    @Override
    public int hashCode() {
        return numbits * 31 + Arrays.hashCode(Arrays.copyOf(value, (numbits + 7) / 8));
    }

    /** The bits as 0/1 characters. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < numbits; i++) {
            sb.append((value[i / 8] >> (7 - i % 8) & 1) == 0 ? '0' : '1');
        }
        return sb.toString();
    }
}
