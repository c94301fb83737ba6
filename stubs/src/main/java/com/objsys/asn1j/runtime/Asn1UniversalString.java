// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** UniversalString (UTF-32BE). */
public class Asn1UniversalString extends Asn1CharString {
    private static final long serialVersionUID = 1L;

    public Asn1UniversalString() {
        super(28, null);
    }

    public Asn1UniversalString(String value) {
        super(28, value);
    }

    @Override
    Charset charset() {
        return Charset.forName("UTF-32BE");
    }
}
