// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** The input ends before the element it announces. */
public class Asn1EndOfBufferException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    Asn1EndOfBufferException(Asn1BerDecodeBuffer buffer) {
        super(at(buffer, "unexpected end of input"));
    }
}
