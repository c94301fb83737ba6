// Stand-in for the Axis 1.4 classes generated from the ETSI TS 102 204 (v1.1.2) schema that the Turkcell
// mobile-signature client uses: a plain bean; EtsiBindingStub (com.turkcelltech...soap) maps it to and from XML.
package org.etsi.uri.TS102204.v1_1_2;

import java.util.Calendar;

import org.apache.axis.types.NCName;
import org.apache.axis.types.URI;

public class MessageAbstractTypeAP_Info {

    private URI AP_ID;

    public URI getAP_ID() {
        return AP_ID;
    }

    public void setAP_ID(URI value) {
        AP_ID = value;
    }

    private NCName AP_TransID;

    public NCName getAP_TransID() {
        return AP_TransID;
    }

    public void setAP_TransID(NCName value) {
        AP_TransID = value;
    }

    private String AP_PWD;

    public String getAP_PWD() {
        return AP_PWD;
    }

    public void setAP_PWD(String value) {
        AP_PWD = value;
    }

    private Calendar instant;

    public Calendar getInstant() {
        return instant;
    }

    public void setInstant(Calendar value) {
        instant = value;
    }
}
