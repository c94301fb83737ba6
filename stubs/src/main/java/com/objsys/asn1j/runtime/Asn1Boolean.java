// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** BOOLEAN; written as FF for true (DER). */
public class Asn1Boolean extends Asn1Type {
    private static final long serialVersionUID = 1L;
    static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 1);

    public boolean value;

    public Asn1Boolean() {
    }

    public Asn1Boolean(boolean value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buffer, TAG) : implicitLength;
        if (len != 1) {
            throw new Asn1InvalidLengthException();
        }
        value = buffer.readByte() != 0;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return encodeContent(buffer, explicit, new byte[] {(byte) (value ? 0xFF : 0)}, 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1Boolean && ((Asn1Boolean) o).value == value;
    }

    /** Compares with a plain boolean (used to leave out DEFAULT values when encoding). */
    public boolean equals(boolean value) {
        return this.value == value;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(value);
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }
}
