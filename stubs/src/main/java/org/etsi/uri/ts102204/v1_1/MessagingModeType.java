// Stand-in for the JAXB classes generated from the ETSI TS 102 204 schema that the AVEA mobile-signature
// client (JAX-WS) uses; JAXB maps it to and from the message XML.
package org.etsi.uri.ts102204.v1_1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/** How the operator answers a signature request; only the synchronous mode is used. */
@XmlEnum
public enum MessagingModeType {
    @XmlEnumValue("synch")
    SYNCH
}
