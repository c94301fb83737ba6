// Stand-in for the JAXB classes generated from the ETSI TS 102 204 schema that the AVEA mobile-signature
// client (JAX-WS) uses; JAXB maps it to and from the message XML.
package org.etsi.uri.ts102204.v1_1;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Unlike the xjc-generated class, which has a getter and a setter for each property, this stub
 * gives no getter for MobileUser, SignatureProfile, MSS_Format, MessagingMode or TimeOut.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MSSSignatureReqType extends MessageAbstractType {

    @XmlElement(name = "MobileUser")
    protected MobileUserType mobileUser;

    @XmlElement(name = "DataToBeSigned")
    protected DataType dataToBeSigned;

    @XmlElement(name = "DataToBeDisplayed")
    protected DataType dataToBeDisplayed;

    @XmlElement(name = "SignatureProfile")
    protected MssURIType signatureProfile;

    @XmlElement(name = "MSS_Format")
    protected MssURIType mssFormat;

    @XmlAttribute(name = "MessagingMode")
    protected MessagingModeType messagingMode;

    @XmlAttribute(name = "TimeOut")
    protected BigInteger timeOut;

    public void setMobileUser(MobileUserType value) {
        mobileUser = value;
    }

    public DataType getDataToBeSigned() {
        return dataToBeSigned;
    }

    public void setDataToBeSigned(DataType value) {
        dataToBeSigned = value;
    }

    public DataType getDataToBeDisplayed() {
        return dataToBeDisplayed;
    }

    public void setDataToBeDisplayed(DataType value) {
        dataToBeDisplayed = value;
    }

    public void setSignatureProfile(MssURIType value) {
        signatureProfile = value;
    }

    public void setMSSFormat(MssURIType value) {
        mssFormat = value;
    }

    public void setMessagingMode(MessagingModeType value) {
        messagingMode = value;
    }

    public void setTimeOut(BigInteger value) {
        timeOut = value;
    }
}
