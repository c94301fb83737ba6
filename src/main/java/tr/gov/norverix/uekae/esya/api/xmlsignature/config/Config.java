package tr.gov.norverix.uekae.esya.api.xmlsignature.config;

import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;

/**
 * Settings of XML signing and verifying: the time-stamp service the XAdES-T and X-L upgrades ask, and the
 * certificate validation policy of the X-L upgrade and of verifying.
 */
public class Config {

    private TSSettings tsSettings;
    private ValidationPolicy validationPolicy;

    /** The policy the signer's certificate is validated with; null: certificates are not validated. */
    public ValidationPolicy getValidationPolicy() {
        return validationPolicy;
    }

    public void setValidationPolicy(ValidationPolicy aPolicy) {
        validationPolicy = aPolicy;
    }

    /** The time-stamp service, its customer and digest algorithm; null when none is set. */
    public TSSettings getTSSettings() {
        return tsSettings;
    }

    public void setTSSettings(TSSettings aSettings) {
        tsSettings = aSettings;
    }
}
