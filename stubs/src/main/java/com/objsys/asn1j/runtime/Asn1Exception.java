// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** Base of all ASN.1 errors. Unchecked: the generated code neither declares nor catches it consistently. */
public class Asn1Exception extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public Asn1Exception() {
        super();
    }

    public Asn1Exception(String message) {
        super(message);
    }

    static String at(Asn1BerDecodeBuffer buffer, String what) {
        return buffer == null ? what : what + " at offset " + buffer.getByteCount();
    }
}
