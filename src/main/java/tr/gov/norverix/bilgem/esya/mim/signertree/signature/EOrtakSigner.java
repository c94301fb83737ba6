package tr.gov.norverix.bilgem.esya.mim.signertree.signature;

import java.util.List;
import java.util.Map;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.timestamp.ETSConfig;
import tr.gov.norverix.uekae.esya.api.signature.config.Config;
import tr.gov.norverix.uekae.esya.api.signature.config.TimestampConfig;

/**
 * The signature API's settings for a signing: its own defaults with the time-stamp service of the
 * program's settings, or the one the wizard's time-stamp page was given for this signing.
 */
public class EOrtakSigner {

	/** Wizard setting: the address of the time-stamp service given for this signing alone. */
	public static final String TIMESTAMP_URL_KEY = "timestamp.url";

	public static Config getSignatureConfig(Map settings) {
		Config config = new Config();
		String url = settings != null && settings.get(TIMESTAMP_URL_KEY) != null
				? (String) settings.get(TIMESTAMP_URL_KEY) : ETSConfig.getHostUrl();
		if (url != null && url.length() > 0) {
			TimestampConfig tsConfig = config.getTimestampConfig();
			tsConfig.setUrl(url);
			List<ETSConfig> tsConfigs = EConfigManager.getInstance().getAllTsConfigs();
			if (!tsConfigs.isEmpty() && tsConfigs.get(0).isUseIdentity()) {
				ETSConfig ts = tsConfigs.get(0);
				tsConfig.setUserId(ts.getCustomerID());
				tsConfig.setPassword(ts.getCustomerPassword());
				if (ts.getTimeStampDigestAlgorithm() != null) {
					tsConfig.setDigestAlg(ts.getTimeStampDigestAlgorithm());
				}
			}
		}
		return config;
	}
}
