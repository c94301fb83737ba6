// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/**
 * An open type (ANY): holds one complete encoded element, tag and length included, and writes it
 * back unchanged.
 */
public class Asn1OpenType extends Asn1OctetString {
    private static final long serialVersionUID = 1L;

    public Asn1OpenType() {
    }

    public Asn1OpenType(byte[] encoded) {
        super(encoded);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        if (!explicit && implicitLength != INDEFINITE_LENGTH) {
            value = buffer.readBytes(implicitLength);
        } else {
            value = buffer.readElement();
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (value == null) {
            return 0;
        }
        buffer.copy(value);
        return value.length;
    }
}
