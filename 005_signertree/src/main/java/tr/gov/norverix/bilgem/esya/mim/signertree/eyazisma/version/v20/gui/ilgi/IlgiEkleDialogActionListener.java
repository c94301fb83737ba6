/*
 * Forwards every action event from the dialog's controls to handleActionEvent of the dialog it was
 * built with, so all event handling stays in that dialog.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.ilgi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog'ta olabilecek her türlü event'in takip edilmesini saðlar.
 */
class IlgiEkleDialogActionListener implements ActionListener {
	
	final EIlgiEkleDialog dialog;
	
	IlgiEkleDialogActionListener(EIlgiEkleDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.handleActionEvent(e);		
	}

}
