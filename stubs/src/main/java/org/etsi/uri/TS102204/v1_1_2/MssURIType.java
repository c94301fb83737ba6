// Stand-in for the Axis 1.4 classes generated from the ETSI TS 102 204 (v1.1.2) schema that the Turkcell
// mobile-signature client uses: a plain bean; EtsiBindingStub (com.turkcelltech...soap) maps it to and from XML.
package org.etsi.uri.TS102204.v1_1_2;

import org.apache.axis.types.URI;

public class MssURIType {

    private URI mssURI;

    public URI getMssURI() {
        return mssURI;
    }

    public void setMssURI(URI value) {
        mssURI = value;
    }
}
