// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** VisibleString (one byte per character). */
public class Asn1VisibleString extends Asn1CharString {
    private static final long serialVersionUID = 1L;

    public Asn1VisibleString() {
        super(26, null);
    }

    public Asn1VisibleString(String value) {
        super(26, value);
    }

    @Override
    Charset charset() {
        return StandardCharsets.ISO_8859_1;
    }
}
