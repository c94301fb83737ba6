// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** An element occurs twice in a SET. */
public class Asn1SetDuplicateException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1SetDuplicateException(Asn1BerDecodeBuffer buffer, Asn1Tag tag) {
        super(at(buffer, "duplicate set element " + tag));
    }
}
