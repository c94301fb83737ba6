// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** A value violates a constraint (size or range) of its type. */
public class Asn1ConsVioException extends Asn1Exception {
    private static final long serialVersionUID = 1L;

    public Asn1ConsVioException(String name, long value) {
        super("constraint violated: " + name + " = " + value);
    }
}
