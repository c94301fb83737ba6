// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** UTF8String (UTF-8). */
public class Asn1UTF8String extends Asn1CharString {
    private static final long serialVersionUID = 1L;

    public Asn1UTF8String() {
        super(12, null);
    }

    public Asn1UTF8String(String value) {
        super(12, value);
    }

    @Override
    Charset charset() {
        return StandardCharsets.UTF_8;
    }
}
