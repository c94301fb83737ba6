// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/**
 * Receives the element start/end events that some generated classes report while they decode or
 * encode. No handler is ever registered by the project, so the events go nowhere.
 */
public class Asn1EventDispatcher {
    public void startElement(String name, int index) {
    }

    public void endElement(String name, int index) {
    }
}
