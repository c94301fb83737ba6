/*
 * Runnable that deletes the MIM temporary folder named in the user settings, walking the tree
 * through FileUtil.deleteDirectoryWalkTree. An IOException is not propagated. Only a fixed
 * message, built once when the class loads, is logged, without the exception or path.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.io.IOException;
import java.nio.file.Paths;

final class TempFolderCleanupTask implements Runnable {
	private final static String failureMessage;

	@Override
	public void run() {
		final EUserSettings userSettings = EUserSettings.getInstance();
		final String tempFolder = userSettings.getMIMTempFolder();
		try {
			FileUtil.deleteDirectoryWalkTree(Paths.get(tempFolder));
		}
		catch (IOException e) {
			MainFrameController.logger.error(failureMessage);
		}
	}

	static {
		// XOR-decodes the obfuscated string constant
		char[] chars = ""
				.toCharArray();
		int index = 0;
		while (index < chars.length) {
			chars[index] = (char) (chars[index] ^ (123 ^ mask(index)));
			index++;
		}
		failureMessage = new String(chars).intern();
	}

	private static int mask(int index) {
		switch (index % 7) {
		case 0:
			return 26;
		case 1:
			return 45;
		case 2:
			return 15;
		case 3:
			return 58;
		case 4:
			return 15;
		case 5:
			return 37;
		default:
			return 5;
		}
	}
}
