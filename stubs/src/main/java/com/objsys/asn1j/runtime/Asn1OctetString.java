// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.util.Arrays;

/**
 * OCTET STRING. Comparable in unsigned byte order, which is what DER needs for sorting SET OF
 * elements: the generated SET OF encoders wrap each element's encoding in one, sort them and write
 * them back with {@code encode(buffer, false)}, which writes the bytes alone.
 */
public class Asn1OctetString extends Asn1Type implements Comparable<Asn1OctetString> {
    private static final long serialVersionUID = 1L;

    public byte[] value;

    public Asn1OctetString() {
        value = new byte[0];
    }

    public Asn1OctetString(byte[] value) {
        this.value = value;
    }

    public Asn1OctetString(byte[] data, int offset, int length) {
        value = Arrays.copyOfRange(data, offset, offset + length);
    }

    /** Parses ASN.1 value notation: {@code 'hex'H} or {@code 'bits'B}. */
    public Asn1OctetString(String text) throws Asn1ValueParseException {
        value = parse(text);
    }

    private static byte[] parse(String text) {
        String t = text == null ? "" : text.trim();
        if (t.length() < 3 || t.charAt(0) != '\'' || t.charAt(t.length() - 2) != '\'') {
            throw new Asn1ValueParseException("not an octet string value: " + text);
        }
        String digits = t.substring(1, t.length() - 2).replace(" ", "");
        char kind = Character.toUpperCase(t.charAt(t.length() - 1));
        int bitsPerDigit = kind == 'H' ? 4 : kind == 'B' ? 1 : 0;
        if (bitsPerDigit == 0) {
            throw new Asn1ValueParseException("not an octet string value: " + text);
        }
        byte[] out = new byte[(digits.length() * bitsPerDigit + 7) / 8];
        for (int i = 0; i < digits.length(); i++) {
            int d = Character.digit(digits.charAt(i), 1 << bitsPerDigit);
            if (d < 0) {
                throw new Asn1ValueParseException("not an octet string value: " + text);
            }
            int bit = i * bitsPerDigit;
            out[bit / 8] |= (byte) (d << (8 - bitsPerDigit - bit % 8));
        }
        return out;
    }

    public int getLength() {
        return value == null ? 0 : value.length;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        value = decodeContent(buffer, explicit, implicitLength, 4);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return encodeContent(buffer, explicit, value == null ? new byte[0] : value, 4);
    }

    @Override
    public int compareTo(Asn1OctetString o) {
        return Arrays.compareUnsigned(value, o.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1OctetString && Arrays.equals(((Asn1OctetString) o).value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    /** Hexadecimal form. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (value != null) {
            for (byte b : value) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
        }
        return sb.toString();
    }
}
