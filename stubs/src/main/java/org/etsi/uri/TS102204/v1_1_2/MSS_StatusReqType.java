// Stand-in for the Axis 1.4 classes generated from the ETSI TS 102 204 (v1.1.2) schema that the Turkcell
// mobile-signature client uses: a plain bean; EtsiBindingStub (com.turkcelltech...soap) maps it to and from XML.
package org.etsi.uri.TS102204.v1_1_2;

import org.apache.axis.types.NCName;

public class MSS_StatusReqType extends MessageAbstractType {

    private NCName MSSP_TransID;

    public NCName getMSSP_TransID() {
        return MSSP_TransID;
    }

    public void setMSSP_TransID(NCName value) {
        MSSP_TransID = value;
    }
}
