// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** An element of a SET carries a tag the SET does not have. */
public class Asn1NotInSetException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1NotInSetException(Asn1BerDecodeBuffer buffer, Asn1Tag tag) {
        super(at(buffer, "element not in set " + tag));
    }
}
