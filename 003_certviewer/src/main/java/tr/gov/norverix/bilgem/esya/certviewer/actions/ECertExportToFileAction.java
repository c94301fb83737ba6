/*
 * Swing action that asks the user for a target file in a save dialog and writes the certificate
 * bytes given at construction to it unchanged. Errors are printed as stack traces rather than
 * shown to the user.
 */
package tr.gov.norverix.bilgem.esya.certviewer.actions;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;
import tr.gov.norverix.bilgem.esya.certviewer.EImageManager;

/** Writes the certificate to a file
 *
 */
public class ECertExportToFileAction extends AbstractAction{
	byte[] certData;
	public ECertExportToFileAction(byte[] certData) {
		super(Bundle.getString("ECertExportToFileAction.ExportToFile"), //$NON-NLS-1$
				EImageManager.getInstance().getImageIcon("Save.png", "Save_As_Icon")); //$NON-NLS-1$ //$NON-NLS-2$
		this.certData = certData;
	}
	
	
	public void actionPerformed(ActionEvent e) {
		JFileChooser fileChooser = new JFileChooser();
		// A null parent centers the dialog on the screen. The file is written only when the user
		// approves and a file is selected.
		int option = fileChooser.showSaveDialog(null);
		File saveFile = fileChooser.getSelectedFile();
		if(option == JFileChooser.APPROVE_OPTION) {
			if(saveFile != null) {
				FileOutputStream fos = null;
				try {
					// FileOutputStream creates the file, or truncates an existing one without
					// asking, so an approved existing file is overwritten.
					fos = new FileOutputStream(saveFile);
					fos.write(certData);
					fos.close();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					// When the write succeeded, the stream is already closed by the try block, and
					// closing a FileOutputStream again has no effect.
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
					}
				}
			}
		}
		
	}

}
