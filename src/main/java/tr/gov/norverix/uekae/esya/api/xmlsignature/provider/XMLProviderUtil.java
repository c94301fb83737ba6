package tr.gov.norverix.uekae.esya.api.xmlsignature.provider;

import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;
import tr.gov.norverix.uekae.esya.api.signature.config.TimestampConfig;
import tr.gov.norverix.uekae.esya.api.xmlsignature.Context;
import tr.gov.norverix.uekae.esya.api.xmlsignature.config.Config;

/**
 * Turns the generic signature context into an XML signature context.
 */
public class XMLProviderUtil {

    /** The base URI, the time-stamp service and the certificate validation policy of the generic config. */
    public static Context convert(tr.gov.norverix.uekae.esya.api.signature.Context aContext) {
        Context context = new Context(aContext.getBaseURI());
        Config config = new Config();
        TimestampConfig ts = aContext.getConfig().getTimestampConfig();
        if (ts.getUrl() != null) {
            config.setTSSettings(new TSSettings(ts.getUrl(), ts.getUserId(), ts.getPassword(), ts.getDigestAlg()));
        }
        config.setValidationPolicy(aContext.getConfig().getCertificateValidationConfig().getValidationPolicy());
        context.setConfig(config);
        return context;
    }
}
