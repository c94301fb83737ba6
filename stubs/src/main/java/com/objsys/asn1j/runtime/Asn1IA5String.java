// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** IA5String (one byte per character). */
public class Asn1IA5String extends Asn1CharString {
    private static final long serialVersionUID = 1L;

    public Asn1IA5String() {
        super(22, null);
    }

    public Asn1IA5String(String value) {
        super(22, value);
    }

    @Override
    Charset charset() {
        return StandardCharsets.ISO_8859_1;
    }
}
