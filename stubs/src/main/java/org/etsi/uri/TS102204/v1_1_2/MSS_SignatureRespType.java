// Stand-in for the Axis 1.4 classes generated from the ETSI TS 102 204 (v1.1.2) schema that the Turkcell
// mobile-signature client uses: a plain bean; EtsiBindingStub (com.turkcelltech...soap) maps it to and from XML.
package org.etsi.uri.TS102204.v1_1_2;

import org.apache.axis.types.NCName;

public class MSS_SignatureRespType extends MessageAbstractType {

    private MobileUserType mobileUser;

    public MobileUserType getMobileUser() {
        return mobileUser;
    }

    public void setMobileUser(MobileUserType value) {
        mobileUser = value;
    }

    private SignatureType MSS_Signature;

    public SignatureType getMSS_Signature() {
        return MSS_Signature;
    }

    public void setMSS_Signature(SignatureType value) {
        MSS_Signature = value;
    }

    private NCName MSSP_TransID;

    public NCName getMSSP_TransID() {
        return MSSP_TransID;
    }

    public void setMSSP_TransID(NCName value) {
        MSSP_TransID = value;
    }

    private StatusType status;

    public StatusType getStatus() {
        return status;
    }

    public void setStatus(StatusType value) {
        status = value;
    }
}
