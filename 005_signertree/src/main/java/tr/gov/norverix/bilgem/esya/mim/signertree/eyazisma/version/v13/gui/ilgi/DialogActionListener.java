/*
 * Forwards every action event it receives to the EIlgiEkleDialog given at construction, whose
 * handleAction method does all the handling.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.ilgi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {

	final EIlgiEkleDialog dialog;

	DialogActionListener(EIlgiEkleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.handleAction(e);
	}
}
