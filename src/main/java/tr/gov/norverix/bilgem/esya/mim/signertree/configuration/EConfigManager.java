package tr.gov.norverix.bilgem.esya.mim.signertree.configuration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo.ESafirDepoConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.timestamp.ETSConfig;
import tr.gov.norverix.uekae.esya.api.common.tools.IniFile;

/**
 * Holds the program's settings. They are kept in two ini files in the user's
 * settings folder, read once and written by the settings dialog: the user's
 * ini and the program's ini (whether the Safir store is used).
 */
public class EConfigManager {

	private static final Logger logger = Logger.getLogger(EConfigManager.class);

	static final String USER_INI_NAME = "user.ini";
	public static final String IMZAGER_INI_NAME = "imzager.ini";
	static final String PROXY_SECTION = "proxy";
	static final String TIMESTAMP_SECTION = "timestamp";

	private static EConfigManager instance;

	private final File userIniFile;
	private final File imzagerIniFile;
	private final EGeneralConfigManager generalConfigManager = new EGeneralConfigManager();
	private final EProxyConfig proxyConfig = new EProxyConfig();
	private final List<ETSConfig> tsConfigs = new ArrayList<ETSConfig>();

	private EConfigManager() {
		File folder = EUserSettings.getInstance().getSettingsFolder();
		userIniFile = new File(folder, USER_INI_NAME);
		imzagerIniFile = new File(folder, IMZAGER_INI_NAME);
		try {
			IniFile userIni = new IniFile(userIniFile.getPath());
			generalConfigManager.loadFromUserIni(userIni);
			proxyConfig.loadFromIni(userIni, PROXY_SECTION);
			ETSConfig.loadHostFromIni(userIni, TIMESTAMP_SECTION);
			ETSConfig tsConfig = ETSConfig.loadFromIni(userIni, TIMESTAMP_SECTION);
			if (tsConfig != null) {
				tsConfigs.add(tsConfig);
			}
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
	 * @return the settings of the time-stamp service; empty until they are
	 *         saved the first time
	 */
	public List<ETSConfig> getAllTsConfigs() {
		return tsConfigs;
	}

	/**
	 * Keeps the given settings as those of the time-stamp service and writes
	 * the settings.
	 * 
	 * @return false if they could not be written
	 */
	public boolean saveEnterpriseSignService(ETSConfig tsConfig) {
		tsConfigs.clear();
		tsConfigs.add(tsConfig);
		return save();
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
			ETSConfig.appendHostToIni(userIni, TIMESTAMP_SECTION);
			for (ETSConfig tsConfig : tsConfigs) {
				tsConfig.appendToIni(userIni, TIMESTAMP_SECTION);
			}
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
