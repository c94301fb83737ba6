package tr.gov.norverix.bilgem.esya.mim.signertree;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;

/**
 * Start-up work done before the main window opens: the user's settings folder
 * and temporary folder are made, the settings are read, and the temporary
 * folder is emptied when the program ends.
 */
public class EMIMInitOperator {

	private EMIMInitOperator() {
	}

	public static void doInitOperations() {
		EUserSettings.getInstance().getMIMTempFolder();
		EConfigManager.getInstance();
		Runtime.getRuntime().addShutdownHook(new Thread(new TempFolderCleanupTask()));
	}
}
