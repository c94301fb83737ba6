/*
 * Handles files dropped on the no-file-selected panel by making the first dropped file the file
 * explorer manager's current file; any further files are ignored.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.io.File;

import tr.gov.norverix.bilgem.esya.mim.signertree.external.FileDrop;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EFileExplorerManager;

class FileNotSelectedDropListener implements FileDrop.Listener {
	final EFileNotSelectedPanel fileNotSelectedPanel;
	FileNotSelectedDropListener(EFileNotSelectedPanel fileNotSelectedPanel) {
		this.fileNotSelectedPanel = fileNotSelectedPanel;
	}

	@Override
	public void filesDropped(File[] files)
	{
		// An empty drop changes nothing.
		if (files.length > 0) {
			File selectedFile = files[0];
			EFileExplorerManager.getInstance().setCurrentFile(selectedFile);
		}
	}

}
