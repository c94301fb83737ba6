// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.nio.charset.Charset;

/** Base of the character string types: the text and the universal tag and character set of the type. */
public abstract class Asn1CharString extends Asn1Type {
    private static final long serialVersionUID = 1L;

    public String value;

    private final int universalId;

    Asn1CharString(int universalId, String value) {
        this.universalId = universalId;
        this.value = value;
    }

    /** Character set of the content octets. */
    abstract Charset charset();

    /** Number of characters. */
    public int getLength() {
        return value == null ? 0 : value.codePointCount(0, value.length());
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        value = new String(decodeContent(buffer, explicit, implicitLength, universalId), charset());
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return encodeContent(buffer, explicit, (value == null ? "" : value).getBytes(charset()), universalId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1CharString && ((Asn1CharString) o).universalId == universalId
                && java.util.Objects.equals(((Asn1CharString) o).value, value);
    }

    @Override
    public int hashCode() {
        return universalId * 31 + java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
