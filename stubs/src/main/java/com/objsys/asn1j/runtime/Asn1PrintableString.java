// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** PrintableString (one byte per character). */
public class Asn1PrintableString extends Asn1CharString {
    private static final long serialVersionUID = 1L;

    public Asn1PrintableString() {
        super(19, null);
    }

    public Asn1PrintableString(String value) {
        super(19, value);
    }

    @Override
    Charset charset() {
        return StandardCharsets.ISO_8859_1;
    }
}
