// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** BMPString (UTF-16BE). */
public class Asn1BMPString extends Asn1CharString {
    private static final long serialVersionUID = 1L;

    public Asn1BMPString() {
        super(30, null);
    }

    public Asn1BMPString(String value) {
        super(30, value);
    }

    @Override
    Charset charset() {
        return StandardCharsets.UTF_16BE;
    }
}
