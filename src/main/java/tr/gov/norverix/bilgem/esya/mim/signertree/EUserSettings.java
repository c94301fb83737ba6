package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.xmlsignature.config.Config;

/**
 * Where the program keeps its things for the current user: a settings folder in
 * the user's home and, inside it, the temporary folder files are opened from.
 */
public class EUserSettings {

	private static final String SETTINGS_FOLDER_NAME = ".signertree";
	private static final String TEMP_FOLDER_NAME = "temp";
	private static final String VALIDATION_POLICY = "validation-policy.properties";

	private static EUserSettings instance;

	private final File settingsFolder;
	private final File tempFolder;

	private EUserSettings() {
		settingsFolder = new File(System.getProperty("user.home"), SETTINGS_FOLDER_NAME);
		tempFolder = new File(settingsFolder, TEMP_FOLDER_NAME);
	}

	public static synchronized EUserSettings getInstance() {
		if (instance == null) {
			instance = new EUserSettings();
		}
		return instance;
	}

	/**
	 * @return the user's settings folder, made if it is missing
	 */
	public File getSettingsFolder() {
		settingsFolder.mkdirs();
		return settingsFolder;
	}

	/**
	 * @return path of the temporary folder, ending with the name separator so a
	 *         file name can be appended; the folder is made if it is missing
	 */
	public String getMIMTempFolder() {
		tempFolder.mkdirs();
		return tempFolder.getAbsolutePath() + File.separator;
	}

	/**
	 * Makes a folder with the given name in the temporary folder.
	 * 
	 * @return path of that folder
	 */
	public String makeFolderInTempFolder(String folderName) {
		File folder = new File(getMIMTempFolder(), folderName);
		folder.mkdirs();
		return folder.getAbsolutePath();
	}

	/**
	 * @return the certificate validation policy, read from the settings file that
	 *         ships with the program
	 */
	public ValidationPolicy getValidationPolicy() {
		Properties properties = new Properties();
		try (InputStream in = EUserSettings.class.getResourceAsStream(VALIDATION_POLICY)) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + VALIDATION_POLICY, e);
		}
		return ValidationPolicy.fromProperties(properties);
	}

	/**
	 * @return the settings XML signatures are verified with: the signer's
	 *         certificate is validated with {@link #getValidationPolicy()}
	 */
	public Config getXMLConfig() {
		Config config = new Config();
		config.setValidationPolicy(getValidationPolicy());
		return config;
	}
}
