// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** A mutable int, used to hand a decoded length back to the caller. */
public class IntHolder {
    public int value;

    public IntHolder() {
    }
}
