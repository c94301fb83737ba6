// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** Reads DER input. DER is BER with fewer choices, so it is read by the BER rules. */
public class Asn1DerDecodeBuffer extends Asn1BerDecodeBuffer {
    public Asn1DerDecodeBuffer(byte[] data) {
        super(data);
    }
}
