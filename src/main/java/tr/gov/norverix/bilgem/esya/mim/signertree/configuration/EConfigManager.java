package tr.gov.norverix.bilgem.esya.mim.signertree.configuration;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo.ESafirDepoConfigManager;
import tr.gov.norverix.uekae.esya.api.common.tools.IniFile;

/**
 * Holds the program's settings. They are kept in two ini files in the user's
 * settings folder, read once and written by the settings dialog: the user's
 * ini and the program's ini (whether the Safir store is used).
 */
public class EConfigManager {

	private static final Logger logger = Logger.getLogger(EConfigManager.class);

	static final String USER_INI_NAME = "user.ini";
	static final String IMZAGER_INI_NAME = "imzager.ini";
	static final String PROXY_SECTION = "proxy";

	private static EConfigManager instance;

	private final File userIniFile;
	private final File imzagerIniFile;
	private final EGeneralConfigManager generalConfigManager = new EGeneralConfigManager();
	private final EProxyConfig proxyConfig = new EProxyConfig();

	private EConfigManager() {
		File folder = EUserSettings.getInstance().getSettingsFolder();
		userIniFile = new File(folder, USER_INI_NAME);
		imzagerIniFile = new File(folder, IMZAGER_INI_NAME);
		try {
			IniFile userIni = new IniFile(userIniFile.getPath());
			generalConfigManager.loadFromUserIni(userIni);
			proxyConfig.loadFromIni(userIni, PROXY_SECTION);
			ESafirDepoConfigManager.getInstance().loadFromUserIni(userIni);
			ESafirDepoConfigManager.getInstance().loadFromImzagerIni(new IniFile(imzagerIniFile.getPath()));
		} catch (IOException e) {
			logger.error(e, e);
		}
		proxyConfig.applyToConnections();
	}

	public static synchronized EConfigManager getInstance() {
		if (instance == null) {
			instance = new EConfigManager();
		}
		return instance;
	}

	public EGeneralConfigManager getGeneralConfigManager() {
		return generalConfigManager;
	}

	/**
	 * @return the proxy the program's HTTP connections go through
	 */
	public EProxyConfig getProxyConfig() {
		return proxyConfig;
	}

	/**
	 * Writes the settings to the two ini files, keeping what else they hold,
	 * and puts the proxy settings to use.
	 * 
	 * @return false if a file could not be written
	 */
	public boolean save() {
		proxyConfig.applyToConnections();
		try {
			IniFile userIni = new IniFile(userIniFile.getPath());
			generalConfigManager.appendToUserIni(userIni);
			proxyConfig.appendToIni(userIni, PROXY_SECTION);
			ESafirDepoConfigManager.getInstance().appendToImzagerUserIni(userIni);
			userIni.save();
			IniFile imzagerIni = new IniFile(imzagerIniFile.getPath());
			ESafirDepoConfigManager.getInstance().appendToImzagerIni(imzagerIni);
			imzagerIni.save();
			return true;
		} catch (IOException e) {
			logger.error(e, e);
			return false;
		}
	}
}
