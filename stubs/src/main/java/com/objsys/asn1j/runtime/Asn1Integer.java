// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** INTEGER held in a long. */
public class Asn1Integer extends Asn1Type {
    private static final long serialVersionUID = 1L;
    static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2);

    public long value;

    public Asn1Integer() {
    }

    public Asn1Integer(long value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buffer, TAG) : implicitLength;
        value = buffer.decodeIntContent(len);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return encodeInt(buffer, explicit, value, TAG);
    }

    static int encodeInt(Asn1BerEncodeBuffer buffer, boolean explicit, long v, Asn1Tag tag) {
        int len = 0;
        do {
            buffer.copy((byte) v);
            len++;
            v >>= 8;
        } while (!(v == 0 && (buffer.firstByte() & 0x80) == 0) && !(v == -1 && (buffer.firstByte() & 0x80) != 0));
        if (explicit) {
            len += buffer.encodeTagAndLength(tag, len);
        }
        return len;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1Integer && ((Asn1Integer) o).value == value;
    }

    /** Compares with a plain number (used to leave out DEFAULT values when encoding). */
    public boolean equals(long value) {
        return this.value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
