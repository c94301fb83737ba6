// Stand-in for the Axis 1.4 classes generated from the ETSI TS 102 204 (v1.1.2) schema that the Turkcell
// mobile-signature client uses: a plain bean; EtsiBindingStub (com.turkcelltech...soap) maps it to and from XML.
package org.etsi.uri.TS102204.v1_1_2;

import org.apache.axis.types.PositiveInteger;

/**
 * This stub has no equals, hashCode or type description for the Axis serializers, all of which the
 * WSDL2Java-generated bean has, so two requests with the same fields compare unequal here.
 */
public class MSS_SignatureReqType extends MessageAbstractType {

    private MobileUserType mobileUser;

    public MobileUserType getMobileUser() {
        return mobileUser;
    }

    public void setMobileUser(MobileUserType value) {
        mobileUser = value;
    }

    private DataType dataToBeSigned;

    public DataType getDataToBeSigned() {
        return dataToBeSigned;
    }

    public void setDataToBeSigned(DataType value) {
        dataToBeSigned = value;
    }

    private DataType dataToBeDisplayed;

    public DataType getDataToBeDisplayed() {
        return dataToBeDisplayed;
    }

    public void setDataToBeDisplayed(DataType value) {
        dataToBeDisplayed = value;
    }

    private MssURIType signatureProfile;

    public MssURIType getSignatureProfile() {
        return signatureProfile;
    }

    public void setSignatureProfile(MssURIType value) {
        signatureProfile = value;
    }

    private MssURIType MSS_Format;

    public MssURIType getMSS_Format() {
        return MSS_Format;
    }

    public void setMSS_Format(MssURIType value) {
        MSS_Format = value;
    }

    private MessagingModeType messagingMode;

    public MessagingModeType getMessagingMode() {
        return messagingMode;
    }

    public void setMessagingMode(MessagingModeType value) {
        messagingMode = value;
    }

    private PositiveInteger timeOut;

    public PositiveInteger getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(PositiveInteger value) {
        timeOut = value;
    }
}
