// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** ENUMERATED; the generated subclasses hold one shared instance per value. */
public class Asn1Enumerated extends Asn1Type {
    private static final long serialVersionUID = 1L;
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 10);

    public int value;

    protected Asn1Enumerated() {
    }

    protected Asn1Enumerated(int value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        value = buffer.decodeEnumValue(explicit, implicitLength);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return Asn1Integer.encodeInt(buffer, explicit, value, TAG);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((Asn1Enumerated) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
