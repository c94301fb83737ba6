// Stand-in for the Axis 1.4 classes generated from the ETSI TS 102 204 (v1.1.2) schema that the Turkcell
// mobile-signature client uses: a plain bean; EtsiBindingStub (com.turkcelltech...soap) maps it to and from XML.
package org.etsi.uri.TS102204.v1_1_2;

public class MSS_ProfileRespType extends MessageAbstractType {

    private MssURIType[] signatureProfile;

    public MssURIType[] getSignatureProfile() {
        return signatureProfile;
    }

    public void setSignatureProfile(MssURIType[] value) {
        signatureProfile = value;
    }

    private StatusType status;

    public StatusType getStatus() {
        return status;
    }

    public void setStatus(StatusType value) {
        status = value;
    }
}
