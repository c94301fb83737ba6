/*
 * Checks that TempFolderCleanupTask deletes the temp folder inside the settings folder, including
 * a sub-folder that holds a read-only file, while user.home points at a JUnit temporary folder.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The clean-up run at exit empties the user's temporary folder, read-only
 * files and sub-folders included.
 */
class TempFolderCleanupTaskTest {

	@TempDir
	Path home;

	@Test
	void removesTemporaryFolder() throws Exception {
		String oldHome = System.getProperty("user.home");
		// Set before EUserSettings is used in this test and restored in finally, even when an
		// assertion fails.
		System.setProperty("user.home", home.toString());
		try {
			File sub = new File(EUserSettings.getInstance().makeFolderInTempFolder("extracted"));
			File file = new File(sub, "a.txt");
			assertTrue(file.createNewFile() && file.setReadOnly());
			new TempFolderCleanupTask().run();
			assertFalse(new File(EUserSettings.getInstance().getSettingsFolder(), "temp").exists());
		} finally {
			System.setProperty("user.home", oldHome);
		}
	}
}
