/*
 * Holds proxy settings that are read from and written to one section of an ini file, and puts them
 * to use for the JVM's HTTP and HTTPS connections through the standard proxy system properties and
 * the default Authenticator. loadFromIni and appendToIni use the same six keys, so a written value
 * is read back under the same name. Changes made through the setters take effect only when
 * applyToConnections is called afterwards, as EConfigManager does on load and on save.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import tr.gov.norverix.uekae.esya.api.common.tools.IniFile;

/**
 * Proxy settings: whether a proxy is used, its host and port, and whether it
 * asks for a user name and password.
 */
public class EProxyConfig {

	static final String USE_PROXY_KEY = "useProxy";
	static final String PROXY_IP_KEY = "proxyIP";
	static final String PROXY_PORT_KEY = "proxyPort";
	static final String USE_AUTH_KEY = "useProxyUserAuth";
	static final String PROXY_USER_KEY = "proxyUser";
	static final String PROXY_PASSWORD_KEY = "proxyPassword";

	/**
	 * These four properties are JVM-wide; they are set when a proxy is used and cleared when it is
	 * not.
	 */
	private static final String[] PROXY_PROPERTIES = { "http.proxyHost", "http.proxyPort", "https.proxyHost",
			"https.proxyPort" };

	private boolean useProxy;
	private String proxyIP = "";
	private String proxyPort = "";
	private boolean useProxyUserAuth;
	private String proxyUser = "";
	private String proxyPassword = "";

	public boolean isUseProxy() {
		return useProxy;
	}

	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}

	public String getProxyIP() {
		return proxyIP;
	}

	public void setProxyIP(String proxyIP) {
		this.proxyIP = proxyIP;
	}

	public String getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	public boolean isUseProxyUserAuth() {
		return useProxyUserAuth;
	}

	public void setUseProxyUserAuth(boolean useProxyUserAuth) {
		this.useProxyUserAuth = useProxyUserAuth;
	}

	public String getProxyUser() {
		return proxyUser;
	}

	public void setProxyUser(String proxyUser) {
		this.proxyUser = proxyUser;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public void loadFromIni(IniFile file, String section) {
		useProxy = file.getBoolValue(section, USE_PROXY_KEY);
		proxyIP = valueOf(file, section, PROXY_IP_KEY);
		proxyPort = valueOf(file, section, PROXY_PORT_KEY);
		useProxyUserAuth = file.getBoolValue(section, USE_AUTH_KEY);
		proxyUser = valueOf(file, section, PROXY_USER_KEY);
		proxyPassword = valueOf(file, section, PROXY_PASSWORD_KEY);
	}

	/**
	 * A missing key reads as an empty string, so the later trim and toCharArray calls do not meet
	 * null after a load.
	 */
	private static String valueOf(IniFile file, String section, String key) {
		String value = file.getValue(section, key);
		return value == null ? "" : value;
	}

	public void appendToIni(IniFile file, String section) {
		file.setValue(section, USE_PROXY_KEY, useProxy);
		file.setValue(section, PROXY_IP_KEY, proxyIP);
		file.setValue(section, PROXY_PORT_KEY, proxyPort);
		file.setValue(section, USE_AUTH_KEY, useProxyUserAuth);
		file.setValue(section, PROXY_USER_KEY, proxyUser);
		file.setValue(section, PROXY_PASSWORD_KEY, proxyPassword);
	}

	/**
	 * Makes the HTTP connections of this program (time stamp, OCSP, CRL and
	 * certificate downloads) go through this proxy, or straight out when no
	 * proxy is used.
	 */
	public void applyToConnections() {
		// Turning the proxy off clears both the properties and the authenticator, so nothing set
		// by an earlier call stays in effect.
		if (!useProxy) {
			for (String property : PROXY_PROPERTIES) {
				System.clearProperty(property);
			}
			Authenticator.setDefault(null);
			return;
		}
		// Host and port are trimmed so stray spaces from the text fields do not reach the
		// properties; the same host and port serve both HTTP and HTTPS.
		String port = proxyPort.trim();
		System.setProperty("http.proxyHost", proxyIP.trim());
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", proxyIP.trim());
		System.setProperty("https.proxyPort", port);
		if (!useProxyUserAuth) {
			Authenticator.setDefault(null);
			return;
		}
		// User and password are captured when this method runs, so later setter calls count only
		// after the next applyToConnections.
		final String user = proxyUser;
		final char[] password = proxyPassword.toCharArray();
		Authenticator.setDefault(new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				// Only proxy challenges are answered; a challenge from a target server gets null,
				// so the proxy credentials are not offered to it.
				if (getRequestorType() != RequestorType.PROXY) {
					return null;
				}
				return new PasswordAuthentication(user, password);
			}
		});
	}
}
