// Stand-in for the JAXB classes generated from the ETSI TS 102 204 schema that the AVEA mobile-signature
// client (JAX-WS) uses; JAXB maps it to and from the message XML.
package org.etsi.uri.ts102204.v1_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class MssURIType {

    @XmlElement(name = "mssURI")
    protected String mssURI;

    public void setMssURI(String value) {
        mssURI = value;
    }

    public String getMssURI() {
        return mssURI;
    }
}
