// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.util.Arrays;

/** OBJECT IDENTIFIER as an array of arcs. */
public class Asn1ObjectIdentifier extends Asn1Type {
    private static final long serialVersionUID = 1L;
    static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6);

    public int[] value;

    public Asn1ObjectIdentifier() {
    }

    public Asn1ObjectIdentifier(int[] value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buffer, TAG) : implicitLength;
        if (len <= 0) {
            throw new Asn1InvalidLengthException();
        }
        byte[] b = buffer.readBytes(len);
        if ((b[len - 1] & 0x80) != 0) {
            throw new Asn1InvalidLengthException();
        }
        int[] arcs = new int[len + 1];
        int n = 0;
        long v = 0;
        for (int i = 0; i < len; i++) {
            v = (v << 7) | (b[i] & 0x7F);
            if (v > Integer.MAX_VALUE) {
                throw new Asn1Exception(Asn1Exception.at(buffer, "object identifier arc too large"));
            }
            if ((b[i] & 0x80) == 0) {
                if (n == 0) {
                    int first = v < 80 ? (int) v / 40 : 2;
                    arcs[n++] = first;
                    arcs[n++] = (int) v - first * 40;
                } else {
                    arcs[n++] = (int) v;
                }
                v = 0;
            }
        }
        value = Arrays.copyOf(arcs, n);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (value == null || value.length < 2 || value[0] > 2 || (value[0] < 2 && value[1] >= 40)) {
            throw new Asn1Exception("invalid object identifier " + this);
        }
        int len = 0;
        for (int i = value.length - 1; i >= 1; i--) {
            long arc = i == 1 ? value[0] * 40L + value[1] : value[i];
            boolean last = true;
            do {
                buffer.copy((byte) ((arc & 0x7F) | (last ? 0 : 0x80)));
                last = false;
                len++;
                arc >>>= 7;
            } while (arc != 0);
        }
        if (explicit) {
            len += buffer.encodeTagAndLength(TAG, len);
        }
        return len;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1ObjectIdentifier && Arrays.equals(((Asn1ObjectIdentifier) o).value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    /** Dotted form, e.g. 2.5.29.15. */
    @Override
    public String toString() {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length; i++) {
            sb.append(i == 0 ? "" : ".").append(value[i] & 0xFFFFFFFFL);
        }
        return sb.toString();
    }
}
