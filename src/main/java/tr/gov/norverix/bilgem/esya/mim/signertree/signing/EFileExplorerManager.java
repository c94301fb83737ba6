package tr.gov.norverix.bilgem.esya.mim.signertree.signing;

import java.io.File;

import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.EFXPanel;

/**
 * Keeps the file the user works on and shows it in the file explorer, which
 * then reports it to its selection listeners.
 */
public class EFileExplorerManager {

	private static EFileExplorerManager instance;

	private EFXPanel fileExplorer;
	private File currentFile;

	private EFileExplorerManager() {
	}

	public static synchronized EFileExplorerManager getInstance() {
		if (instance == null) {
			instance = new EFileExplorerManager();
		}
		return instance;
	}

	public void setFileExplorer(EFXPanel fileExplorer) {
		this.fileExplorer = fileExplorer;
	}

	public File getCurrentFile() {
		return currentFile;
	}

	public void setCurrentFile(File file) {
		currentFile = file;
		if (fileExplorer != null) {
			fileExplorer.setCurrentFile(file);
		}
	}
}
