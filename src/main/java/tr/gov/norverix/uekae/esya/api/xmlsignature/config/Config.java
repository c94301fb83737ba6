package tr.gov.norverix.uekae.esya.api.xmlsignature.config;

import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;

/**
 * Settings of XML signing and verifying: the time-stamp service the XAdES-T upgrade asks.
 */
public class Config {

    private TSSettings tsSettings;

    /** The time-stamp service, its customer and digest algorithm; null when none is set. */
    public TSSettings getTSSettings() {
        return tsSettings;
    }

    public void setTSSettings(TSSettings aSettings) {
        tsSettings = aSettings;
    }
}
