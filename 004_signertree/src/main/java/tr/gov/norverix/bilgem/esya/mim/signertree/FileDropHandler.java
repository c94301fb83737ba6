/*
 * Makes the first dropped file the current file in the file explorer manager; an empty drop does
 * nothing and any further files are ignored.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.io.File;

import tr.gov.norverix.bilgem.esya.mim.signertree.external.FileDrop;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EFileExplorerManager;

class FileDropHandler implements FileDrop.Listener {
	final EFileNotSelectedPanel panel;

	FileDropHandler(EFileNotSelectedPanel eFileNotSelectedPanel) {
		this.panel = eFileNotSelectedPanel;
	}

	@Override
	public void filesDropped(File[] files) {
		if (files.length > 0) {
			File file = files[0];
			EFileExplorerManager.getInstance().setCurrentFile(file);
		}
	}
}
