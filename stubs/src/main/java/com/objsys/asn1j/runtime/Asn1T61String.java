// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** T61String / TeletexString, read and written one byte per character (Latin-1). */
public class Asn1T61String extends Asn1CharString {
    private static final long serialVersionUID = 1L;

    public Asn1T61String() {
        super(20, null);
    }

    public Asn1T61String(String value) {
        super(20, value);
    }

    @Override
    Charset charset() {
        return StandardCharsets.ISO_8859_1;
    }
}
