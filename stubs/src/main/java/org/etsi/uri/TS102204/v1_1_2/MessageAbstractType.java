// Stand-in for the Axis 1.4 classes generated from the ETSI TS 102 204 (v1.1.2) schema that the Turkcell
// mobile-signature client uses: a plain bean; EtsiBindingStub (com.turkcelltech...soap) maps it to and from XML.
package org.etsi.uri.TS102204.v1_1_2;

import java.math.BigInteger;

public abstract class MessageAbstractType {

    /** Flag the operator client toggles; nothing reads it to decide. */
    public static boolean h;

    private BigInteger majorVersion;

    public BigInteger getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(BigInteger value) {
        majorVersion = value;
    }

    private BigInteger minorVersion;

    public BigInteger getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(BigInteger value) {
        minorVersion = value;
    }

    private MessageAbstractTypeAP_Info AP_Info;

    public MessageAbstractTypeAP_Info getAP_Info() {
        return AP_Info;
    }

    public void setAP_Info(MessageAbstractTypeAP_Info value) {
        AP_Info = value;
    }

    private MessageAbstractTypeMSSP_Info MSSP_Info;

    public MessageAbstractTypeMSSP_Info getMSSP_Info() {
        return MSSP_Info;
    }

    public void setMSSP_Info(MessageAbstractTypeMSSP_Info value) {
        MSSP_Info = value;
    }
}
