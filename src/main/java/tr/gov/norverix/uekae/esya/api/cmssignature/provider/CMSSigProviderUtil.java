/*
 * Builds the parameter map that the CAdES signing, upgrading and validation calls read, using the
 * generic signature context's configuration. toSignatureParameters reads the time-stamp, algorithm
 * and certificate-validation settings and the context's data. toSignable adapts a generic Signable
 * to the ISignable the CAdES classes take. Each call returns a new map, so a caller can add
 * entries such as the signing time without changing the context.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.provider;

import java.util.HashMap;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.cmssignature.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.ISignable;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.config.Config;
import tr.gov.norverix.uekae.esya.api.signature.config.TimestampConfig;

/**
 * Turns the generic signature context into the parameter map of the CAdES classes.
 */
public class CMSSigProviderUtil {

    public static Map<String, Object> toSignatureParameters(Context aContext) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        Config config = aContext.getConfig();
        TimestampConfig ts = config.getTimestampConfig();
        // The time-stamp entry is added only when a URL is configured; without one the map holds
        // no P_TSS_INFO at all.
        if (ts.getUrl() != null) {
            parameters.put(EParameters.P_TSS_INFO, new TSSettings(ts.getUrl(), ts.getUserId(), ts.getPassword(), ts.getDigestAlg()));
        }
        parameters.put(EParameters.P_SIGNATURE_ALG, config.getAlgorithmsConfig().getSignatureAlg());
        parameters.put(EParameters.P_CERT_VALIDATION_POLICY, config.getCertificateValidationConfig().getValidationPolicy());
        parameters.put(EParameters.P_VALIDATE_CERTIFICATE_BEFORE_SIGNING,
                config.getCertificateValidationConfig().isValidateCertificateBeforeSigning());
        // External content is added only when the context holds data.
        if (aContext.getData() != null) {
            parameters.put(EParameters.P_EXTERNAL_CONTENT, toSignable(aContext.getData()));
        }
        return parameters;
    }

    /**
     * The method reference forwards to aData.getContent() when the ISignable is invoked, so the
     * content is read at that time rather than here.
     */
    static ISignable toSignable(Signable aData) {
        return aData::getContent;
    }
}
