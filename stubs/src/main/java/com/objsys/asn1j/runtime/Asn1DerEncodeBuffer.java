// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/**
 * Collects a DER encoding. The BER buffer already writes definite minimal lengths and the types
 * write their DER forms; the SET OF classes sort their elements themselves.
 */
public class Asn1DerEncodeBuffer extends Asn1BerEncodeBuffer {
    public Asn1DerEncodeBuffer() {
    }
}
