/*
 * Lets the user pick one or more files in a Swing file chooser, turns each into a new EAttachment
 * of kind DED named after the file, and adds it to the table model passed in. The model is the one
 * EAttachmentPanel builds, so new rows show in that panel's table after the final refresh.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.attachment;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EAbstactAddAction;

public class EAddAttachmentAction extends EAbstactAddAction
{

    EAttachmentTableModel model;

    EAddAttachmentAction(EAttachmentTableModel model)
    {
	this.model = model;
    }

    @Override
    public void actionPerformed(ActionEvent arg0)
    {
	JFileChooser selector = new JFileChooser();
	selector.setMultiSelectionEnabled(true);
	// Cancel, closing the dialog or an error returns without touching the model.
	if (selector.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
	    return;
	}
	File files[] = selector.getSelectedFiles();
	for (File curFile : files) {
	    EAttachment tempAttachment = new EAttachment();
	    tempAttachment.setFile(curFile);
	    tempAttachment.setAd(curFile.getName());
	    tempAttachment.setEkTuru(EEkTuru.DED);
	    model.addFile(tempAttachment);
	    // When the static singleSelect flag is set, only the first chosen file is added and the
	    // rest are dropped.
	    if (EAttachment.singleSelect) {
		break;
	    }
	}
	// Fired once after the loop because addFile only appends to the list and fires no table event.
	model.fireTableDataChanged();
    }
}
