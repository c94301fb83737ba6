// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** The input carries another tag than the one expected. */
public class Asn1TagMatchFailedException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    Asn1TagMatchFailedException(Asn1BerDecodeBuffer buffer, Asn1Tag expected, Asn1Tag found) {
        super(at(buffer, "expected tag " + expected + ", found " + found));
    }
}
