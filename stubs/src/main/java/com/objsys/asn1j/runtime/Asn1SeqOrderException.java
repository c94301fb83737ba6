// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** The elements of a SEQUENCE are out of order. */
public class Asn1SeqOrderException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1SeqOrderException() {
        super("sequence elements out of order");
    }
}
