// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** A length does not match the content. */
public class Asn1InvalidLengthException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1InvalidLengthException() {
        super("invalid length");
    }

    Asn1InvalidLengthException(String message) {
        super(message);
    }
}
