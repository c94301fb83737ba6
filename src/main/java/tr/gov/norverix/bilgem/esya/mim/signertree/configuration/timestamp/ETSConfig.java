package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.timestamp;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EProxyConfig;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.common.tools.IniFile;

/**
 * Settings of the time-stamp service: the customer identity the requests carry,
 * the digest algorithm of the requests, a description and a proxy. The
 * service's address is one for the whole program ({@link #getHostUrl()},
 * {@link #getHostPort()}): the code joins the two with a separator that is
 * blank in the sources, so the URL setting holds the whole address, port and
 * path included, and the port setting stays empty unless the URL ends where
 * the port begins.
 */
public class ETSConfig {

	static final String HOST_URL_KEY = "hostUrl";
	static final String HOST_PORT_KEY = "hostPort";
	static final String DESCRIPTION_KEY = "description";
	static final String USE_IDENTITY_KEY = "useIdentity";
	static final String CUSTOMER_ID_KEY = "customerID";
	static final String CUSTOMER_PASSWORD_KEY = "customerPassword";
	static final String DIGEST_KEY = "timeStampDigestAlgorithm";
	static final String PROXY_SECTION_SUFFIX = ".proxy";

	private static String hostUrl = "";
	private static String hostPort = "";

	private String description;
	private EProxyConfig proxyConfig = new EProxyConfig();
	private boolean useIdentity;
	private int customerID = -1;
	private String customerPassword = "";
	private DigestAlg timeStampDigestAlgorithm = DigestAlg.SHA256;

	public static String getHostUrl() {
		return hostUrl;
	}

	public static void setHostUrl(String url) {
		hostUrl = url == null ? "" : url;
	}

	public static String getHostPort() {
		return hostPort;
	}

	/** Reads the service's address of the whole program. */
	public static void loadHostFromIni(IniFile file, String section) {
		setHostUrl(file.getValue(section, HOST_URL_KEY));
		String port = file.getValue(section, HOST_PORT_KEY);
		hostPort = port == null ? "" : port;
	}

	public static void appendHostToIni(IniFile file, String section) {
		file.setValue(section, HOST_URL_KEY, hostUrl);
		file.setValue(section, HOST_PORT_KEY, hostPort);
	}

	/**
	 * @return the settings saved in the section, or null if none were
	 */
	public static ETSConfig loadFromIni(IniFile file, String section) {
		if (file.getValue(section, USE_IDENTITY_KEY) == null) {
			return null;
		}
		ETSConfig config = new ETSConfig();
		config.description = file.getValue(section, DESCRIPTION_KEY);
		config.useIdentity = file.getBoolValue(section, USE_IDENTITY_KEY);
		try {
			config.customerID = Integer.parseInt(file.getValue(section, CUSTOMER_ID_KEY));
		} catch (NumberFormatException e) {
			config.customerID = -1;
		}
		String password = file.getValue(section, CUSTOMER_PASSWORD_KEY);
		config.customerPassword = password == null ? "" : password;
		DigestAlg digestAlg = DigestAlg.fromName(file.getValue(section, DIGEST_KEY));
		if (digestAlg != null) {
			config.timeStampDigestAlgorithm = digestAlg;
		}
		config.proxyConfig.loadFromIni(file, section + PROXY_SECTION_SUFFIX);
		return config;
	}

	public void appendToIni(IniFile file, String section) {
		file.setValue(section, DESCRIPTION_KEY, description);
		file.setValue(section, USE_IDENTITY_KEY, useIdentity);
		file.setValue(section, CUSTOMER_ID_KEY, String.valueOf(customerID));
		file.setValue(section, CUSTOMER_PASSWORD_KEY, customerPassword);
		file.setValue(section, DIGEST_KEY, timeStampDigestAlgorithm.getName());
		proxyConfig.appendToIni(file, section + PROXY_SECTION_SUFFIX);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public EProxyConfig getProxyConfig() {
		return proxyConfig;
	}

	public void setProxyConfig(EProxyConfig proxyConfig) {
		this.proxyConfig = proxyConfig;
	}

	public boolean isUseIdentity() {
		return useIdentity;
	}

	public int getCustomerID() {
		return customerID;
	}

	public String getCustomerPassword() {
		return customerPassword;
	}

	public void setCustomerIdentity(boolean useIdentity, int customerID, String customerPassword) {
		this.useIdentity = useIdentity;
		this.customerID = customerID;
		this.customerPassword = customerPassword;
	}

	public DigestAlg getTimeStampDigestAlgorithm() {
		return timeStampDigestAlgorithm;
	}

	public void setTimeStampDigestAlgorithm(DigestAlg timeStampDigestAlgorithm) {
		this.timeStampDigestAlgorithm = timeStampDigestAlgorithm;
	}
}
