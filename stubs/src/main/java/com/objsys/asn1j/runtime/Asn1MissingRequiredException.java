// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** A required element is absent from the input or from the value to encode. */
public class Asn1MissingRequiredException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1MissingRequiredException(String element) {
        super("missing required element " + element);
    }

    public Asn1MissingRequiredException(Asn1BerDecodeBuffer buffer, String element) {
        super(at(buffer, "missing required element " + element));
    }

    public Asn1MissingRequiredException(Asn1BerDecodeBuffer buffer) {
        super(at(buffer, "missing required element"));
    }
}
