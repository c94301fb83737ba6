// Stand-in for the Axis 1.4 classes generated from the ETSI TS 102 204 (v1.1.2) schema that the Turkcell
// mobile-signature client uses: a plain bean; EtsiBindingStub (com.turkcelltech...soap) maps it to and from XML.
package org.etsi.uri.TS102204.v1_1_2;

import java.math.BigInteger;

public class StatusCodeType {

    private BigInteger value;

    public void setValue(BigInteger value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
