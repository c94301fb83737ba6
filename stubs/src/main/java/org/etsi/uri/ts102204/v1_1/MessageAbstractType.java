// Stand-in for the JAXB classes generated from the ETSI TS 102 204 schema that the AVEA mobile-signature
// client (JAX-WS) uses; JAXB maps it to and from the message XML.
package org.etsi.uri.ts102204.v1_1;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Unlike the xjc-generated class, this stub has no getters for MajorVersion, MinorVersion or
 * MSSP_Info, and the nested APInfo and MSSPInfo classes below offer setters only.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class MessageAbstractType {

    @XmlElement(name = "AP_Info")
    protected APInfo apInfo;

    @XmlElement(name = "MSSP_Info")
    protected MSSPInfo msspInfo;

    @XmlAttribute(name = "MajorVersion")
    protected BigInteger majorVersion;

    @XmlAttribute(name = "MinorVersion")
    protected BigInteger minorVersion;

    public void setMajorVersion(BigInteger value) {
        majorVersion = value;
    }

    public void setMinorVersion(BigInteger value) {
        minorVersion = value;
    }

    public APInfo getAPInfo() {
        return apInfo;
    }

    public void setAPInfo(APInfo value) {
        apInfo = value;
    }

    public void setMSSPInfo(MSSPInfo value) {
        msspInfo = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class APInfo {

        @XmlAttribute(name = "AP_ID")
        protected String apid;

        @XmlAttribute(name = "AP_TransID")
        protected String apTransID;

        @XmlAttribute(name = "AP_PWD")
        protected String appwd;

        @XmlAttribute(name = "Instant")
        protected XMLGregorianCalendar instant;

        public void setAPID(String value) {
            apid = value;
        }

        public void setAPTransID(String value) {
            apTransID = value;
        }

        public void setAPPWD(String value) {
            appwd = value;
        }

        public void setInstant(XMLGregorianCalendar value) {
            instant = value;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class MSSPInfo {

        @XmlElement(name = "MSSP_ID")
        protected MeshMemberType msspid;

        public void setMSSPID(MeshMemberType value) {
            msspid = value;
        }
    }
}
