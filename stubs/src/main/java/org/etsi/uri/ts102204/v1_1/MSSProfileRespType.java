// Stand-in for the JAXB classes generated from the ETSI TS 102 204 schema that the AVEA mobile-signature
// client (JAX-WS) uses; JAXB maps it to and from the message XML.
package org.etsi.uri.ts102204.v1_1;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class MSSProfileRespType extends MessageAbstractType {

    @XmlElement(name = "SignatureProfile")
    protected List<MssURIType> signatureProfile;

    @XmlElement(name = "Status")
    protected StatusType status;

    public List<MssURIType> getSignatureProfile() {
        return signatureProfile;
    }

    public StatusType getStatus() {
        return status;
    }
}
