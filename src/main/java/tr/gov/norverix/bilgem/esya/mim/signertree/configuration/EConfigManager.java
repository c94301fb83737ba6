package tr.gov.norverix.bilgem.esya.mim.signertree.configuration;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigManager;
import tr.gov.norverix.uekae.esya.api.common.tools.IniFile;

/**
 * Holds the program's settings. They are kept in the user's ini file in the
 * user's settings folder and read once.
 */
public class EConfigManager {

	private static final Logger logger = Logger.getLogger(EConfigManager.class);

	static final String USER_INI_NAME = "user.ini";

	private static EConfigManager instance;

	private final File userIniFile;
	private final EGeneralConfigManager generalConfigManager = new EGeneralConfigManager();

	private EConfigManager() {
		userIniFile = new File(EUserSettings.getInstance().getSettingsFolder(), USER_INI_NAME);
		try {
			generalConfigManager.loadFromUserIni(new IniFile(userIniFile.getPath()));
		} catch (IOException e) {
			logger.error(e, e);
		}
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
}
