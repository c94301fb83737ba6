// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.math.BigInteger;

/** INTEGER of any size. */
public class Asn1BigInteger extends Asn1Type {
    private static final long serialVersionUID = 1L;

    public BigInteger value;

    public Asn1BigInteger() {
        value = BigInteger.ZERO;
    }

    public Asn1BigInteger(BigInteger value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buffer, Asn1Integer.TAG) : implicitLength;
        if (len <= 0) {
            throw new Asn1InvalidLengthException();
        }
        value = new BigInteger(buffer.readBytes(len));
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        byte[] content = value.toByteArray();
        buffer.copy(content);
        int len = content.length;
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Integer.TAG, content.length);
        }
        return len;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1BigInteger && java.util.Objects.equals(((Asn1BigInteger) o).value, value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
