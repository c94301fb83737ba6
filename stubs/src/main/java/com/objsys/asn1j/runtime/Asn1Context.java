// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** Per-buffer context, carrying the event dispatcher. */
public class Asn1Context {
    public final Asn1EventDispatcher eventDispatcher = new Asn1EventDispatcher();
}
