// Stand-in for the Axis 1.4 classes generated from the ETSI TS 102 204 (v1.1.2) schema that the Turkcell
// mobile-signature client uses: a plain bean; EtsiBindingStub (com.turkcelltech...soap) maps it to and from XML.
package org.etsi.uri.TS102204.v1_1_2;

public class DataType {

    private String _value;

    public String get_value() {
        return _value;
    }

    public void set_value(String value) {
        _value = value;
    }

    private String mimeType;

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String value) {
        mimeType = value;
    }

    private String encoding;

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String value) {
        encoding = value;
    }
}
