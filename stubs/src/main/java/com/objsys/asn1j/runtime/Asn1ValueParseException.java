// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** A value given as text cannot be parsed. */
public class Asn1ValueParseException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1ValueParseException(String message) {
        super(message);
    }
}
