// Stand-in for the JAXB classes generated from the ETSI TS 102 204 schema that the AVEA mobile-signature
// client (JAX-WS) uses; JAXB maps it to and from the message XML.
package org.etsi.uri.ts102204.v1_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
public class DataType {

    @XmlValue
    protected String value;

    @XmlAttribute(name = "MimeType")
    protected String mimeType;

    @XmlAttribute(name = "Encoding")
    protected String encoding;

    public void setValue(String value) {
        this.value = value;
    }

    public void setMimeType(String value) {
        mimeType = value;
    }

    public void setEncoding(String value) {
        encoding = value;
    }
}
